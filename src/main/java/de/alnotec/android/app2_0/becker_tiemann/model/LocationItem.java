/*
 * Pairs a branch id with its display name. Both are plain Strings with no defaults or validation.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Standort (Niederlassung) für Fahrzeugsuche, Kontakt und Team (mit Gson gespeichert).
 */
public class LocationItem {

	private String locationId;
	private String locationName;

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
