/*
 * Turns the car search form into plain data that a screen can render and edit without knowing the
 * individual criteria. The single method returns sections of rows. Each row carries a title, its
 * choices computed from the given SearchProfile, how it reacts to a tap and how it is displayed.
 * It also carries the names of the profile methods that read and write its value.
 * ShowListToSelectValues later looks these names up by reflection on SearchProfile to read the
 * current value and store a new one, so a row only works if the named methods exist there with
 * matching types.
 */
package de.alnotec.android.app2_0.becker_tiemann.newcarsearch;

import android.content.Context;

import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchSectionItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Describes the car search form as data: sections of rows, each row tied to SearchProfile
 * properties.
 */
public class CarSearchSettings_new {
	
	
	
	/**
	 * Builds four sections in display order: location; vehicle type, make, model and body; price
	 * and condition; equipment. Each row names SearchProfile's getter and setter as strings, so
	 * renaming those methods is not caught by the compiler.
	 */
	public ArrayList<CarSearchSectionItem> carSearchSectionItemList (SearchProfile searchProfile, Context context) {
		
		// The order of this outer list is the display order of the sections. Every call builds new
		// section and row objects.
		ArrayList<CarSearchSectionItem> carSearchSectionItemList = new ArrayList<CarSearchSectionItem>();

		// Erste Section================================================================================================
		CarSearchSectionItem sectionItem = new CarSearchSectionItem();
		// All four sections have an empty title, so they are told apart only by their position.
		sectionItem.setSectionTitle("");

		// A row's choices are computed now from the profile passed in, so they reflect its state
		// at the time of this call; this code does not recompute them later.
		CarSearchRowItem rowItem = new CarSearchRowItem();
		rowItem.setTitle("Standort");
		// Location, manufacturer and model choices are built with the context as well as the
		// profile; the other choice lists take only the profile.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterLocationList(searchProfile, context));
		// Click and display types are plain strings, and each row's pair decides how it is picked
		// and shown. Single pickers pair with the key-value display.
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);
		rowItem.setSearchProfileGetMethodName("getLocationid");		//Die Methode zum ausführen
		// setLocationid ends in a lowercase "id", so the select screen's check for a trailing "Id"
		// does not match and no location name setter is sought. Setters such as setManufacturerId
		// do match.
		rowItem.setSearchProfileSetMethodName("setLocationid");

		// Each section gets its own row list; sharing one list between sections would make all of
		// them show the same rows.
		ArrayList<CarSearchRowItem> carSearchRowItemList = new ArrayList<CarSearchRowItem>();
		carSearchRowItemList.add(rowItem);

		sectionItem.setListCarSearchRowItem(carSearchRowItemList);
		
		// Each section is appended right after it is filled, which fixes the order: location,
		// vehicle data, price and condition, equipment.
		carSearchSectionItemList.add(sectionItem);


		// Section 1 ================================================================================================
		sectionItem = new CarSearchSectionItem();
		sectionItem.setSectionTitle("");

