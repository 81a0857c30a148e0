package com.welnelia.livenews.utility;

import android.content.Context;
import android.media.ExifInterface;

import java.io.File;

public class BitmapScalingUtil {

	/**
	 * The rotation in degrees (0, 90, 180 or 270) recorded in the image's EXIF data; 0 when there
	 * is none or the file cannot be read.
	 */
	public static int getOrientationImageFile(File file, Context c) {
		try {
			ExifInterface exif = new ExifInterface(file.getPath());
			// Flip and transpose orientations fall to the default and give 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
