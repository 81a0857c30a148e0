package com.mobvista.sdk.ad.entity;

/**
 * Mutable string key and value with an integer count. The count is 0 and both strings are null
 * until they are set.
 */
public final class KeyValueHolder {

	private String key;
	private String value;
	private int count;

	public final String getValue() {
		return value;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
}
