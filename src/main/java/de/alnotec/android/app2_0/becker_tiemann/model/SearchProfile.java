/*
 * Keeps every criterion of the vehicle search in one object, one field per filter. The plain
 * getters serve the search request. The getters that take a Context turn a stored key into form
 * text, using the key/value lists from DataSettings through lookup, rangeText and selectionText.
 * Setters normalise their input, and setManufacturerId also clears the model that belonged to the
 * previous manufacturer. resetSearchProfile defines the empty state and runs from every
 * constructor.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.content.Context;
import android.os.Parcelable;

import com.google.gson.Gson;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suchprofil der Fahrzeugsuche. Es wird mit Gson in den UserSettings gespeichert und als Parcelable
 * übergeben, deshalb hält es keinen Context.
 * CarSearchActivity ruft Getter und Setter über Reflection (getDeclaredMethod) auf, die Namen und
 * Parametertypen stehen als Strings in den CarSearchSettings: nicht umbenennen.
 * Die Getter mit Parameter Context liefern den Anzeigetext der Suchmaske (null: nichts gewählt).
 * Die Auswahl "bitte auswählen" (Schlüssel -1 bzw. "-1") wird als "nicht gesetzt" gespeichert
 * (null bzw. leere Liste).
 */
public class SearchProfile extends JsonParcelable {

	/**
	 * Stays parallel to guidListNames only if callers add a guid and its name in the same order.
	 * Nothing here pairs the two lists or compares their sizes.
	 */
	private ArrayList<String> guidList;
	private ArrayList<String> guidListNames;
	private String locationid;
	private ArrayList<Integer> usageTypeIds;
	private Integer manufacturerId;
	private String manufacturerName;
	private Integer modelGroupId;
	private String modelGroupName;
	/**
	 * Only the reset assigns these two lists and there is no setter. They change only through the
	 * returned lists or through the fields read from JSON.
	 */
	private ArrayList<Integer> variantenIdList;
	private ArrayList<String> variantenNameList;
	/**
	 * Holds at most one id when written through setModelId. modelNameList.get(0) is read as that
	 * id's name.
	 */
	private ArrayList<Integer> modelIdList;
	private ArrayList<String> modelNameList;
	private ArrayList<Integer> bodyTypeIds;
	/**
	 * Range bounds: null leaves that side open, and when both are null the range text is null.
	 */
	private Integer priceMin;
	private Integer priceMax;
	private Integer dateOfFirstRegistrationMinYear;
	private Integer dateOfFirstRegistrationMaxYear;
	private Integer mileageMin;
	private Integer mileageMax;
	private Integer fuelId;
	private Integer gearId;
	private Integer paintColorId;
	/**
	 * These are boxed, but the reset sets them to false, so a freshly reset profile returns false
	 * here, not null.
	 */
	private Boolean vatDetuctible;
	private Boolean colorMetallic;
	private ArrayList<Integer> equipmentList;
	private ArrayList<Integer> vehicleIdList;

	public SearchProfile(Context context) {
		guidList = new ArrayList<String>();
		guidListNames = new ArrayList<String>();
		// The guid lists are created only in the constructor. That is what lets resetSearchProfile
		// leave the dealer's companies untouched.
		resetSearchProfile(context);
	}

	// für Gson
	private SearchProfile() {
		// Gson uses this no-argument constructor when one exists. Every field first gets its reset
		// value and is then overwritten only by what the JSON contains, so a stored profile that
		// lacks a field keeps the default instead of null.
		this(null);
	}

	/**
	 * Setzt alle Werte auf den Stand eines neuen Profils zurück, bis auf die Gesellschaft des
	 * Händlers (guid und Name): die Suche bleibt beim Händler.
	 */
	public void resetSearchProfile(Context context) {
		// Lists are replaced by new instances rather than cleared. A list fetched earlier through
		// a getter keeps its old contents and no longer affects this profile.
		locationid = null;
		usageTypeIds = new ArrayList<Integer>();
		manufacturerId = null;
		manufacturerName = null;
		modelGroupId = null;
		modelGroupName = null;
		variantenIdList = new ArrayList<Integer>();
		variantenNameList = new ArrayList<String>();
		modelIdList = new ArrayList<Integer>();
		modelNameList = new ArrayList<String>();
		bodyTypeIds = new ArrayList<Integer>();
		priceMin = null;
		priceMax = null;
		dateOfFirstRegistrationMinYear = null;
		dateOfFirstRegistrationMaxYear = null;
		mileageMin = null;
		mileageMax = null;
		fuelId = null;
		gearId = null;
		paintColorId = null;
		// false statt null: die Checkbox-Zeilen schalten nur einen gesetzten Wert um
		vatDetuctible = false;
		colorMetallic = false;
		equipmentList = new ArrayList<Integer>();
		vehicleIdList = new ArrayList<Integer>();
	}

