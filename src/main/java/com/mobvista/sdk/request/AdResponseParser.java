/*
 * Response handler that keeps the raw reply bytes handed over by the HTTP layer. In fillResult it
 * marks the result completed and parses the bytes into it through the owning builder.
 */
package com.mobvista.sdk.request;

import com.framework.http.ResponseHandler;

final class AdResponseParser
implements ResponseHandler {
    final AdRequestBuilder builder;
    private byte[] responseBytes;

    private AdResponseParser(AdRequestBuilder adRequestBuilder) {
        this.builder = adRequestBuilder;
    }

    AdResponseParser(AdRequestBuilder adRequestBuilder, byte unused) {
        this(adRequestBuilder);
    }

    @Override
    public final void fillResult(Object result) {
        AdResponseCallback callback = (AdResponseCallback)result;
        if (this.responseBytes != null && this.responseBytes.length > 0) {
            try {
                // Success is set false before parsing and true only after parseResponse returns,
                // so any exception leaves completed true and success false. With no bytes, neither
                // flag is touched.
                callback.setCompleted(true);
                callback.setSuccess(false);
                String body = new String(this.responseBytes);
                callback.setResponse(this.builder.parseResponse(body));
                callback.setSuccess(true);
            }
            catch (Exception exception) {
                // a response that cannot be parsed leaves the result unsuccessful
            }
        }
    }

    @Override
    public final void setResponseData(byte[] data) {
        this.responseBytes = data;
    }
}
