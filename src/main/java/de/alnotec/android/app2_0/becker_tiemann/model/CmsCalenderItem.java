/*
 * Plain holder for the start and end time, title, place and text of one CMS event, filled one
 * field at a time through the setters. Nothing here checks that endDate comes after startDate.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.Date;

/**
 * Termin eines CMS-Inhalts (Event), für den Kalendereintrag.
 */
public class CmsCalenderItem {

	/**
	 * The Date objects are stored and returned as references, so changing a returned Date changes
	 * this item too.
	 */
	private Date startDate;
	private Date endDate;
	private String headline;
	private String location;
	private String description;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
