/*
 * A concrete response type that adds nothing to BaseResponse.
 */
package com.mobvista.sdk.common;

import com.framework.http.BaseResponse;

public final class ResponseResult extends BaseResponse {
	
}
