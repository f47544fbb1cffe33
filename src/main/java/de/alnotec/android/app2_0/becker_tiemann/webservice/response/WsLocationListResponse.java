/*
 * Collects LocationItem entries with a total count and an error flag that stays true until
 * setHasError(false) is called.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;

import java.util.ArrayList;

public class WsLocationListResponse {

	/**
	 * Not derived from the list; it stays 0 unless set.
	 */
	private int numberOfTotalitems;
	private ArrayList<LocationItem> arrayLocationItemList;
	private boolean hasError = true;
	
	public WsLocationListResponse(){
		arrayLocationItemList = new ArrayList<LocationItem>();
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public int getNumberOfTotalitems() {
		return numberOfTotalitems;
	}

	public void setNumberOfTotalitems(int numberOfTotalitems) {
		this.numberOfTotalitems = numberOfTotalitems;
	}

	/**
	 * Returns the live location list, the same one addLocationItemToList appends to and
	 * setArrayLocationItemList replaces.
	 */
	public ArrayList<LocationItem> getArrayItemList() {
		return arrayLocationItemList;
	}

	public void setArrayLocationItemList(ArrayList<LocationItem> arrayLocationItemList) {
		this.arrayLocationItemList = arrayLocationItemList;
	}

	public void addLocationItemToList(LocationItem item){
		arrayLocationItemList.add(item);
	}
}
