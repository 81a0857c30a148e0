/*
 * Static helpers that turn a download's byte counts into a whole percentage and that check whether
 * a package is installed.
 */
package com.framework.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaltatro.download.DownloadFile;

import java.util.Hashtable;

public class DownloadUtils {

    private static Hashtable cache = new Hashtable();

    /**
     * 获取下载进度
     *
     * @param file
     * @return
     */
    public static int getProgress(DownloadFile file) {
        // For example, 512 of 2048 gives 25.
        long read = file.getHaveRead();
        long size = file.getFileSize();
        int iProgress = 0;
        // A size of 0 or below leaves progress at 0, so no division by zero happens.
        if (size > 0) {
            float percent = (float) read / size;
            // The cast truncates, so 1 of 3 gives 33, and abs turns a negative ratio positive; min
            // caps any overshoot, so 3000 of 2048 gives 146, which is reported as 100.
            iProgress = Math.abs((int) (percent * 100));
            iProgress = Math.min(iProgress, 100);
        }
        return iProgress;
    }

    /**
     * 通过包名是否该检测安装应用
     *
     * @param context     Context
     * @param packageName 包名
     * @return boolean
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean flag = false;
        // A null or empty name returns false without calling PackageManager.
        if (packageName != null && !"".equals(packageName)) {
            PackageInfo packageInfo;
            try {
                PackageManager pm = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // the catch swallows it and the result stays false.
                if ((packageInfo = pm.getPackageInfo(packageName, 0)) != null) {
                    if (packageName.equals(packageInfo.packageName)) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }
}