		// A new row object is needed before every block. The lists hold references, so reusing the
		// previous object would overwrite a row that was already added.
		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Fahrzeugart");		
		rowItem.setSearchProfileGetMethodName("getUsageTypeIds");
		rowItem.setSearchProfileSetMethodName("setUsageTypeIds");
		// The select screen reads only index 0 of the available content, and expects it to hold
		// the parallel "arrayKeys" and "arrayValues" lists.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterUsageTypList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		ArrayList<CarSearchRowItem> carSearchRowItemList1 = new ArrayList<CarSearchRowItem>();
		carSearchRowItemList1.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Hersteller");
		// The select screen looks up the setter by the exact runtime class of the chosen key, so
		// the parameter type here must be that class; for example, a setter taking int is not
		// found for an Integer key.
		rowItem.setSearchProfileSetMethodName("setManufacturerId");
		rowItem.setSearchProfileGetMethodName("getManufacturerId");
		// When the select screen runs setManufacturerId and the getter then returns a non-null
		// value, it also calls setManufacturerName with the shown text. It builds that name by
		// replacing the trailing "Id" with "Name".
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterManufacturerList(searchProfile, context));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList1.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Modell");
		rowItem.setSearchProfileSetMethodName("setModelId");
		rowItem.setSearchProfileGetMethodName("getModelId");
		// Model choices, like manufacturer and location choices, are built with the context as
		// well as the profile.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterModelItemList(searchProfile, context));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList1.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Karosserie");
		rowItem.setSearchProfileSetMethodName("setBodyTypeIds");
		rowItem.setSearchProfileGetMethodName("getBodyTypeIds");
		// The setter name ends in "Ids", not "Id", so picking a body type never triggers a name
		// setter.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterBodyTypeList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList1.add(rowItem);

		// The four vehicle rows appear in the order they were added: type, make, model, body.
		sectionItem.setListCarSearchRowItem(carSearchRowItemList1);
		carSearchSectionItemList.add(sectionItem);

		// Section 2 ===============================================================================================
		sectionItem = new CarSearchSectionItem();
		sectionItem.setSectionTitle("");

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Preis");
		// Range-slider rows list two profile property names, lower bound first, e.g. "priceMin"
		// then "priceMax". The title type sets the row's title variant.
		rowItem.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("priceMin", "priceMax")));
		rowItem.setTitleType(DataSettings.CONST_SEARCH_PARAMETER_TITLE_PRICE);
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterPrice(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);
		// Range rows carry both the min/max property names and a getter/setter pair, so both must
		// stay valid when SearchProfile changes.
		rowItem.setSearchProfileGetMethodName("getPrice");
		rowItem.setSearchProfileSetMethodName("setPrice");

		ArrayList<CarSearchRowItem> carSearchRowItemList2 = new ArrayList<CarSearchRowItem>();
		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		// Checkbox rows have no available content list. The getter uses the "is" form of a boolean
		// property.
		rowItem.setTitle("MwSt. ausweisbar");
		rowItem.setSearchProfileGetMethodName("isVatDetuctible");			// Boolean
		rowItem.setSearchProfileSetMethodName("setVatDetuctible");
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX);

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Erstzulassung");
		rowItem.setSearchProfileGetMethodName("getFirstRegistration");
		rowItem.setSearchProfileSetMethodName("setFirstRegistration");
		// Registration is a year range: minimum year, then maximum year.
		rowItem.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("dateOfFirstRegistrationMinYear",
				"dateOfFirstRegistrationMaxYear")));
		rowItem.setTitleType(DataSettings.CONST_SEARCH_PARAMETER_TITLE_DEFAULT);
		// Year choices are built from the profile alone, without the context.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterFirstRegistration(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Kilometer");
		rowItem.setSearchProfileGetMethodName("getMileage");
		rowItem.setSearchProfileSetMethodName("setMileage");
		rowItem.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("mileageMin", "mileageMax")));
		// Kilometer uses its own title type, distinct from price and from the default used for
		// registration years.
		rowItem.setTitleType(DataSettings.CONST_SEARCH_PARAMETER_TITLE_MILEAGE);
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterMileage(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Kraftstoff");
		rowItem.setSearchProfileSetMethodName("setFuelId");
		rowItem.setSearchProfileGetMethodName("getFuelId");
		// Fuel, gear and colour follow the single-picker pattern. Their setters end in "Id", so
		// picking a value also tries a matching name setter, such as setFuelName, when the profile
		// declares one.
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterFuelTypeList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Getriebe");
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterGearList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);
		rowItem.setSearchProfileGetMethodName("getGearId");
		rowItem.setSearchProfileSetMethodName("setGearId");

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Farbe");
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterColorList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);
		rowItem.setSearchProfileGetMethodName("getPaintColorId");
		rowItem.setSearchProfileSetMethodName("setPaintColorId");

		carSearchRowItemList2.add(rowItem);

		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Farbe metallic");
		// Like the VAT row, this boolean row has no list of choices and reads its value through
		// the "is" getter form.
		rowItem.setSearchProfileGetMethodName("isColorMetallic");
		rowItem.setSearchProfileSetMethodName("setColorMetallic");
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX);

		carSearchRowItemList2.add(rowItem);

		sectionItem.setListCarSearchRowItem(carSearchRowItemList2);
		carSearchSectionItemList.add(sectionItem);

		// Section 3 ===============================================================================================
		sectionItem = new CarSearchSectionItem();
		// The equipment section holds only one row.
		sectionItem.setSectionTitle("");

		// Ausstattung Row Item
		rowItem = new CarSearchRowItem();
		rowItem.setTitle("Ausstattungen");
		rowItem.setSearchProfileGetMethodName("getEquipmentList");
		rowItem.setSearchProfileSetMethodName("setEquipmentList");
		// The only multiselect row. It names one property, "equipmentList", rather than a min/max
		// pair.
		rowItem.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("equipmentList")));
		rowItem.addAvailableContentToList(DataSettings.carSearchParameterEquipmentList(searchProfile));
		rowItem.setClickType(DataSettings.CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT);
		rowItem.setDisplayTableType(DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE);

		ArrayList<CarSearchRowItem> carSearchRowItemList3 = new ArrayList<CarSearchRowItem>();
		carSearchRowItemList3.add(rowItem);

		sectionItem.setListCarSearchRowItem(carSearchRowItemList3);
		carSearchSectionItemList.add(sectionItem);

		// The returned list always has four sections, whatever the profile holds.
		return carSearchSectionItemList;
	}
}
