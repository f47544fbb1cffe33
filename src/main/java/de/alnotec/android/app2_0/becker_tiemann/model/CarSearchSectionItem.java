/*
 * Holds one titled section of the vehicle search, with its rows kept in display order in a list
 * that starts empty.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;

/**
 * Ein Abschnitt der Fahrzeugsuche mit seinen Zeilen.
 */
public class CarSearchSectionItem {

	private String sectionTitle;
	private ArrayList<CarSearchRowItem> listCarSearchRowItem = new ArrayList<CarSearchRowItem>();

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public ArrayList<CarSearchRowItem> getListCarSearchRowItem() {
		return listCarSearchRowItem;
	}

	/**
	 * Stores the given list itself, so later edits to that list also appear in this section.
	 */
	public void setListCarSearchRowItem(ArrayList<CarSearchRowItem> listCarSearchRowItem) {
		this.listCarSearchRowItem = listCarSearchRowItem;
	}
}
