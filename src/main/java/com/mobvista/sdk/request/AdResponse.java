/*
 * Serializable holder for one parsed ad reply: the server status and message, plus the ad type and
 * data payload. AdRequestBuilder fills the ad type and data only for status 200 and leaves them
 * null otherwise.
 */
package com.mobvista.sdk.request;

import java.io.Serializable;

public final class AdResponse
implements Serializable {
    private String adType;
    private Object data;
    private String msg;
    private int status;

    public AdResponse(int status, String msg, String adType, Object data) {
        this.status = status;
        this.msg = msg;
        this.adType = adType;
        this.data = data;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * This is the only mutator, so the ad type can be replaced after parsing while the other
     * fields stay as constructed.
     */
    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final Object getData() {
        return this.data;
    }
}
