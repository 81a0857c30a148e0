/*
 * HTTP request definition for ad calls. Its URL is the test or the production request endpoint,
 * chosen by the debug flag, followed by a question mark.
 */
package com.mobvista.sdk.request;

import com.framework.http.HttpRequest;
import com.mobvista.sdk.debug.DebugFlags;

final class AdRequestTask
extends HttpRequest {
    final AdRequestBuilder builder;

    private AdRequestTask(AdRequestBuilder adRequestBuilder) {
        this.builder = adRequestBuilder;
    }

    /**
     * The extra byte argument is ignored. This constructor only gives the builder package access
     * to the private constructor it delegates to.
     */
    AdRequestTask(AdRequestBuilder adRequestBuilder, byte unused) {
        this(adRequestBuilder);
    }

    @Override
    public final String getUrl() {
        String baseUrl = DebugFlags.enabled ? "https://test.ads-sdk.example/request.php" : "https://api.ads-sdk.example/request.php";
        return baseUrl + "?";
    }
}
