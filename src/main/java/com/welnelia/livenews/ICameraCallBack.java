package com.welnelia.livenews;

/**
 * Callback fired once a picture has been taken.
 */
public interface ICameraCallBack {
	public void onPicTaken();
}
