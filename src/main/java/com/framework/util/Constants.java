package com.framework.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage places; the directory paths end in "/" since callers append file names to them.
 */
public final class Constants {

    /**
     * Read once at class load. Callers append file names, so the path must keep its trailing "/".
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/mobvista/";

    public static final String DOWNLOAD_DIR = ROOT + "download/";

    public static final String IMAGE_CACHE_DIR = ROOT + "images/";

    private Constants() {
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the download volume has at least the given number of bytes free. */
    public static boolean hasEnoughSpace(long bytes) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Cast to long before multiplying so large volumes do not overflow int. For example,
        // 1,000,000 blocks of 4096 bytes is 4,096,000,000.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() >= bytes;
    }
}
