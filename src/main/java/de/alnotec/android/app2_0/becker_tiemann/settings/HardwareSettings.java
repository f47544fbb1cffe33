/*
 * Classifies a display by its width in pixels against five fixed widths, and exposes those widths
 * as numbers. The checks overlap and leave gaps. A width of 300 passes both isDisplayLess480 and
 * isDisplayLess320, while 600 passes none of the checks, so callers must test in a chosen order
 * and provide a fallback.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

import android.util.DisplayMetrics;

/**
 * Display width classes. Each check compares the display width in pixels (widthPixels of the
 * passed metrics); the getters return the target widths that belong to these classes.
 */
public class HardwareSettings {

	private static final int DISPLAY_WIDTH_240 = 240;
	private static final int DISPLAY_WIDTH_320 = 320;
	private static final int DISPLAY_WIDTH_480 = 480;
	private static final int DISPLAY_WIDTH_540 = 540;
	private static final int DISPLAY_WIDTH_720 = 720;

	public static boolean isDisplayEqual240(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels == DISPLAY_WIDTH_240;
	}

	public static boolean isDisplayEqual320(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels == DISPLAY_WIDTH_320;
	}

	public static boolean isDisplayEqual480(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels == DISPLAY_WIDTH_480;
	}

	public static boolean isDisplayEqual540(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels == DISPLAY_WIDTH_540;
	}

	public static boolean isDisplayEqual720(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels == DISPLAY_WIDTH_720;
	}

	/**
	 * 720 itself is not greater than 720; for that width only isDisplayEqual720 is true.
	 */
	public static boolean isDisplayGreater720(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels > DISPLAY_WIDTH_720;
	}

	public static boolean isDisplayLess480(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels < DISPLAY_WIDTH_480;
	}

	/**
	 * The bound is strict: 240 is less than 320 and also equal to 240, so both of those checks are
	 * true for it.
	 */
	public static boolean isDisplayLess320(DisplayMetrics argDisplayMetrics) {
		return argDisplayMetrics.widthPixels < DISPLAY_WIDTH_320;
	}

	public static int getDisplaywith240() {
		return DISPLAY_WIDTH_240;
	}

	public static int getDisplaywith320() {
		return DISPLAY_WIDTH_320;
	}

	public static int getDisplaywith480() {
		return DISPLAY_WIDTH_480;
	}

	public static int getDisplaywith540() {
		return DISPLAY_WIDTH_540;
	}

	public static int getDisplaywith720() {
		return DISPLAY_WIDTH_720;
	}
}
