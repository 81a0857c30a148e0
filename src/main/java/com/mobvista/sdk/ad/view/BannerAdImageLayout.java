/*
 * Banner view that shows an ad's media and animates each change of it. The first call to setGif or
 * setImageViewBitmap applies the media through the base class and slides every child down into
 * place. Later calls do not apply the media directly: each child slides up and fades, and a
 * per-child animation listener receives the new media. The shared animated flag chooses between
 * these paths and also makes setEntity only record nextEntity once media has been shown. Download
 * progress and errors pass to the base class's updateDownload and downloadError, and
 * DownloadRegistry sees downloadListener only after addListener is called.
 */
package com.mobvista.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.framework.download.DownloadRegistry;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.image.AdUtils;

public class BannerAdImageLayout extends AdViewBase {

	AdListener adListener;
	/**
	 * Starts false and is set true by the first media call; nothing in this class sets it back to
	 * false.
	 */
	boolean animated = false;
	/**
	 * Created with each instance, but DownloadRegistry only receives it when addListener runs.
	 */
	DownloadListener downloadListener = new BannerDownloadListener(this);
	/**
	 * Holds the latest entity passed to setEntity, whether or not it was applied through the base
	 * class.
	 */
	ApkAdEntity nextEntity;
	View.OnClickListener clickListener;

	public BannerAdImageLayout(Activity context) {
		super(context);
	}

	public BannerAdImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BannerAdImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initViews() {
		setOnClickListener(new BannerClickListener(this));
		super.initViews();
	}
	
	protected final void playEnterAnimation(View child) {
		// A child that has not been laid out reports height 0, so 50 dp in pixels is used instead;
		// for example, density 2.0 gives 100 px.
		int height = child.getHeight();
		if (height == 0) {
			height = (int) (50 * AdUtils.getDensity(getContext()));
		}
		
		// The child starts one height above its place and moves down over 500 ms, while its alpha
		// rises from 0.6 to 1 over 1000 ms.
		TranslateAnimation t = new TranslateAnimation(0, 0, -height, 0);
		t.setDuration(500);
		AlphaAnimation a = new AlphaAnimation(0.6f, 1);
		a.setDuration(1000);
		AnimationSet aniSet = new AnimationSet(false);
		aniSet.addAnimation(t);
		aniSet.addAnimation(a);
		aniSet.setInterpolator(new OvershootInterpolator());
		child.startAnimation(aniSet);
	}

	/**
	 * Stores a single listener, so a second call replaces the first.
	 */
	public void addClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Call once per view, because each call registers the same listener again.
	 */
	public void addListener() {
		DownloadRegistry.addListener(downloadListener);
	}

	@Override
	protected final void layoutContent() {
		// The cast requires progressBar to sit in a RelativeLayout. With a scale of 1.5, the bar
		// becomes 315 by 22 px (22.5 is truncated) with a 45 px top margin.
		RelativeLayout.LayoutParams rootLp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		// The image view's scale wins over the gif view's. A scale of zero or less
		// falls back to screen density.
		float scale = (imageView != null ? imageView : gifView).getScale();
		if (scale <= 0) {
			scale = AdUtils.getDensity(getContext());
		}
		rootLp.width = (int) (210 * scale);
		rootLp.height = (int) (15 * scale);
		rootLp.topMargin = (int) (30 * scale);
		progressBar.setLayoutParams(rootLp);
	}

	void refreshInstallState() {
		// The installation check runs later, as a message on the base class's handler.
		handler.post(new InstallStateChecker(this));
	}

	protected final void onPostLayout() {
		// The posted runnable runs after the current message, so it sees the finished layout.
		post(new BannerLayoutRunnable(this));
	}

	public AdListener getmAdListener() {
		return adListener;
	}

	public void onError(final DownloadFile downloadFile, final int status) {
		downloadError(downloadFile, status);
	}

	public boolean onProgressChanged(DownloadFile downloadFile, int progress) {
		return updateDownload(downloadFile, progress);
	}

