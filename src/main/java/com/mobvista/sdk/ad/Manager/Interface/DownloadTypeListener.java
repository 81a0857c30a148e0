/*
 * Callback telling a listener whether a download runs locally or through the GP path.
 */
package com.mobvista.sdk.ad.Manager.Interface;

public interface DownloadTypeListener {
	public void onLocalDownload();
	public void onGPDownload();
}
