/*
 * Groups form rows under a heading. Rows are added through the list returned by getRows, which
 * starts empty and is never replaced.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;

/**
 * Abschnitt eines Kontaktformulars mit seinen Zeilen.
 */
public class ContactFormManagerSectionItem {

	private String title;
	private ArrayList<ContactFormManagerRowItem> rows = new ArrayList<ContactFormManagerRowItem>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<ContactFormManagerRowItem> getRows() {
		return rows;
	}
}
