package com.framework.util;

import java.security.MessageDigest;

/**
 * Hash used for the ad request's signature and for cache file names.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes, as lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masked to 0..255 so negative bytes print as two hex digits. For example, -1
                // prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also lands here, through its NullPointerException.
            throw new IllegalStateException(e);
        }
    }
}
