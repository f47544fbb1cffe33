/*
 * Plain data holder for what the contact page shows about one location: a photo, a person and
 * company name, a postal address split into street, zip code and city, and phone, fax, email and
 * website. Every field starts as null and is set one at a time.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.graphics.Bitmap;

/**
 * Kontaktdaten eines Standorts (Kontaktseite).
 */
public class ContactItem {

	/**
	 * Holds the decoded image itself, not the place it was loaded from.
	 */
	private Bitmap contactPicture;
	private String contactName;
	private String companyName;
	private String street;
	/**
	 * The zip code is kept as text, so a leading zero, as in 01067, is preserved.
	 */
	private String zipCode;
	private String city;
	private String phoneNumber;
	private String fax;
	private String email;
	private String website;

	public Bitmap getContactPicture() {
		return contactPicture;
	}

	public void setContactPicture(Bitmap contactPicture) {
		this.contactPicture = contactPicture;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
