package com.mobvista.sdk.ad.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.framework.download.DownloadRegistry;
import com.framework.download.DownloadUtils;
import com.framework.util.Constants;
import com.framework.util.ExecutorProvider;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.Manager.Interface.DownloadTypeListener;
import com.mobvista.sdk.ad.activity.AppWallActivity;
import com.mobvista.sdk.ad.activity.FullScreenAdActivity;
import com.mobvista.sdk.ad.adapter.GalleryAdapter;
import com.mobvista.sdk.ad.adapter.MagicAdAdapter;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.ad.entity.ApkAdIconEntity;
import com.mobvista.sdk.ad.entity.BasicApkAdEntity;
import com.mobvista.sdk.ad.entity.KeyValueHolder;
import com.mobvista.sdk.ad.entity.MsgEntity;
import com.mobvista.sdk.ad.entity.SimpleAdEntity;
import com.mobvista.sdk.ad.view.AdImageTimer;
import com.mobvista.sdk.ad.view.AdViewBase;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.mobvista.sdk.ad.view.OverLayAdDialog;
import com.mobvista.sdk.common.AdClickUtils;
import com.mobvista.sdk.common.AdRequestFactory;
import com.mobvista.sdk.common.AdType;
import com.mobvista.sdk.common.HttpRequester;
import com.mobvista.sdk.image.AdJsonParser;
import com.mobvista.sdk.image.AsyncImageLoader;
import com.mobvista.sdk.image.AdUtils;
import com.mobvista.sdk.request.AdRequestBuilder;
import com.mobvista.sdk.request.AdResponse;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Loads the ads of each type from the ad server off the UI thread and hands them to the views, and
 * turns a click into an opened link or a download.
 */
public final class AdManager implements View.OnClickListener {

	/** The application whose download core holds the install listener; one per process. */
	private static Context listenerOwner;

	/** Outlives the activity; DownloadStatusListener only needs a Context. */
	Context appContext;
	/** Main-thread handler; the download listener posts status (11) and stop (12) here. */
	Handler mainHandler;
	private final Activity activity;
	private AdImageTimer timer;
	private OverLayAdDialog overlay;
	private volatile boolean destroyed;

	/** What to do on the UI thread with a loaded list, or when there is none. */
	private abstract static class Delivery {
		abstract void onLoaded(ArrayList list);

		void onFailed() {
		}
	}

