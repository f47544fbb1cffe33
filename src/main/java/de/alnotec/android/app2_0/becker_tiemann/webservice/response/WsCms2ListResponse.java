/*
 * Wraps a list of PhotoGalleryItem entries and a boxed error flag that stays null until set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.PhotoGalleryItem;

import java.util.ArrayList;

public class WsCms2ListResponse {

	private Boolean hasError;
	private ArrayList<PhotoGalleryItem> listPhotoGalleryItems;
	
	/**
	 * Starts with an empty list so addPhotoGalleryItemToList can be used right away.
	 */
	public WsCms2ListResponse(){
		listPhotoGalleryItems = new ArrayList<PhotoGalleryItem>();
	}
	
	public Boolean getHasError() {
		return hasError;
	}
	
	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}
	
	public ArrayList<PhotoGalleryItem> getListPhotoGalleryItems() {
		return listPhotoGalleryItems;
	}
	
	public void setListPhotoGalleryItems(
			ArrayList<PhotoGalleryItem> listPhotoGalleryItems) {
		this.listPhotoGalleryItems = listPhotoGalleryItems;
	}
	
	/**
	 * Appends in call order; getListPhotoGalleryItems returns this same list, not a copy.
	 */
	public void addPhotoGalleryItemToList(PhotoGalleryItem item){
		listPhotoGalleryItems.add(item);
	}
}