	@Override
	public void setEntity(ApkAdEntity entity) {
		// Before any media has been shown, the entity is applied at once; after that it is only
		// stored.
		if (!animated) {
			super.setEntity(entity);
		}
		this.nextEntity = entity;
	}

	@Override
	public void setGif(final int id) {
		if (!animated) {
			super.setGif(id);
		}
		
		displayMode = 1;
		
		// On the first media every child plays the enter animation.
		final boolean entering = !animated;
		// Set before the loop, so any later call takes the swap path below.
		animated = true;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);

			if (entering) {
				playEnterAnimation(child);
			} else {
				// Swap path: each child slides up by its own height over 1000 ms and fades to 0.5
				// over 2000 ms. setFillAfter keeps it in that end state until its listener acts.
				int height = child.getHeight();
				if (height == 0) {
					height = (int) (50 * AdUtils.getDensity(getContext()));
				}
				TranslateAnimation t = new TranslateAnimation(0, 0, 0, -height);
				// The new resource id goes only to this listener, one per child, because
				// super.setGif is skipped on this path.
				t.setAnimationListener(new GifSwapAnimationListener(this,id,child));
				t.setDuration(1000);
				AlphaAnimation a = new AlphaAnimation(1.0f, 0.5f);
				a.setDuration(2000);
				AnimationSet aniSet = new AnimationSet(false);
				aniSet.addAnimation(t);
				aniSet.addAnimation(a);
				aniSet.setInterpolator(new AccelerateInterpolator());
				aniSet.setFillAfter(true);
				child.startAnimation(aniSet);
			}
		}
	}
	

	@Override
	public void setGif(final String url) {
		if (!animated) {
			super.setGif(url);
		}
		
		displayMode = 1;
		
		// Same entering and swap logic as the resource-id overload, with the URL handed to
		// GifPathAnimationListener.
		final boolean entering = !animated;
		animated = true;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);

			if (entering) {
				playEnterAnimation(child);
			} else {
				int height = child.getHeight();
				if (height == 0) {
					height = (int) (50 * AdUtils.getDensity(getContext()));
				}
				TranslateAnimation t = new TranslateAnimation(0, 0, 0, -height);
				t.setAnimationListener(new GifPathAnimationListener(this,url,child));
				t.setDuration(1000);
				AlphaAnimation a = new AlphaAnimation(1.0f, 0.5f);
				a.setDuration(2000);
				AnimationSet aniSet = new AnimationSet(false);
				aniSet.addAnimation(t);
				aniSet.addAnimation(a);
				aniSet.setInterpolator(new AccelerateInterpolator());
				aniSet.setFillAfter(true);
				child.startAnimation(aniSet);
			}
		}
	}

	/**
	 * Same two-phase flow for a still bitmap; displayMode 0 marks an image and 1 marks a gif.
	 */
	@Override
	public void setImageViewBitmap(final Bitmap bmp) {
		if (!animated) {
			super.setImageViewBitmap(bmp);
		}
		
		displayMode = 0;
		
		final boolean entering = !animated;
		animated = true;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);

			if (entering) {
				playEnterAnimation(child);
			} else {
				int height = child.getHeight();
				if (height == 0) {
					height = (int) (50 * AdUtils.getDensity(getContext()));
				}
				TranslateAnimation t = new TranslateAnimation(0, 0, 0, -height);
				// The bitmap goes only to this per-child listener, because
				// super.setImageViewBitmap is skipped once animated is true.
				t.setAnimationListener(new ImageSwapAnimationListener(this,bmp,child));
				t.setDuration(1000);
				AlphaAnimation a = new AlphaAnimation(1.0f, 0.5f);
				a.setDuration(2000);
				AnimationSet aniSet = new AnimationSet(false);
				aniSet.addAnimation(t);
				aniSet.addAnimation(a);
				aniSet.setInterpolator(new AccelerateInterpolator());
				aniSet.setFillAfter(true);
				child.startAnimation(aniSet);
			}
		}
	}

	public void setmAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
