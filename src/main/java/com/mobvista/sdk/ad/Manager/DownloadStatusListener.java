/*
 * Relays download events from the download engine to the ad manager. For a completed download with
 * class id 1, updateDownload records the archive's version through DownloadUpdater, tells the
 * manager and asks FileUtils to install the APK. downloadError may flag the package through
 * DownloadUpdater. Both callbacks broadcast a download-state intent built by AdClickUtils that
 * carries the class id, with type 1 for progress states and 2 for errors. Each then queues a
 * message on the manager's mainHandler with the file as obj and the status as arg1.
 */
package com.mobvista.sdk.ad.Manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import com.framework.download.DownloadUpdater;
import com.framework.util.ExecutorProvider;
import com.framework.util.FileUtils;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.common.AdClickUtils;

public final class DownloadStatusListener implements DownloadListener {
    /**
     * Supplies the application context and the handler that every callback uses. It is set once in
     * the constructor.
     */
    final AdManager manager;

    public DownloadStatusListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void updateDownload(DownloadFile downloadFile, int statusCode) {
        // Logs the bytes read so far, then a colon, then the key, for example "2048:" followed by
        // the key.
        ExecutorProvider.log("downloading", new StringBuilder(String.valueOf(downloadFile.getHaveRead())).append(
                ":").append(downloadFile.getKey()).toString());
        String key = downloadFile.getKey();
        int classId = downloadFile.getClassId();

        //判断下载是否完成
        if (classId == 1 && statusCode == 5) { //5表示文件下载完成

            Context context = manager.appContext;
            PackageInfo packageInfo = null;
            String filePath = downloadFile.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                PackageManager pm = context.getPackageManager();
                // Reads package info from the downloaded file without installing it. An empty path
                // leaves packageInfo null, so no version is recorded.
                packageInfo = pm.getPackageArchiveInfo(filePath, 0);
            }
            //pm.getPackageArchiveInfo可能会返回null。
            if (packageInfo != null) {
                int versionCode = packageInfo.versionCode;
                String versionName = packageInfo.versionName;
                DownloadUpdater updater = new DownloadUpdater(manager.appContext);
                updater.updateStatus(key, versionCode, versionName);
            }
            // The manager hears of completion before installation is requested, whether or not
            // version info could be read.
            this.manager.onDownloadFinished(downloadFile, statusCode);
            //返回值未被使用
            if (FileUtils.installApk(manager.appContext, downloadFile.getFilePath())) {
            }
        }

        //广播下载状态消息
        if (statusCode == 1 || statusCode == 4 || statusCode == 5 || statusCode == 6) {
            // Only statuses 1, 4, 5 and 6 are broadcast; other statuses reach only the handler
            // message below. The 1 passed here marks the intent as a state update, against 2 in
            // downloadError.
            Intent intent = AdClickUtils.buildDownloadStateIntent(key, 1, statusCode);
            intent.putExtra("classId", downloadFile.getClassId());
            this.manager.appContext.sendBroadcast(intent);
        }

        // Every update goes to mainHandler as what 11, including statuses that were not broadcast.
        // The handler processes it later on its own thread, not inside this callback.
        Message msg = this.manager.mainHandler.obtainMessage();
        msg.what = 11;
        msg.obj = downloadFile;
        msg.arg1 = statusCode;
        this.manager.mainHandler.sendMessage(msg);
    }

    @Override
    public final void downloadError(DownloadFile downloadFile, int statusCode) {
        String packageName = downloadFile.getKey();
        int classId = downloadFile.getClassId();
        // The error broadcast always goes out with type 2, before any flagging.
        Intent intent = AdClickUtils.buildDownloadStateIntent(packageName, 2, statusCode);
        intent.putExtra("classId", classId);
        this.manager.appContext.sendBroadcast(intent);

        //状态为10、13,或ext11为"1"时不做标记.
        if (statusCode != 10 && statusCode != 13 && !"1".equals(downloadFile.getExt11())) {
            String costS = downloadFile.getExt7();
            if (costS != null) {
                Integer.parseInt(costS);
            }
            // Flags the package with value 1 in the download records. Status 10 or 13, or ext11
            // equal to "1", skips this step.
            DownloadUpdater updater = new DownloadUpdater(manager.appContext);
            updater.markFlag(packageName, 1);
        }

        Message msg = this.manager.mainHandler.obtainMessage();
        // Errors reach the handler as what 12, which sets them apart from the what-11 progress
        // updates.
        msg.what = 12;
        msg.obj = downloadFile;
        msg.arg1 = statusCode;
        this.manager.mainHandler.sendMessage(msg);

    }
}
