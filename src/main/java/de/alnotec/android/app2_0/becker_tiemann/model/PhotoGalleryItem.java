/*
 * Holds one photo gallery: id, title, description and image paths. It is passed between screens as
 * a Parcelable through its JsonParcelable base.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

import java.util.ArrayList;

/**
 * Fotogalerie: Titel, Beschreibung und Bildpfade (URLs mit Query, die App hängt &m=..&w=..&h=.. an).
 */
public class PhotoGalleryItem extends JsonParcelable {

	private Integer id;
	private String title;
	private String description;
	/**
	 * There is no setter. The list starts empty and paths are added through getImagePathList.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getImagePathList() {
		return imagePathList;
	}

	/**
	 * Android finds the Parcelable.Creator through this public static field named CREATOR, so keep
	 * the name and modifiers.
	 */
	public static final Parcelable.Creator<PhotoGalleryItem> CREATOR = creator(PhotoGalleryItem.class);
}
