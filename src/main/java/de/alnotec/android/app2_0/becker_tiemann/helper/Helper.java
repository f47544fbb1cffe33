/*
 * Static helpers with no shared state: bitmap scaling by width, turning a shown phone number into
 * dialable characters, and reading the app's versionName.
 */
package de.alnotec.android.app2_0.becker_tiemann.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * Small static helpers for bitmaps, phone numbers and the app version.
 */
public class Helper {

	/**
	 * Scales the bitmap to the given width and keeps its aspect ratio.
	 */
	public static Bitmap generateBitmapScaledBitmap(Bitmap argBitmap, int argWidth) {
		// The long product keeps height times width from overflowing int; a 800x600 bitmap scaled
		// to width 400 gets height 600*400/800 = 300.
		int height = (int) ((long) argBitmap.getHeight() * argWidth / argBitmap.getWidth());
		return Bitmap.createScaledBitmap(argBitmap, argWidth, height, true);
	}

	/**
	 * Scales the bitmap to the given width and to the height width / ratio.
	 */
	public static Bitmap generateBitmapScaledBitmap(Bitmap argBitmap, int argWidth, double argRatio) {
		// The height is truncated: width 400 with ratio 1.5 gives 266.
		int height = (int) (argWidth / argRatio);
		return Bitmap.createScaledBitmap(argBitmap, argWidth, height, true);
	}

	/**
	 * Turns a displayed number such as "+49 0000 0000-1" into one a tel: uri can dial: a leading
	 * "+" and the digits are kept, blanks, "-", "/" and brackets are dropped.
	 */
	public static String parsePhoneNumber(String argPhoneNumber) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < argPhoneNumber.length(); i++) {
			char c = argPhoneNumber.charAt(i);
			// The plus is kept only while nothing has been appended, so in "1+2" it is dropped and
			// the result is "12"; letters and all other signs are dropped too.
			if (Character.isDigit(c) || (c == '+' && result.length() == 0)) {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * The versionName of the app, or "" when the package lookup fails.
	 */
	public static String getVersion(Context argContext, Activity argActivity) {
		try {
			// The package name comes from the activity, the package manager from the context.
			PackageInfo pInfo = argContext.getPackageManager().getPackageInfo(argActivity.getPackageName(), 0);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
