/*
 * Runs one URL through HttpExecutor, using a UrlRequest and a ResponseCallback bound to this
 * requester. It then passes a new ResponseResult to the callback and returns it.
 */
package com.mobvista.sdk.common;

import com.framework.common.exception.RequestException;
import com.framework.http.HttpExecutor;

import java.util.Hashtable;

public final class HttpRequester {
	public final ResponseResult request(String url) {
		UrlRequest urlRequest = new UrlRequest(this);
		urlRequest.setUrl(url);
		ResponseCallback responseCallback = new ResponseCallback(this);
		ResponseResult responseResult = new ResponseResult();

		Hashtable<String, String> header = new Hashtable<String, String>(3);
		urlRequest.setHeaders(header);
		try {
			// A RequestException is only printed. The callback still runs, and the result is
			// returned, so the caller never sees the exception.
			HttpExecutor.execute(urlRequest, responseCallback);
		} catch (RequestException e) {
			e.printError();
		}

		responseCallback.fillResult(responseResult);
		return responseResult;
	}

}
