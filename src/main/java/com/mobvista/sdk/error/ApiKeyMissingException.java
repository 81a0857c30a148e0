/*
 * Unchecked exception whose fixed message tells the developer to declare the API key meta-data
 * entry in the manifest.
 */
package com.mobvista.sdk.error;

/**
 * ApiKey未声明异常
 */
public final class ApiKeyMissingException extends RuntimeException {

    public ApiKeyMissingException() {
        super("apikey not fund. Perhaps you forgot to declare  " +"<meta-data android:name=\"mobvista.ads.sdk.apikey\" android:value=\"xxx\"  in your Android manifest file/> ");
    }
}
