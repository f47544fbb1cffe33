/*
 * Holds one search hit in the form the result list shows it: the vehicle id, an image address and
 * two ready-made text lines. AmWebservice fills it from the ListCars reply; every field starts
 * null and the setters store values unchanged.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Fahrzeug in der Trefferliste. Die Liste unterscheidet Zeilen über getClass(), daher nicht ableiten.
 */
public class VehicleListItem {

	private Integer itemId;
	private String imageUrl;
	private String headline;
	private String subline;

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getSubline() {
		return subline;
	}

	public void setSubline(String subline) {
		this.subline = subline;
	}
}
