package com.framework.http;

import java.util.Hashtable;

/**
 * A GET request for HttpExecutor: the URL and its query parameters and headers.
 */
public abstract class HttpRequest {

    /**
     * Package-private so HttpExecutor reads them directly. Null means there are none.
     */
    Hashtable<String, String> params;
    Hashtable<String, String> headers;

    public abstract String getUrl();

    public void setParams(Hashtable<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Hashtable<String, String> headers) {
        this.headers = headers;
    }
}