	/**
	 * Tiefe Kopie (über die gespeicherte JSON-Form).
	 */
	public SearchProfile copy() {
		// The JSON round trip builds new instances of every list through the no-argument
		// constructor. The copy therefore shares no list with this profile, and changes to one
		// never reach the other.
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(this), SearchProfile.class);
	}

	// ******************** Gesellschaften / Standort ********************

	public ArrayList<String> getGuidList() {
		return guidList;
	}

	/**
	 * Appends without a duplicate check; adding the same guid twice stores it twice.
	 */
	public void addGuidToList(String guid) {
		guidList.add(guid);
	}

	public ArrayList<String> getGuidListNames() {
		return guidListNames;
	}

	public void addNameToList(String name) {
		guidListNames.add(name);
	}

	public String getLocationid() {
		return locationid;
	}

	public void setLocationid(String locationid) {
		// Maps the placeholder "-1" to null. A null argument stays null because equals is called
		// on the literal.
		this.locationid = "-1".equals(locationid) ? null : locationid;
	}

	public String getLocationid(Context context) {
		// The location list needs both this profile and a Context. An unset or unknown id gives
		// null.
		return lookup(DataSettings.carSearchParameterLocationList(this, context), locationid);
	}

	// ******************** Fahrzeugart ********************

	public ArrayList<Integer> getUsageTypeIds() {
		return usageTypeIds;
	}

	public void setUsageTypeIds(ArrayList<Integer> usageTypeIds) {
		// Stores a filtered copy, never the caller's list. A null argument yields an empty list,
		// and [-1, 3] yields [3].
		this.usageTypeIds = withoutPlaceholder(usageTypeIds);
	}

	public String getUsageTypeIds(Context context) {
		return lookup(DataSettings.carSearchParameterUsageTypList(this), usageTypeIds);
	}

	// ******************** Hersteller / Modellreihe / Varianten / Modell ********************

	public Integer getManufacturerId() {
		return manufacturerId;
	}

	/**
	 * Ein anderer Hersteller verwirft Name und Modell des bisherigen.
	 */
	public void setManufacturerId(Integer manufacturerId) {
		// Normalise first, so that -1 counts as "no manufacturer" in the comparison below.
		manufacturerId = withoutPlaceholder(manufacturerId);
		// This is a null-safe inequality, checked before the field is overwritten. With 5 stored,
		// setting 7 or -1 clears the name and the model, while setting 5 again keeps both. Because
		// the name is cleared here, setManufacturerName must come after this setter.
		if (manufacturerId == null ? this.manufacturerId != null : !manufacturerId.equals(this.manufacturerId)) {
			manufacturerName = null;
			setModelId(null);
		}
		this.manufacturerId = manufacturerId;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getManufacturerId(Context context) {
		// A stored name wins; the list lookup runs only when no name was set.
		return manufacturerName != null ? manufacturerName
				: lookup(DataSettings.carSearchParameterManufacturerList(this, context), manufacturerId);
	}

	// Modellreihe und Varianten wählt keine Zeile der Suchmaske: sie bleiben leer, gelesen werden
	// sie von "Suche speichern" und der Suchanfrage.

	public Integer getModelGroupId() {
		return modelGroupId;
	}

	public String getModelGroupName() {
		return modelGroupName;
	}

	public ArrayList<Integer> getVariantenIdList() {
		return variantenIdList;
	}

	public ArrayList<String> getVariantenNameList() {
		return variantenNameList;
	}

	public Integer getModelId() {
		// Returns the first entry of the model list, or null when no model is chosen.
		return modelIdList.isEmpty() ? null : modelIdList.get(0);
	}

	/**
	 * Setzt das eine gewählte Modell. Der Name kommt über setModelName: "Suche speichern" liest zu
	 * einer Id immer getModelNameList().get(0).
	 */
	public void setModelId(Integer modelId) {
		// Both lists are replaced, which also drops any name, so setModelName must follow this
		// call. A value of -1 or null leaves no model.
		modelId = withoutPlaceholder(modelId);
		modelIdList = new ArrayList<Integer>();
		modelNameList = new ArrayList<String>();
		if (modelId != null) {
			modelIdList.add(modelId);
		}
	}

	public void setModelName(String modelName) {
		// Replaces the name list with exactly one entry. Even a null name makes the list
		// non-empty, so getModelId(Context) then returns that null instead of looking the id up.
		modelNameList = new ArrayList<String>();
		modelNameList.add(modelName);
	}

	public ArrayList<Integer> getModelIdList() {
		return modelIdList;
	}

	public ArrayList<String> getModelNameList() {
		return modelNameList;
	}

	public String getModelId(Context context) {
		// The stored name wins over the lookup in the model list built for this profile.
		return !modelNameList.isEmpty() ? modelNameList.get(0)
				: lookup(DataSettings.carSearchParameterModelItemList(this, context), getModelId());
	}

	// ******************** Karosserie ********************

	public ArrayList<Integer> getBodyTypeIds() {
		return bodyTypeIds;
	}

	public void setBodyTypeIds(ArrayList<Integer> bodyTypeIds) {
		// Makes the same filtered copy as setUsageTypeIds: -1 is removed and null becomes an empty
		// list.
		this.bodyTypeIds = withoutPlaceholder(bodyTypeIds);
	}

	public String getBodyTypeIds(Context context) {
		return lookup(DataSettings.carSearchParameterBodyTypeList(this), bodyTypeIds);
	}

	// ******************** Bereiche: Preis, Erstzulassung, Kilometer ********************

	public Integer getPriceMin() {
		return priceMin;
	}

	public Integer getPriceMax() {
		return priceMax;
	}

	public void setPrice(Integer priceMin, Integer priceMax) {
		// Both bounds are stored as given. Nothing filters -1 or puts min and max in order.
		this.priceMin = priceMin;
		this.priceMax = priceMax;
	}

	public String getPrice(Context context) {
		// Thousands grouping is on, with separators from Settings.NUMBER_LOCALE, and " €" follows
		// each bound.
		return rangeText(priceMin, priceMax, true, " €");
	}

	public Integer getDateOfFirstRegistrationMinYear() {
		return dateOfFirstRegistrationMinYear;
	}

	public Integer getDateOfFirstRegistrationMaxYear() {
		return dateOfFirstRegistrationMaxYear;
	}

	public void setFirstRegistration(Integer minYear, Integer maxYear) {
		this.dateOfFirstRegistrationMinYear = minYear;
		this.dateOfFirstRegistrationMaxYear = maxYear;
	}

	public String getFirstRegistration(Context context) {
		// Grouping is off so that a year prints as 2010, without a separator. A null min with a
		// max of 2015 gives "bis 2015".
		return rangeText(dateOfFirstRegistrationMinYear, dateOfFirstRegistrationMaxYear, false, "");
	}

	public Integer getMileageMin() {
		return mileageMin;
	}

	public Integer getMileageMax() {
		return mileageMax;
	}

	public void setMileage(Integer mileageMin, Integer mileageMax) {
		this.mileageMin = mileageMin;
		this.mileageMax = mileageMax;
	}

	public String getMileage(Context context) {
		// Grouped like the price, with " km" after each bound.
		return rangeText(mileageMin, mileageMax, true, " km");
	}

	// ******************** Kraftstoff, Getriebe, Farbe ********************

	public Integer getFuelId() {
		return fuelId;
	}

	public void setFuelId(Integer fuelId) {
		// Both -1 and null store null, so the lookup below returns null and the row shows nothing
		// chosen.
		this.fuelId = withoutPlaceholder(fuelId);
	}

	public String getFuelId(Context context) {
		return lookup(DataSettings.carSearchParameterFuelTypeList(this), fuelId);
	}

	public Integer getGearId() {
		return gearId;
	}

	public void setGearId(Integer gearId) {
		this.gearId = withoutPlaceholder(gearId);
	}

	public String getGearId(Context context) {
		return lookup(DataSettings.carSearchParameterGearList(this), gearId);
	}

	public Integer getPaintColorId() {
		return paintColorId;
	}

	public void setPaintColorId(Integer paintColorId) {
		this.paintColorId = withoutPlaceholder(paintColorId);
	}

	public String getPaintColorId(Context context) {
		return lookup(DataSettings.carSearchParameterColorList(this), paintColorId);
	}

	// ******************** Checkboxen ********************

	public Boolean getVatDetuctible() {
		return vatDetuctible;
	}

	public Boolean isVatDetuctible(Context context) {
		// The Context is not read; a checkbox row displays the stored flag itself.
		return vatDetuctible;
	}

	public void setVatDetuctible(Boolean vatDetuctible) {
		this.vatDetuctible = vatDetuctible;
	}

	public Boolean getColorMetallic() {
		return colorMetallic;
	}

	public Boolean isColorMetallic(Context context) {
		return colorMetallic;
	}

	public void setColorMetallic(Boolean colorMetallic) {
		this.colorMetallic = colorMetallic;
	}

	// ******************** Ausstattung ********************

	public ArrayList<Integer> getEquipmentList() {
		return equipmentList;
	}

	public void setEquipmentList(ArrayList<Integer> equipmentList) {
		// Makes the same filtered copy as setUsageTypeIds.
		this.equipmentList = withoutPlaceholder(equipmentList);
	}

	public String getEquipmentList(Context context) {
		HashMap<String, Object> content = DataSettings.carSearchParameterEquipmentList(this);
		ArrayList<String> names = new ArrayList<String>();
		// Each id is looked up on its own, and an id missing from the list still counts. So [4, 9]
		// gives "2 ausgewählt" even if one name is null, and [4] gives the name for 4.
		for (Integer id : equipmentList) {
			names.add(lookup(content, id));
		}
		return selectionText(names);
	}

	// ******************** Favoriten ********************

	public ArrayList<Integer> getVehicleIdList() {
		return vehicleIdList;
	}

	public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
		// Stored without filtering or copying, so the caller's list becomes this profile's list.
		this.vehicleIdList = vehicleIdList;
	}

	// ******************** Hilfsmethoden ********************

	private static Integer withoutPlaceholder(Integer id) {
		// Only the exact value -1 is a placeholder; 0 and other negative values are kept.
		return (id == null || id.intValue() == -1) ? null : id;
	}

	private static ArrayList<Integer> withoutPlaceholder(ArrayList<Integer> ids) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (ids != null) {
			result.addAll(ids);
			// Integer.valueOf selects remove(Object) rather than remove(int index). Only the first
			// -1 is removed, so [-1, 2, -1] becomes [2, -1].
			result.remove(Integer.valueOf(-1));
		}
		return result;
	}

	/**
	 * Anzeigetext zum Schlüssel aus einer Auswahlliste der DataSettings ("arrayKeys"/"arrayValues"),
	 * null wenn nichts gewählt ist.
	 */
	private static String lookup(HashMap<String, Object> content, Object key) {
		// arrayKeys and arrayValues are parallel lists: the key's position in the first picks the
		// text in the second. A null or unknown key gives -1 and therefore null. Keys are compared
		// with equals, so the key's type must match the stored keys.
		int index = key == null ? -1 : ((ArrayList<?>) content.get("arrayKeys")).indexOf(key);
		return index < 0 ? null : (String) ((ArrayList<?>) content.get("arrayValues")).get(index);
	}

	/**
	 * Ein Eintrag mit Namen, mehrere als "n ausgewählt", keiner als null.
	 */
	private static String selectionText(ArrayList<String> names) {
		if (names.isEmpty()) {
			return null;
		}
		// One name such as ["A"] gives "A"; three names give "3 ausgewählt".
		return names.size() == 1 ? names.get(0) : names.size() + " ausgewählt";
	}

	/**
	 * Bereich als Text, z.B. "von 5.000 km bis 20.000 km", "ab 2010", "bis 50.000 €"; null wenn
	 * beide Grenzen offen sind.
	 */
	private static String rangeText(Integer min, Integer max, boolean grouping, String unit) {
		if (min == null && max == null) {
			return null;
		}
		// A fresh instance per call keeps one caller's grouping setting from affecting another.
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setGroupingUsed(grouping);
		// Only one open side is possible past the first check. A null max gives the "ab" form, a
		// null min gives the "bis" form, and two bounds give both numbers with the unit after
		// each.
		if (max == null) {
			return "ab " + nf.format(min) + unit;
		}
		if (min == null) {
			return "bis " + nf.format(max) + unit;
		}
		return "von " + nf.format(min) + unit + " bis " + nf.format(max) + unit;
	}

	/**
	 * Android finds the Parcelable.Creator through this public static field named CREATOR, so keep
	 * the name and modifiers.
	 */
	public static final Parcelable.Creator<SearchProfile> CREATOR = creator(SearchProfile.class);
}
