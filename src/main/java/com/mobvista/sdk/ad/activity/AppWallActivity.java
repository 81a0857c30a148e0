/*
 * Shows a full-screen list of app-wall ads with a loading animation, a close button and a footer
 * mark view, and keeps the rows in step with download progress. onCreate builds the list and
 * adapter, shows the loading view and sends worker message 0. onWorkerMessage either has AdManager
 * bind the wall or loads FloatAdView's cached entities, then posts code 1 or 2, which
 * onHandleMessage turns into showing or hiding the loading view.
 */
package com.mobvista.sdk.ad.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.framework.util.ResourceHelper;
import com.framework.download.DownloadRegistry;
import com.zaltatro.download.DownloadListener;
import com.mobvista.base.BaseWorkerFragmentActivity;
import com.mobvista.sdk.ad.Manager.AdManager;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.adapter.MagicAdAdapter;
import com.mobvista.sdk.ad.view.FloatAdView;
import com.mobvista.sdk.ad.view.GifMovieView;

public class AppWallActivity extends BaseWorkerFragmentActivity implements OnClickListener {
	DownloadListener downloadListener;
	protected MagicAdAdapter adapter;

	/**
	 * Static, so one listener is shared by every instance and by AppWallItemClickListener;
	 * onCreate hands the value current at that moment to the adapter.
	 */
	static AdListener adListener;
	protected AdManager adLoader;

	private View loadingView;

	public static void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * The download listener is built here so that onCreate can register it and onClick and onDestroy
	 * can remove that same instance.
	 */
	public AppWallActivity() {
		downloadListener = new AppWallDownloadListener(this);
	}	

	/**
	 * Code 1 keeps the loading view up; code 2 redraws the rows from the adapter's current list
	 * and then hides it. Other codes are ignored.
	 */
	@Override
	protected final void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showLoading();
			break;
		case 2:
			if (adapter != null)
				adapter.notifyDataSetChanged();
			hideLoading();
			break;
		}
	}

	/**
	 * Returns false here, so onWorkerMessage always binds through AdManager; a subclass returning
	 * true reuses FloatAdView.entityList whenever it is non-null.
	 */
	protected boolean useFloatEntities() {
		return false;
	}

	public final void hideLoading() {
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);		
	}

	@Override
	protected final void onWorkerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Binding leaves loading visible (code 1), while the cached list is already in hand,
			// so the rows refresh and loading hides at once (code 2).
			if (FloatAdView.entityList == null || !useFloatEntities()) {
				adLoader.bindAppWall(this, adapter, adListener);
				postEmptyMessage(1);				
			} else {
				adapter.setAdList(FloatAdView.entityList);
				postEmptyMessage(2);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the close button reacts: the screen finishes, stops getting download updates and
		// reports onAdClose if a listener is set.
		if (ResourceHelper.getViewId(this, "mobvista_btn") == v.getId()) {
			finish();
			DownloadRegistry.removeListener(downloadListener);
			if (adListener != null)
				adListener.onAdClose();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceHelper.getLayoutId(this, "mobvista_appwall_adview"));
		findViewById(ResourceHelper.getViewId(this, "mobvista_btn")).setOnClickListener(this);

		// The adapter must exist before worker message 0 is sent, since onWorkerMessage binds into
		// or fills it.
		adLoader = new AdManager(this);
		adapter = new MagicAdAdapter(this, adListener);
		ListView list = (ListView) findViewById(ResourceHelper.getViewId(this, "app_list"));
		View mark_layout = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "mobvista_mark"), null);
		list.addFooterView(mark_layout);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AppWallItemClickListener(this));

		showLoading();
		sendEmptyWorkerMessage(0);

		DownloadRegistry.addListener(downloadListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen ends, its listener leaves the registry.
		DownloadRegistry.removeListener(downloadListener);
	}

	private void showLoading() {
		// The views are looked up and the gif started only once; later calls just make the cached
		// view visible.
		if (loadingView == null) {
			loadingView = findViewById(ResourceHelper.getViewId(this, "loading_layout"));
			GifMovieView gifView = (GifMovieView) findViewById(ResourceHelper.getViewId(this, "loading"));
			gifView.setMovieResource(ResourceHelper.getRawId(this, "mobvista_loading"));
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses return false without reaching the superclass, so only the close button ends
		// the screen from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
