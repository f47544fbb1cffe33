/*
 * One media entry of a vehicle: its type string and its download URL. Each is set separately,
 * without checks.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Bild oder Video eines Fahrzeugs (mediaType z.B. "MEDIA_TYPE_IMAGE").
 */
public class MediaItem {

	private String mediaType;
	private String downloadurl;

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
}
