/*
 * Holds whether a request completed and whether it succeeded, each set through its own setter.
 */
package com.framework.http;

/**
 * Outcome flags of a request.
 */
public class HttpResult {

    private boolean completed;
    private boolean success;

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
