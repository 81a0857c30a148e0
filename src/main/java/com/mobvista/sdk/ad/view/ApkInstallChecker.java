/*
 * Decides whether an APK ad's app is available on the device, meaning it is installed or fully
 * downloaded to a valid file. It passes that single answer to the owning ad view's install mark.
 */
package com.mobvista.sdk.ad.view;

import com.framework.download.DownloadUpdater;
import com.framework.download.DownloadUtils;
import com.framework.util.FileUtils;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.common.AdClickUtils;

final class ApkInstallChecker
implements Runnable {
    final AdViewBase owner;
    private final ApkAdEntity apkEntity;

    ApkInstallChecker(AdViewBase adViewBase, ApkAdEntity apkAdEntity) {
        this.owner = adViewBase;
        this.apkEntity = apkAdEntity;
    }

    @Override
    public final void run() {
        boolean available;
        boolean installed = DownloadUtils.isPackageInstalled(this.owner.getContext(), this.apkEntity.getPackageName());
        DownloadFile downloadFile = new DownloadUpdater(this.owner.getContext()).queryByKey(AdClickUtils.getPackageName(this.apkEntity));
        // A download counts only when a record exists for the ad's package key, its state equals 5
        // and the stored file path passes the validity check. A null record yields false.
        boolean downloaded = downloadFile != null && downloadFile.getState() == 5 ? FileUtils.isValidFile(downloadFile.getFilePath()) : false;
        available = installed || downloaded;
        this.owner.updateInstallMark(available);
    }
}
