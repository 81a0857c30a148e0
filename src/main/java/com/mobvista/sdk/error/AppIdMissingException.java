/*
 * Unchecked exception whose fixed message points the developer to the appid meta-data entry in the
 * manifest.
 */
package com.mobvista.sdk.error;

/**
 * AppId未声明异常
 */
public final class AppIdMissingException extends RuntimeException {

    public AppIdMissingException() {
        super("apikey not fund. Perhaps you forgot to declare  " +"<meta-data android:name=\"mobvista.ads.sdk.appid\" android:value=\"xxx\"  in your Android manifest file/> ");
    }
}
