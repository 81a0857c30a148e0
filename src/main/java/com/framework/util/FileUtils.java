package com.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File checks, and the hand-over of a downloaded APK to the installer.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // A directory at the path counts as missing.
        return path != null && new File(path).isFile();
    }

    /** Exists, is a file and is not empty. */
    public static boolean isValidFile(String path) {
        return isFileExists(path) && new File(path).length() > 0;
    }

    /** Opens the installer for the APK; false when the file is missing. */
    public static boolean installApk(Context context, String path) {
        if (!isFileExists(path)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the installer a file URI with the APK MIME type.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Required when context is not an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
