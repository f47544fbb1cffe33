/*
 * Holds the data of one team member: a picture already decoded to a Bitmap, plus name, job title
 * and contact strings. Each value is set separately and stays null until set. Unlike some other
 * models here, it is not a Parcelable.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.graphics.Bitmap;

/**
 * Mitarbeiter (Team-Detailseite).
 */
public class TeamMemberItem {

	/**
	 * Keeps the decoded image in memory for as long as this item is referenced. The picture must
	 * be loaded before the item is shown.
	 */
	private Bitmap pictureBitmap;
	private String name;
	private String jobTitle;
	private String phoneNumber;
	private String mobile;
	private String fax;
	private String email;

	public Bitmap getPictureBitmap() {
		return pictureBitmap;
	}

	public void setPictureBitmap(Bitmap pictureBitmap) {
		this.pictureBitmap = pictureBitmap;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
