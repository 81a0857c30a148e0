package com.mobvista.sdk.ad.entity;

/**
 * Holds a status code and a message. The status is 0 and the message is null until they are set.
 */
public class MsgEntity {

	private int status;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
