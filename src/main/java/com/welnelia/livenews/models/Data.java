package com.welnelia.livenews.models;

/**
 * One cached reply: the request URL, its JSON and the time it was stored in milliseconds as
 * decimal text.
 */
public class Data {
	String url;
	String json;
	String time;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Parse this as a long before comparing. String order fails once the digit counts differ.
	 */
	public void setTime(String time) {
		this.time = time;
	}

}
