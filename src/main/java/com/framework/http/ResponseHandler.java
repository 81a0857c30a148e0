package com.framework.http;

/**
 * Receives the body of a response and turns it into a result.
 */
public interface ResponseHandler {

    /**
     * Gets the whole body at once. An empty body comes as an empty array.
     */
    void setResponseData(byte[] data);

    void fillResult(Object result);
}
