package de.alnotec.android.app2_0.becker_tiemann.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Fotogalerie: Titel, Beschreibung und Bildpfade (URLs mit Query, die App hängt &m=..&w=..&h=.. an).
 */
public class PhotoGalleryItem implements Parcelable {

	private Integer id;
	private String title;
	private String description;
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

	public void setImagePathList(ArrayList<String> imagePathList) {
		this.imagePathList = imagePathList;
	}

	// Parcelable (als JSON)

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}

	public static final Parcelable.Creator<PhotoGalleryItem> CREATOR = new Parcelable.Creator<PhotoGalleryItem>() {
		public PhotoGalleryItem createFromParcel(Parcel in) {
			return new Gson().fromJson(in.readString(), PhotoGalleryItem.class);
		}

		public PhotoGalleryItem[] newArray(int size) {
			return new PhotoGalleryItem[size];
		}
	};
}
