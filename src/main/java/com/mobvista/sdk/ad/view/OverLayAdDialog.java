/*
 * Dialog without a title that shows an overlay ad image. It inflates its layout by resource name,
 * shows a default bitmap until real media arrives and wires a close button. The back key is
 * consumed and outside touches do not cancel it, so those gestures never dismiss it. The
 * constructor registers downloadListener with DownloadRegistry, which sends download progress and
 * errors into the image layout. Clicks on the image are handled by OverLayClickListener.
 */
package com.mobvista.sdk.ad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.framework.util.ResourceHelper;
import com.framework.download.DownloadRegistry;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.base.BaseDialog;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.entity.ApkAdIconEntity;

public final class OverLayAdDialog extends BaseDialog {

	/**
	 * Set through setAdapter; this is the listener OverLayClickListener notifies.
	 */
	AdListener adListener;
	/**
	 * Comes from the constructor and is only stored in the code shown.
	 */
	AdListener listener;
	View.OnClickListener clickListener;
	OverLayAdImageLayout imageLayout;
	private Activity activity;
	DownloadListener downloadListener = new OverLayDownloadListener(this);
	private boolean closed = false;
	private ApkAdIconEntity entity;

	public OverLayAdDialog(Activity context, AdListener listener) {
		super(context);
		this.listener = listener;
		this.activity = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int layoutId = ResourceHelper.getLayoutId(activity, "mobvista_overlay_dialog");
		RelativeLayout overlayroot = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutId, null);
		int viewId = ResourceHelper.getViewId(activity, "image_overlay");
		// The view with this id must be an OverLayAdImageLayout, or the cast throws.
		imageLayout = (OverLayAdImageLayout) overlayroot.findViewById(viewId);
		// The minimum sizes are set before the placeholder bitmap is applied.
		imageLayout.setImageViewMinWidth(400);
		imageLayout.setImageViewMinHeight(300);
		viewId = ResourceHelper.getViewId(activity, "mobvista_btn");
		ImageButton btn = (ImageButton) overlayroot.findViewById(viewId);
		btn.setOnClickListener(new CloseClickListener(this));
		int drawableId = ResourceHelper.getDrawableId(getContext(), "mobvista_default");
		Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), drawableId);
		imageLayout.setImageViewBitmap(bmp);
		int color = getContext().getResources().getColor(android.R.color.white);
		overlayroot.setBackgroundColor(color);
		setContentView(overlayroot);
		// Registered from construction onward; this class never removes it.
		DownloadRegistry.addListener(downloadListener);
		this.setCanceledOnTouchOutside(false);
		imageLayout.setOnClickListener(new OverLayClickListener(this));
	}

	public final OverLayAdImageLayout getImageLayout() {
		return imageLayout;
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void updateDownload(DownloadFile downloadFile, int progress) {
		imageLayout.updateDownload(downloadFile, progress);
	}

	public final void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public final void setEntity(ApkAdIconEntity entity) {
		this.entity = entity;
	}

	public final void setDismissed(boolean flag) {
		// Sets closed to true whatever value is passed.
		this.closed = true;
	}

	public final void downloadError(final DownloadFile downloadFile, final int status) {
		imageLayout.downloadError(downloadFile, status);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key press is consumed; every other key goes to the base dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
