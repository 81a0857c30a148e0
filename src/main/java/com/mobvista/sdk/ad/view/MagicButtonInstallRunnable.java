/*
 * Sets a MagicButton's label and background from its tag. An installed package shows "open";
 * otherwise the download registry and stored download record decide between a progress percentage
 * and "install". Both ApkAdEntity and DownloadFile tags are reduced to a package name and a
 * download key. Tags of any other type leave both as null.
 */
package com.mobvista.sdk.ad.view;

import com.framework.util.FileUtils;
import com.framework.util.ResourceHelper;
import com.framework.download.DownloadRegistry;
import com.framework.download.DownloadUpdater;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.common.AdClickUtils;

final class MagicButtonInstallRunnable implements Runnable {

	final MagicButton button;

	MagicButtonInstallRunnable(MagicButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		Object tag = button.getTag();
		String packageName = null;
		String fileKey = null;

		if (tag != null) {
			if (tag instanceof ApkAdEntity) {
				ApkAdEntity entity = (ApkAdEntity) tag;
				packageName = entity.getPackageName();
				// For an entity the download key comes from AdClickUtils; for a DownloadFile it is
				// the file's own key, and its package name is read from ext2.
				fileKey = AdClickUtils.getPackageName(entity);
			} else if (tag instanceof DownloadFile) {
				DownloadFile file = (DownloadFile) tag;
				packageName = file.getExt2();
				fileKey = file.getKey();
			}

		}

		boolean installed = AdClickUtils.isPackageInstalled(button.getContext(), packageName);
		if (installed) {
			button.setBackgroundResource(ResourceHelper.getDrawableId(button.getContext(), "mobvista_install_btn_bg1"));
			button.setText("open");
		} else {
			DownloadUpdater updater = new DownloadUpdater(button.getContext());
			DownloadFile file = updater.queryByKey(fileKey);

			// state 5: download finished
			boolean fileExists = false;
			// A finished record counts only if its file is still present on disk.
			if (file != null && file.getState() == 5) {
				String filePath = file.getFilePath();
				fileExists = FileUtils.isFileExists(filePath);
			}

			boolean isDownloading = DownloadRegistry.isDownloading(fileKey);

			// A finished file shows the highlighted background but keeps the "install" label.
			if (isDownloading || fileExists) {
				button.setBackgroundResource(ResourceHelper.getDrawableId(button.getContext(), "mobvista_install_btn_bg1"));
			} else {
				button.setBackgroundResource(ResourceHelper.getDrawableId(button.getContext(), "mobvista_install_btn_bg"));
			}

			if (isDownloading) {
				// Progress is shown only when a stored record exists; otherwise the label falls
				// back to "install".
				if (file != null) {
					button.setText(String.valueOf(AdClickUtils.getProgress(file)) + "%");
				} else {
					button.setText("install");
				}
			} else {
				button.setText("install");
			}
		}

	}

}
