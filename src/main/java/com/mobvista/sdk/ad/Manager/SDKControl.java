package com.mobvista.sdk.ad.Manager;

/**
 * Holds shared constants for ad display.
 */
public final class SDKControl {

	/**
	 * 广告图片类型
	 */
	public static enum ImageAdType {
		gif,// gif
		img// 静态图片
	}
	
}
