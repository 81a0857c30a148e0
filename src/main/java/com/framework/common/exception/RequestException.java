package com.framework.common.exception;

/**
 * A request that failed: no connection, an I/O error or a status outside 2xx.
 */
public class RequestException extends Exception {

    /**
     * The cause is null when the request got a status outside 2xx.
     */
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public void printError() {
        printStackTrace();
    }
}
