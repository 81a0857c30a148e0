/*
 * Shows full-screen ads in a cover-flow gallery with a loading animation and a close button.
 * onCreate binds the gallery through AdManager and registers a download listener. The click, close
 * and selection listeners call back into this activity's adapter, loader and showAtPosition. Each
 * gallery position reports its tracking URL at most once per activity instance.
 */
package com.mobvista.sdk.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.framework.util.ResourceHelper;
import com.framework.download.DownloadRegistry;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.ad.Manager.AdManager;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.adapter.GalleryAdapter;
import com.mobvista.sdk.ad.entity.BasicApkAdEntity;
import com.mobvista.sdk.ad.view.CoverFlow;
import com.mobvista.sdk.ad.view.GifMovieView;

public class FullScreenAdActivity extends Activity {
    GalleryAdapter adapter;
    private CoverFlow gallery;
    public static AdListener adListener;
    private View loadingView;

    /**
     * Maps a gallery position to the tracking URL already reported for it; a position missing here
     * has not been reported yet.
     */
    private SparseArray trackedUrls = new SparseArray();

    public final void hideLoading() {
	if (loadingView != null)
	    loadingView.setVisibility(View.GONE);
    }

    /**
     * Reports a position only if it has no entry yet and lies below the adapter count. For
     * example, selecting position 2 the first time reports its URL and stores it, and selecting 2
     * again later does nothing. A null entity stores nothing, so that position is tried again on
     * its next selection.
     */
    public final void showAtPosition(int position) {
	if (trackedUrls.get(position) == null
		&& position < adapter.getCount()) {
	    BasicApkAdEntity entity = adapter.getEntity(position);
	    if (entity != null) {
		adLoader.reportTracking(entity.getTrackingurl());
		if (adListener != null)
		    adListener.onAdShow();
		trackedUrls.put(position, entity.getTrackingurl());
	    }
	}
    }

    AdManager adLoader;
    DownloadListener downloadListener = new FullScreenDownloadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(ResourceHelper.getLayoutId(this, "mobvista_fullscreen"));
	adLoader = new AdManager(this);
	findViewById(ResourceHelper.getViewId(this, "mobvista_btn"))
		.setOnClickListener(new FullScreenButtonClickListener(this));

	gallery = (CoverFlow) findViewById(ResourceHelper
		.getViewId(this, "gallery_flow"));
	adapter = new GalleryAdapter(this, adLoader);
	gallery.setAdapter(adapter);
	gallery.setOnItemClickListener(new FullScreenItemClickListener(this));
	// The loading view is shown before binding starts; hideLoading is the public way to clear it.
	if (loadingView == null) {
	    loadingView = findViewById(ResourceHelper.getViewId(this, "loading_layout"));
	    GifMovieView gifView = (GifMovieView) findViewById(ResourceHelper
		    .getViewId(this, "loading"));
	    gifView.setMovieResource(ResourceHelper.getRawId(this, "mobvista_loading"));
	}
	loadingView.setVisibility(View.VISIBLE);
	adLoader.bindFullScreen(this, adapter);
	DownloadRegistry.addListener(downloadListener);
	gallery.setOnItemSelectedListener(new FullScreenItemSelectedListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    return false;
	}
	return super.onKeyDown(keyCode, event);
    }
}
