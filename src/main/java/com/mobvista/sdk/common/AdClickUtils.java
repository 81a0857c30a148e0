/*
 * Handles a click on an APK ad by looking at its redirect URL. A video link opens a video player,
 * and a phone, voicemail, SMS, mail, map or street-view scheme opens the matching system activity.
 * A store link opens the store app, or the web details page if no store app is found. Any other
 * URL either opens through AdUtils.openUrl or, when the given content type is an APK or
 * octet-stream, becomes an install. An install launches the app if it is present, installs a
 * download already on disk, or starts a new download keyed by the entity's package name.
 */
package com.mobvista.sdk.common;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.framework.download.DownloadRegistry;
import com.framework.download.DownloadUpdater;
import com.framework.download.DownloadUtils;
import com.framework.util.Constants;
import com.framework.util.ExecutorProvider;
import com.framework.util.FileUtils;
import com.framework.util.NetworkUtils;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.ad.entity.KeyValueHolder;
import com.mobvista.sdk.image.AdUtils;

import java.util.List;

public final class AdClickUtils extends DownloadUtils {

	/**
	 * Returns true only after a store link is handled or a non-APK URL is opened. Every other
	 * branch returns false, including a null entity. contentType must be non-null when the URL
	 * matches no special scheme, because its value is read there without a check.
	 */
	public static boolean handleClick(final Context context,
			final ApkAdEntity entity,
			final DownloadListener listener,
			final KeyValueHolder contentType) {
		if (entity == null) {
			return false;
		}
		String url = entity.getRedirecturl();
		// A missing or empty redirect URL becomes about:blank. That matches no scheme, so it falls
		// through to the content-type branch.
		if (url == null || url.equals("")) {
			url = "about:blank";
		}
		// Only the suffix is tested, so a URL with a query string after .mp4 goes to a later
		// branch. This branch ends at the final return false.
		if (url.endsWith(".mp4")) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse(url), "video/mp4");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("MobvistaSDK", "Could not play video: " + url);
			}
		} else if (url.startsWith("tel:") || url.startsWith("voicemail:")
				|| url.startsWith("sms:") || url.startsWith("mailto:")
				|| url.startsWith("geo:") || url.startsWith("google.streetview:")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("MobvistaSDK",
						"Could not handle intent with URI: " + url
								+ ". Is this intent unsupported on your phone?");
			}
			return false;
		} else if (url.startsWith("market://")
				|| url.contains("https://play.google.com/store/apps/details?id=")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			List<ResolveInfo> activities = context
					.getPackageManager().queryIntentActivities(intent, 0);
			// When some activity can handle the link and one of them is in com.android.vending,
			// the intent is pinned to that package's browser activity. Otherwise the system
			// resolves the intent.
			if (activities.size() > 0) {
				for (ResolveInfo resolveInfo : activities) {
					if (resolveInfo.activityInfo.packageName
							.equals("com.android.vending")) {
						intent.setClassName("com.android.vending",
								"com.android.vending.AssetBrowserActivity");
						break;
					}
				}
				context.startActivity(intent);
			} else {
				Log.w("MobvistaSDK",
						"Could not handle market action: "
								+ url
								+ ". Perhaps you're running in the emulator, which does not have the Android Market?");
				if (url.startsWith("market://")) {
					url = "https://play.google.com/store/apps/details?id="
							+ url.replace("market://details?id=", "");
				}
				AdUtils.openUrl(context, url);
			}
			if (listener != null) {
				// The listener gets an empty DownloadFile with code 10001 on both store paths,
				// whether the store app or the web page was opened.
				listener.updateDownload(new DownloadFile(),
						10001);
			}
			return true;
		} else {
			String mimeType = contentType.getValue();
			if ((mimeType != null)
					&& ((mimeType.equals("application/vnd.android.package-archive")) || (mimeType
							.equals("application/octet-stream")))) {
				// The temp path is under DOWNLOAD_DIR with a .apk.temp suffix. The final name has
				// only .apk. An empty app name makes sanitizeFileName return null, and string
				// concatenation then gives null.apk.
				String tempFileName = Constants.DOWNLOAD_DIR
						+ sanitizeFileName(entity.getAppName())
						+ ".apk" + ".temp";
				String fileName = sanitizeFileName(entity
						.getAppName()) + ".apk";

				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setUrl(entity.getRedirecturl());
				downloadInfo.setFileName(fileName);
				downloadInfo.setTempPath(tempFileName);
				// The download key and the icon-URL slot both hold the entity's package name. That
				// slot is read back below to test whether the app is installed.
				downloadInfo.setKey(getPackageName(entity));
				downloadInfo.setIconUrl(entity.getPackageName());
				downloadInfo.markReady(
						1);
				String packKey = downloadInfo.getKey();
				// Nothing else happens when this key is already recorded as downloaded or
				// downloading, and the method returns false.
				if (!DownloadRegistry.isDownloaded(packKey)
						&& !DownloadRegistry.isDownloading(packKey)) {
					String packageName = downloadInfo.getIconUrl();
					// An installed app is started through the component of the first activity that
					// its launch intent resolves to. If there is no launch intent or activity, a
					// short toast is shown instead. Any exception shows a different toast.
					if (DownloadUtils.isPackageInstalled(context,
							packageName)) {
						try {
							if (!TextUtils.isEmpty(packageName)) {
								PackageManager pm = context
										.getPackageManager();
								if (DownloadUtils.isPackageInstalled(
										context, packageName)) {
									Intent intent = pm
											.getLaunchIntentForPackage(packageName);
									if (intent != null) {
										List<ResolveInfo> resolveInfoList = pm
												.queryIntentActivities(
														intent, 0);
										if (resolveInfoList != null
												&& resolveInfoList
														.size() > 0) {
											ResolveInfo resolveInfo = resolveInfoList
													.iterator().next();
											if (resolveInfo != null) {
												String className = resolveInfo.activityInfo.name;

												String pkg = resolveInfo.activityInfo.packageName;
												ComponentName componentName = new ComponentName(
														pkg, className);
												Intent startIntent = new Intent();
												startIntent.setComponent(componentName);
												startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												context.startActivity(startIntent);
												return false;
											}
										}
									}
								}
								Toast.makeText(context, "该应用已卸载",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(context, "该应用不能正常启动",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					} else {
						DownloadUpdater updater = new DownloadUpdater(
								context);
						DownloadFile downloadFile = updater
								.queryByKey(packKey);
						// A stored record is reused only if its state is 5 and its file still
						// exists. In that case the APK is installed again from disk and not
						// downloaded again.
						boolean fileExists = false;
						if (downloadFile != null
								&& downloadFile.getState() == 5) {
							fileExists = FileUtils.isFileExists(downloadFile
									.getFilePath());
						}
						if (fileExists) {
							FileUtils.installApk(context, downloadFile.getFilePath());
						} else {
							// A failed check only writes a log message. The download starts only
							// when the network, the SD card and enough space for the reported
							// total size are all available.
							if (!NetworkUtils.isNetworkAvailable(context)) {
								ExecutorProvider
										.log("please check your network connection");
							} else if (!Constants.isSdcardAvailable()) {
								ExecutorProvider
										.log("please check your sdcard");
							} else if (!Constants.hasEnoughSpace(downloadInfo.getTotalSize())) {
								ExecutorProvider
										.log("your memorry is not enough");
							} else {
								DownloadRegistry.startDownload(downloadInfo,
										listener);
							}
						}
					}
				}
			} else {
				AdUtils.openUrl(context, url);
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断APK是否已下载
	 */
	public static boolean isApkDownloaded(ApkAdEntity entity) {
		// Uses the same package-name key as the install path of handleClick. A null entity
		// therefore queries with a null key.
		return DownloadRegistry.isDownloaded(getPackageName(entity));
	}

	/**
	 * Puts key, notifyType and state as extras on a custom download-state action. The intent is
	 * only built here and is not sent.
	 */
	public static Intent buildDownloadStateIntent(String key,
			int notifyType, int state) {
		Intent intent = new Intent(
				"com.kuyou.market.action.download_state_changed");
		intent.putExtra("key", key);
		intent.putExtra("notifyType", notifyType);
		intent.putExtra("state", state);

		return intent;
	}

	public static String getPackageName(ApkAdEntity entity) {
		String packageName = null;
		if (entity != null) {
			packageName = entity.getPackageName();
		}
		return packageName;
	}

	/**
	 * Removes the characters \ / * ? : " < > | so the app name can be used as a file name. For
	 * example, A/B: C? becomes AB C. Null or empty input returns null.
	 */
	private static String sanitizeFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		fileName = fileName.replace("\\", "");
		fileName = fileName.replace("/", "");
		fileName = fileName.replace("*", "");
		fileName = fileName.replace("?", "");
		fileName = fileName.replace(":", "");
		fileName = fileName.replace("\"", "");
		fileName = fileName.replace("<", "");
		fileName = fileName.replace(">", "");
		fileName = fileName.replace("|", "");

		return fileName;
	}
}
