/*
 * Describes one car dealer the app can serve, with its names, an identifier, a URL, a short code
 * and a manufacturer to preselect. Values are fixed once the object is built: the public
 * constructor sets every field and there are no setters. Gson fills the same fields by name when
 * saved settings are read back.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Autohaus (Kunde) der App, fest in DataSettings.customerItemsList() hinterlegt und mit Gson
 * in den UserSettings gespeichert. customerHeaderName ist die Drawable-Id des Kopfbilds.
 */
public class CustomerItem {

	private String customerName;
	private String customerShortName;
	private int customerHeaderName;
	private String guid;
	private String kvUrl;
	private String kuerzel;
	private String preselectedManufacturer;
	private String preselectedManufacturerName;
	private String additionalInfo;

	/**
	 * Arguments are stored in the order given. Several of them are Strings next to each other, so
	 * swapping two arguments still compiles and stores wrong values.
	 */
	public CustomerItem(String customerName, String customerShortName, int customerHeaderName, String guid,
			String kvUrl, String kuerzel, String preselectedManufacturer, String preselectedManufacturerName,
			String additionalInfo) {
		this.customerName = customerName;
		this.customerShortName = customerShortName;
		this.customerHeaderName = customerHeaderName;
		this.guid = guid;
		this.kvUrl = kvUrl;
		this.kuerzel = kuerzel;
		this.preselectedManufacturer = preselectedManufacturer;
		this.preselectedManufacturerName = preselectedManufacturerName;
		this.additionalInfo = additionalInfo;
	}

	// für Gson
	private CustomerItem() {
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerShortName() {
		return customerShortName;
	}

	public int getCustomerHeaderName() {
		return customerHeaderName;
	}

	public String getGuid() {
		return guid;
	}

	public String getKvUrl() {
		return kvUrl;
	}

	public String getPreselectedManufacturer() {
		return preselectedManufacturer;
	}

	public String getPreselectedManufacturerName() {
		return preselectedManufacturerName;
	}
}
