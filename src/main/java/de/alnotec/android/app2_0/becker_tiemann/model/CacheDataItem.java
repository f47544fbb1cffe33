/*
 * Holds data read from the web service in plain lists, so the whole object can be written to and
 * read back from one JSON string. The location and manufacturer lists only grow through their add
 * methods. The document id list can also be replaced as a whole. Every getter hands out the stored
 * list itself, so changes made through it alter this item.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Zwischenspeicher der Webservice-Daten (Standorte, Hersteller, Kürzel, aktive Dokumente), von
 * CacheDataManager als JSON gespeichert. Alle Listen sind nie null.
 */
public class CacheDataItem {

	/**
	 * Field initializers give each list an empty start. When Gson rebuilds the object through the
	 * implicit default constructor, any list missing from the JSON stays empty.
	 */
	private ArrayList<HashMap<String, Object>> activeDocumentIdList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<LocationItem> locationTeam = new ArrayList<LocationItem>();
	private ArrayList<LocationItem> locationCarSearch = new ArrayList<LocationItem>();
	private ArrayList<LocationItem> locationContact = new ArrayList<LocationItem>();
	private ArrayList<ManufacturerItem> manufacturerItemsAll = new ArrayList<ManufacturerItem>();
	private ArrayList<ManufacturerItem> manufacturerItemsAvailable = new ArrayList<ManufacturerItem>();
	// Einträge mit "Name" (Guid) und "KurzelIds"
	private ArrayList<HashMap<String, Object>> kuerzelIdList = new ArrayList<HashMap<String, Object>>();

	public ArrayList<HashMap<String, Object>> getActiveDocumentIdList() {
		return activeDocumentIdList;
	}

	public void setActiveDocumentIdList(ArrayList<HashMap<String, Object>> activeDocumentIdList) {
		this.activeDocumentIdList = activeDocumentIdList;
	}

	public ArrayList<LocationItem> getLocationTeam() {
		return locationTeam;
	}

	/**
	 * addAll appends, so loading the same team locations twice leaves every entry in the list
	 * twice. Clear the list first to replace its contents.
	 */
	public void addLocationListForTeam(ArrayList<LocationItem> list) {
		locationTeam.addAll(list);
	}

	public ArrayList<LocationItem> getLocationCarSearch() {
		return locationCarSearch;
	}

	public void addLocationListForCarSearch(ArrayList<LocationItem> list) {
		locationCarSearch.addAll(list);
	}

	public ArrayList<LocationItem> getLocationContact() {
		return locationContact;
	}

	public void addLocationListForContact(ArrayList<LocationItem> list) {
		locationContact.addAll(list);
	}

	public ArrayList<ManufacturerItem> getManufacturerItemsAll() {
		return manufacturerItemsAll;
	}

	public void addManufacturerItemsToAllList(ArrayList<ManufacturerItem> list) {
		manufacturerItemsAll.addAll(list);
	}

	public ArrayList<ManufacturerItem> getManufacturerItemsAvailable() {
		return manufacturerItemsAvailable;
	}

	public void addManufacturerItemsToAvailableList(ArrayList<ManufacturerItem> list) {
		manufacturerItemsAvailable.addAll(list);
	}

	public ArrayList<HashMap<String, Object>> getKuerzelIdList() {
		return kuerzelIdList;
	}
}
