/*
 * Keeps two separate ManufacturerItem lists, one for all entries and one for available entries,
 * plus a primitive error flag that is false until set. Each add method writes only to its own
 * list. Nothing here keeps the two lists in step or checks that available entries also appear in
 * the full list.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.ManufacturerItem;

import java.util.ArrayList;

public class WsManufacturerModelGroupListResponse {
	
	private boolean hasError;
	private ArrayList<ManufacturerItem> itemAllList;
	private ArrayList<ManufacturerItem> itemAvailableList;
	
	public WsManufacturerModelGroupListResponse(){
		itemAllList = new ArrayList<ManufacturerItem>();
		itemAvailableList = new ArrayList<ManufacturerItem>();
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public ArrayList<ManufacturerItem> getItemAllList() {
		return itemAllList;
	}

	public void setItemAllList(ArrayList<ManufacturerItem> itemAllList) {
		this.itemAllList = itemAllList;
	}

	public ArrayList<ManufacturerItem> getItemAvailableList() {
		return itemAvailableList;
	}

	public void setItemAvailableList(ArrayList<ManufacturerItem> itemAvailableList) {
		this.itemAvailableList = itemAvailableList;
	}
	
	public void addManufacturerItemToAllList(ManufacturerItem item){
		itemAllList.add(item);
	}
	
	/**
	 * Appends only to itemAvailableList; an item meant for both lists needs both add calls.
	 */
	public void addManufacturerItemtoAvailableList(ManufacturerItem item){
		itemAvailableList.add(item);
	}
}
