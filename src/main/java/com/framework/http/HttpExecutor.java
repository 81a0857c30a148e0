/*
 * Builds a URL from the request's URL and its URL-encoded params, then opens an HttpURLConnection
 * with 15-second connect and read timeouts and applies the headers. A 2xx body is read whole into
 * memory and passed to the handler's setResponseData. Any IOException or non-2xx status becomes a
 * RequestException, and the connection is disconnected in every case.
 */
package com.framework.http;

import com.framework.common.exception.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs a request synchronously as a GET and hands the whole body to the handler.
 */
public final class HttpExecutor {

    private HttpExecutor() {
    }

    public static void execute(HttpRequest request, ResponseHandler handler) throws RequestException {
        StringBuilder url = new StringBuilder(request.getUrl());
        HttpURLConnection conn = null;
        try {
            if (request.params != null) {
                boolean first = true;
                for (Map.Entry<String, String> e : request.params.entrySet()) {
                    if (!first) {
                        url.append('&');
                    }
                    first = false;
                    // Keys and values are encoded as UTF-8, so params {a="x y"} append "a=x+y".
                    url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (request.headers != null) {
                for (Map.Entry<String, String> e : request.headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                // RequestException is not an IOException, so it passes the catch below and reaches
                // the caller with no cause, after the finally has disconnected.
                throw new RequestException("HTTP " + status + " for " + url, null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            handler.setResponseData(out.toByteArray());
        } catch (IOException e) {
            throw new RequestException("Request failed: " + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