	public AdManager(Activity activity) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.mainHandler = new Handler(Looper.getMainLooper());
		// Binding now lets later registry calls queue until the service connects.
		DownloadRegistry.bind(activity);
		synchronized (AdManager.class) {
			// The listener is registered once per application. Later managers share it, and it
			// holds the first manager.
			if (listenerOwner != appContext) {
				listenerOwner = appContext;
				DownloadRegistry.registerListener(new DownloadStatusListener(this));
			}
		}
	}

	public void onDestroy() {
		// Set first, so deliveries already posted to the main thread see it and do nothing.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		if (overlay != null && overlay.isShowing()) {
			overlay.dismiss();
		}
	}

	public void bindBanner(final BannerAdImageLayout layout, final AdListener listener) {
		layout.setmAdListener(listener);
		layout.addClickListener(this);
		layout.addListener();
		fetch(AdType.banner, ApkAdEntity.class, listener, new Delivery() {
			@Override
			void onLoaded(ArrayList list) {
				// A fresh rotator and timer for each load. The old timer is cancelled so two never
				// rotate the same layout.
				final AdRotator rotator = new AdRotator();
				rotator.addAll(list);
				if (timer != null) {
					timer.cancel();
				}
				timer = new AdImageTimer();
				timer.setLayout(layout);
				// The refresh time is in seconds.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						showCreative(layout, (ApkAdEntity) rotator.next(), listener);
					}
				}, 0, layout.getRefreshTime() * 1000L);
			}
		});
	}

	public void openAppWall(AdListener listener) {
		AppWallActivity.setAdListener(listener);
		activity.startActivity(new Intent(activity, AppWallActivity.class));
	}

	/**
	 * Called on the wall's worker thread; returns at once and fills the adapter later.
	 */
	public void bindAppWall(final AppWallActivity wall, final MagicAdAdapter adapter, AdListener listener) {
		fetch(AdType.appwall, SimpleAdEntity.class, listener, new Delivery() {
			@Override
			void onLoaded(ArrayList list) {
				adapter.setAdList(list);
				adapter.notifyDataSetChanged();
				wall.hideLoading();
			}

			@Override
			void onFailed() {
				wall.hideLoading();
			}
		});
	}

	public void openOverlayAd(final AdListener listener) {
		// The dialog shows before the ad loads and is dismissed if nothing comes.
		final OverLayAdDialog dialog = new OverLayAdDialog(activity, listener);
		dialog.setAdListener(listener);
		dialog.setClickListener(this);
		dialog.show();
		overlay = dialog;
		fetch(AdType.overlay, ApkAdIconEntity.class, listener, new Delivery() {
			@Override
			void onLoaded(ArrayList list) {
				// Only the first campaign is shown. The list is not empty here, since fetch calls
				// onLoaded only with entries.
				ApkAdIconEntity entity = (ApkAdIconEntity) list.get(0);
				dialog.setEntity(entity);
				showCreative(dialog.getImageLayout(), entity, listener);
			}

			@Override
			void onFailed() {
				dialog.dismiss();
			}
		});
	}

	public void openFullScreenAd(AdListener listener) {
		FullScreenAdActivity.adListener = listener;
		activity.startActivity(new Intent(activity, FullScreenAdActivity.class));
	}

	public void bindFullScreen(final FullScreenAdActivity screen, final GalleryAdapter adapter) {
		// The listener is read from the static field once, when the fetch starts.
		fetch(AdType.full_screen, BasicApkAdEntity.class, FullScreenAdActivity.adListener, new Delivery() {
			@Override
			void onLoaded(ArrayList list) {
				adapter.addEntities(list);
				adapter.notifyDataSetChanged();
				screen.hideLoading();
			}

			@Override
			void onFailed() {
				screen.hideLoading();
			}
		});
	}

	/**
	 * A click on an ad view: the banner, the overlay image or a cover-flow item.
	 */
	@Override
	public void onClick(View v) {
		// The cast requires every view given this click listener to be an AdViewBase.
		AdViewBase view = (AdViewBase) v;
		if (downloadOrLaunch(view.getEntity(), view.getListener(), view)) {
			view.prepareDownload(true);
		}
	}

	/**
	 * Opens an installed app, or resolves the ad's click URL off the UI thread and hands it to
	 * AdClickUtils. True when the click goes on to a link or a download.
	 */
	public boolean downloadOrLaunch(final ApkAdEntity entity, final DownloadListener listener, final DownloadTypeListener typeListener) {
		// A download the core already knows blocks a second start. The key comes from AdClickUtils
		// and is compared ignoring case while calls are queued.
		if (entity == null || DownloadRegistry.isDownloading(AdClickUtils.getPackageName(entity))) {
			return false;
		}
		if (DownloadUtils.isPackageInstalled(activity, entity.getPackageName())) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(entity.getPackageName());
			if (launch != null) {
				activity.startActivity(launch);
			}
			// An installed app is opened when it has a launch intent, and no download starts
			// either way.
			return false;
		}
		ExecutorProvider.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The click URL is preferred, with the redirect URL as fallback. Resolving needs
				// the network, so it stays off the UI thread.
				final KeyValueHolder holder = resolve(TextUtils.isEmpty(entity.getClickurl()) ? entity.getRedirecturl() : entity.getClickurl());
				// The resolved URL replaces the redirect URL even when nothing was fetched.
				entity.setRedirecturl(holder.getKey());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						String type = holder.getValue();
						// Only these two types count as a direct APK. Any other type, or none
						// because nothing was fetched, goes the Play way.
						if ("application/vnd.android.package-archive".equals(type) || "application/octet-stream".equals(type)) {
							typeListener.onLocalDownload();
						} else {
							typeListener.onGPDownload();
						}
						AdClickUtils.handleClick(activity, entity, listener, holder);
					}
				});
			}
		});
		return true;
	}

	/**
	 * Key: the URL after redirects; value: the content type of its response; count: 1 when the
	 * URL was fetched.
	 */
	private static KeyValueHolder resolve(String url) {
		KeyValueHolder holder = new KeyValueHolder();
		holder.setKey(url);
		// Non-http URLs and Play links are not fetched. The holder keeps the URL as given and no
		// type.
		if (url == null || !url.startsWith("http") || url.contains("play.google.com")) {
			return holder;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// getResponseCode makes the request. HttpURLConnection follows redirects within the
			// same protocol, so getURL then gives the final address.
			conn.getResponseCode();
			holder.setKey(conn.getURL().toString());
			holder.setValue(conn.getContentType());
			holder.setCount(1);
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	public void reportTracking(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ExecutorProvider.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				new HttpRequester().request(url);
			}
		});
	}

	/**
	 * Hook for a finished APK download, called on the download thread before the install prompt.
	 */
	void onDownloadFinished(DownloadFile file, int status) {
	}

	/**
	 * Loads the ads of a type on the executor and delivers them on the UI thread; no list reaches
	 * the listener as onAdError (no reply or a status other than 200) or onNoAd.
	 */
	private void fetch(final AdType type, final Class<? extends ApkAdEntity> entityClass, final AdListener listener, final Delivery delivery) {
		ExecutorProvider.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final AdResponse response = new AdRequestBuilder().request(new AdRequestFactory(activity).buildRequest(type)).getResponse();
				// A missing response, or data that is not a JSON object, counts as an empty list.
				final ArrayList list = response != null && response.getData() instanceof JSONObject
						? AdJsonParser.parse((JSONObject) response.getData(), entityClass) : new ArrayList();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Nothing reaches the views or the listener after onDestroy.
						if (destroyed) {
							return;
						}
						if (!list.isEmpty()) {
							delivery.onLoaded(list);
							return;
						}
						// onFailed runs even when there is no listener to tell.
						delivery.onFailed();
						if (listener == null) {
							return;
						}
						// A 200 with no campaigns is "no ad". A missing response reports status
						// -1.
						if (response == null || response.getStatus() != 200) {
							MsgEntity msg = new MsgEntity();
							msg.setStatus(response == null ? -1 : response.getStatus());
							msg.setMsg(response == null ? "no response from the ad server" : response.getMsg());
							listener.onAdError(msg);
						} else {
							listener.onNoAd();
						}
					}
				});
			}
		});
	}

	/**
	 * Fetches the ad's creative into the image cache, then shows it in the view on the UI thread
	 * and reports the impression once per ad.
	 */
	private void showCreative(final AdViewBase view, final ApkAdEntity entity, final AdListener listener) {
		ExecutorProvider.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The cache name comes from the icon URL, so a creative is downloaded once and
				// then read from disk.
				final String path = Constants.IMAGE_CACHE_DIR + AdUtils.getFileName(entity.getIconUrl());
				// A cached file that does not decode gives null, and then nothing is shown.
				final Bitmap bitmap = new File(path).exists() ? BitmapFactory.decodeFile(path) : AsyncImageLoader.download(entity.getIconUrl(), path);
				if (bitmap == null) {
					return;
				}
				// Read here so the file access stays off the UI thread.
				final boolean gif = isGif(path);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						view.setEntity(entity);
						if (gif) {
							view.setGif(path);
						} else {
							view.setImageViewBitmap(bitmap);
						}
						// Set here so a rotating banner reports each ad's impression once. An ad
						// the server marked as tracked is never reported.
						if (!entity.isIstrack()) {
							entity.setIstrack(true);
							reportTracking(entity.getTrackingurl());
							if (listener != null) {
								listener.onAdShow();
							}
						}
					}
				});
			}
		});
	}

	private static boolean isGif(String path) {
		byte[] magic = new byte[4];
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				// The first four bytes "GIF8" mark GIF87a and GIF89a. A file shorter than four
				// bytes is not a GIF.
				return in.read(magic) == 4 && "GIF8".equals(new String(magic, "US-ASCII"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
