package com.framework.http;

/**
 * Base class of response results.
 */
public class BaseResponse {
}
