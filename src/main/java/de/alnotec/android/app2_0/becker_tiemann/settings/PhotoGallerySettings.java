/*
 * Supplies the fixed title text of the photo gallery list screen.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

/**
 * Einstellungen der Fotogalerie.
 */
public class PhotoGallerySettings {

	/**
	 * Titel der Galerieliste (PhotoGalleryList_Activity).
	 */
	public static String stringViewTitle() {
		return "Fotogalerie";
	}

}
