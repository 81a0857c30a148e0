/*
 * Keeps the raw response bytes that the HTTP layer hands over. When asked to fill a result, it
 * decodes those bytes with the platform default charset and logs them.
 */
package com.mobvista.sdk.common;

import com.framework.http.ResponseHandler;
import com.framework.util.ExecutorProvider;

final class ResponseCallback implements ResponseHandler {
	final HttpRequester owner;

	ResponseCallback(HttpRequester requester) {
		this.owner = requester;
	}

	private byte[] data;

	@Override
	public final void fillResult(Object result) {
		// Null or empty data is skipped. Any exception while decoding or logging is ignored.
		if (this.data != null && this.data.length > 0) {
			String respStr;
			try {
				respStr = new String(this.data);
				ExecutorProvider.log("test", "respStr=" + respStr);
			} catch (Exception e) {}
		}
		return;
	}

	@Override
	public final void setResponseData(byte[] data) {
		this.data = data;
	}

}
