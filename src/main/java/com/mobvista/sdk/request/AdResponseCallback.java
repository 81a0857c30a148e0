/*
 * HTTP result that also carries the parsed AdResponse, which stays null until the response parser
 * stores one.
 */
package com.mobvista.sdk.request;

import com.framework.http.HttpResult;

public final class AdResponseCallback
extends HttpResult {
    private AdResponse response = null;

    public final void setResponse(AdResponse adResponse) {
        this.response = adResponse;
    }

    public final AdResponse getResponse() {
        return this.response;
    }
}
