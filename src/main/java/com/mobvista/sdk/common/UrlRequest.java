/*
 * An HttpRequest whose URL HttpRequester sets before execution. getUrl returns that URL unchanged,
 * and the request keeps a reference to its owning requester.
 */
package com.mobvista.sdk.common;

import com.framework.http.HttpRequest;

final class UrlRequest extends HttpRequest {
	final HttpRequester owner;

	UrlRequest(HttpRequester requester) {
		this.owner = requester;
	}

	private String url;

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final String getUrl() {
		return this.url;
	}

}
