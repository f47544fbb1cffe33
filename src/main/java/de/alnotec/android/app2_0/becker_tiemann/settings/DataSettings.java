/*
 * Supplies fixed configuration for the app. It holds numeric bounds for the financing calculator
 * and string constants naming search parameters, UI modes, location-list types and home-menu CMS
 * types. Factory methods build the main menu, the customer list, sort options and the option data
 * for each vehicle-search field. Each factory call allocates new collections, so one caller's
 * changes do not reach later calls. Picker data is a map whose "arrayKeys" and "arrayValues" lists
 * run in parallel, so index i of one labels index i of the other; range data is a map with "min",
 * "max" and "stepSize". Location, manufacturer and model lists are read from CacheDataManager
 * through a Context, and first-registration data is derived from the current year.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CustomerItem;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;
import de.alnotec.android.app2_0.becker_tiemann.model.MainMenuItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ManufacturerItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelGroupItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Every member except fisSearchProfileBeforeToSendToWebservice is static, so that method is the
 * only one that needs an instance of the class.
 */
public class DataSettings {
 
	
	// **********************************************************
	// FINANZIERUNGSRECHNER
	// **********************************************************
	public static final double FINANCIAL_DEPOSIT_MIN_PERCENT = 10;
	/**
	 * Deposit limits are in percent, spanning 10 to 50; as doubles they keep any arithmetic done
	 * with them in floating point.
	 */
	public static final double FINANCIAL_DEPOSIT_MAX_PERCENT = 50;
	
	/**
	 * The FINANCIAL_BALLON limits are also in percent and span 10 to 70, a wider top end than the
	 * deposit's 50.
	 */
	public static final double FINANCIAL_BALLON_MIN_PERCENT = 10;
	public static final double FINANCIAL_BALLON_MAX_PERCENT = 70;
	
	
	
	
	// **********************************************************
	// MANUFACTURER SPEZIFISCHE SETTINGS
	// **********************************************************
	public static final String BMW_PREMNIUM_SELECTION	= "BMW Premnium Selection";
	/**
	 * These are plain strings, so any code that matches against them compares exact text; editing
	 * a value changes what matches.
	 */
	public static final String MINI_NEXT				= "MINI Next";
	public static final String PORSCHE_APPROVED			= "Porsche Approved";
	
	
	
	// **********************************************************
	// STANDORTLISTE : FAHRZEUGSUCHE UND KONTAKT
	// **********************************************************
	public static final String CONST_TYPE_WSLOCATIONLIST_LOCATION	= "StandorteFahrzeugsuche";
	/**
	 * The three values are distinct strings, so each can stand on its own as a type key for one
	 * location list.
	 */
	public static final String CONST_TYPE_WSLOCATIONLIST_CONTACT	= "StandorteKontakt";
	public static final String CONST_TYPE_WSLOCATIONLIST_TEAM		= "StandorteTeam";
	
	
	// **********************************************************
	// FESTE URL ADRESSEN
	// **********************************************************
	public static final String DATAPRIVACY_URL		= "http://app.dealer.example/dataprivacy_android.html";
	public static final String VERSION_URL			= "http://app.dealer.example/version_android.html";
	public static final String IMPRESSUM_URL		= "http://app.dealer.example/imprint_android.html";
	public static final String TRACKING_URL			= "http://app.dealer.example/tracking_android.html";
	
	
	
	
	// **********************************************************
	// SEARCH-PARAMETERNAMEN UNABHAENGIG VON DER DARSTELLUNG
	// **********************************************************
	public static final String CONST_SEARCH_PARAMETER_LOCATION					= "CONST_SEARCH_PARAMETER_LOCATION";
	/**
	 * Each search-parameter constant's value repeats its own name, so the values are distinct
	 * exactly as the names are.
	 */
	public static final String CONST_SEARCH_PARAMETER_USEAGETYPE				= "CONST_SEARCH_PARAMETER_USEAGETYPE";
	public static final String CONST_SEARCH_PARAMETER_FUEL						= "CONST_SEARCH_PARAMETER_FUEL";
	public static final String CONST_SEARCH_PARAMETER_BODYTYPE					= "CONST_SEARCH_PARAMETER_BODYTYPE";
	public static final String CONST_SEARCH_PARAMETER_PRICE						= "CONST_SEARCH_PARAMETER_PRICE";
	public static final String CONST_SEARCH_PARAMETER_MILEAGE					= "CONST_SEARCH_PARAMETER_MILEAGE";
	public static final String CONST_SEARCH_PARAMETER_FIRSTREGISTRATION			= "CONST_SEARCH_PARAMETER_FIRSTREGISTRATION";
	public static final String CONST_SEARCH_PARAMETER_MANUFACTURER				= "CONST_SEARCH_PARAMETER_MANUFACTURER";
	public static final String CONST_SEARCH_PARAMETER_MODEL						= "CONST_SEARCH_PARAMETER_MODEL";
	public static final String CONST_SEARCH_PARAMETER_COLOR						= "CONST_SEARCH_PARAMETER_COLOR";
	public static final String CONST_SEARCH_PARAMETER_COLORISMETALLIC			= "CONST_SEARCH_PARAMETER_COLORISMETALLIC";
	public static final String CONST_SEARCH_PARAMETER_DRIVEMECHANISM			= "CONST_SEARCH_PARAMETER_DRIVEMECHANISM";
	public static final String CONST_SEARCH_PARAMETER_EQUIPMENT					= "CONST_SEARCH_PARAMETER_EQUIPMENT";
	public static final String CONST_SEARCH_PARAMETER_VATDEDUCTIBLE				= "CONST_SEARCH_PARAMETER_VATDEDUCTIBLE";
	
	
	// **********************************************************
	// DARSTELLUNG DER SEARCH-PARAMETER IM UI
	// **********************************************************
	public static final String CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX	= "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX";
	/**
	 * The display-type, click-event and title constants below follow the same rule of value equal
	 * to name.
	 */
	public static final String CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE	= "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE";
	
	public static final String CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX			= "CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX";
	public static final String CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER		= "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER";
	public static final String CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT		= "CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT";
	public static final String CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER		= "CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER";
	
	public static final String CONST_SEARCH_PARAMETER_TITLE_DEFAULT					= "CONST_SEARCH_PARAMETER_TITLE_DEFAULT";
	public static final String CONST_SEARCH_PARAMETER_TITLE_PRICE					= "CONST_SEARCH_PARAMETER_TITLE_PRICE";
	public static final String CONST_SEARCH_PARAMETER_TITLE_MILEAGE					= "CONST_SEARCH_PARAMETER_TITLE_MILEAGE";
	
	
	
	// **********************************************************
	// CMS-TYPEN
	// **********************************************************
	public static final String CONST_HOME_MENU_NEWS					= "CONST_HOME_MENU_NEWS";
	/**
	 * Five of these six CMS constants are returned, in this order, by getListOfCmsTypes.
	 */
	public static final String CONST_HOME_MENU_EVENTS				= "CONST_HOME_MENU_EVENTS";
	public static final String CONST_HOME_MENU_PDFDOWNLOADS			= "CONST_HOME_MENU_PDFDOWNLOADS";
	public static final String CONST_HOME_MENU_SERVICEOFFERS		= "CONST_HOME_MENU_SERVICEOFFERS";
	public static final String CONST_HOME_MENU_ACCESSORYOFFERS		= "CONST_HOME_MENU_ACCESSORYOFFERS";
	/**
	 * This is the one CMS constant that getListOfCmsTypes does not add.
	 */
	public static final String CONST_HOME_MENU_FOTOGALERIE			= "CONST_HOME_MENU_FOTOGALERIE";
	
	
	/**
	 * liefert ein neues, leeres Suchprofil
	 */
	public SearchProfile fisSearchProfileBeforeToSendToWebservice(SearchProfile oldSearchProfile, Context oContext)
	{
		// Built from the context alone, the returned object is never the same instance as
		// oldSearchProfile.
		SearchProfile newSearchProfile = new SearchProfile(oContext);
		
		return newSearchProfile;
	}
	
	
	
	
	
	// #################################################################################################	
	// MENUE
	// #################################################################################################
	public static ArrayList<MainMenuItem> menuItemList()
	{
		// The order of the add calls below is the order of the returned list, and a new list is
		// built on every call.
		ArrayList<MainMenuItem> result = new ArrayList<MainMenuItem>();
		
		//#################################################
		// menuSection1
		//#################################################
		result.add(new MainMenuItem("Fahrzeugsuche", 	R.drawable.menu_button_vehicle_search, 		R.drawable.menu_button_vehicle_search_over, 	"carSearch"));
		// Each entry passes a label, a drawable id, the matching "_over" drawable id and a string
		// identifier as its last argument.
		result.add(new MainMenuItem("Parkplatz", 		R.drawable.menu_button_favoriten, 			R.drawable.menu_button_favoriten_over, 			"parkingPlace"));
		result.add(new MainMenuItem("Notruf", 			R.drawable.menu_button_notruf, 				R.drawable.menu_button_notruf_over, 			"notruf"));
		result.add(new MainMenuItem("Unfallratgeber", 	R.drawable.menu_button_accident_helper, 	R.drawable.menu_button_accident_helper_over, 	"accidentHelper"));
		result.add(new MainMenuItem("Clever Repair", 	R.drawable.menu_button_clever_repair, 		R.drawable.menu_button_clever_repair_over, 		"cleverRepair"));
		result.add(new MainMenuItem("Parkassistent", 	R.drawable.menu_button_parking_place, 		R.drawable.menu_button_parking_place_over, 		"parkassistent"));
		result.add(new MainMenuItem("Bußgeldrechner", 	R.drawable.menu_button_busgeldrechner, 		R.drawable.menu_button_busgeldrechner_over, 	"bussgeldrechner"));
		result.add(new MainMenuItem("Team", 			R.drawable.menu_button_team, 				R.drawable.menu_button_team_over, 				"team"));
		result.add(new MainMenuItem("News", 			R.drawable.menu_button_news, 				R.drawable.menu_button_news_over,				"news"));
		result.add(new MainMenuItem("Events", 			R.drawable.menu_button_events, 				R.drawable.menu_button_events_over,				"events"));
		result.add(new MainMenuItem("PDF-Downloads", 	R.drawable.menu_button_top_angebote, 		R.drawable.menu_button_top_angebote_over,		"pdfDownloads"));
		result.add(new MainMenuItem("Serviceangebote", 	R.drawable.menu_button_service_offers, 		R.drawable.menu_button_service_offers_over,		"serviceOffers"));
		result.add(new MainMenuItem("Kontakt", 			R.drawable.menu_button_contact, 			R.drawable.menu_button_contact_over, 			"contact"));
		result.add(new MainMenuItem("Informationen", 	R.drawable.menu_button_info, 				R.drawable.menu_button_info_over, 				"information"));
		
		
		// Returns fourteen items; inserting or removing one shifts the index of every item after
		// it.
		return result;
	}
	
	
	
	
	
	
	
	
	// #################################################################################################
	// CUSTOMER LIST
	// #################################################################################################
	public static ArrayList<CustomerItem> customerItemsList()
	{
		// A new list is built on each call.
		ArrayList<CustomerItem> customerList = new ArrayList<CustomerItem>();

		// The arguments are positional, so their order must match the CustomerItem constructor;
		// the last one is the empty string.
		customerList.add(new CustomerItem("Autohaus Beispiel", 		
					"Autohaus Beispiel", 
					R.drawable.header_titel,		
					"YOUR_CUSTOMER_ID",
				 	"http://app.dealer.example/keyvisual.php",	
					"258",
					"221",
					"BMW",
					""));
		

		// Always holds exactly one customer.
		return customerList;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	// #################################################################################################
	// KONTAKT : LOCATION DATEN
	// #################################################################################################
	public static ArrayList<HashMap<String, Object>> contactLocationGroupedList(final ArrayList<LocationItem> list)
	{
		// Produces exactly one section: its name is the empty string and its items are the whole
		// input list, so callers that iterate sections see a single ungrouped block.
		ArrayList<HashMap<String, Object>>	result = new ArrayList<HashMap<String, Object>>();
		
		
		// Uses double-brace initialisation, in which an anonymous HashMap subclass runs the put
		// calls in its instance initialiser. Because the method is static, no outer instance is
		// captured.
		result.add(new HashMap<String, Object>() {
			// HashMap is Serializable, so the anonymous subclass declares its own
			// serialVersionUID.
			private static final long serialVersionUID = 1L;
			{
			    put("sectionName", "");
			    // The list reference itself is stored, not a copy, so later changes to list show
			    // through the returned map.
			    put("sectionItemList", list);
			}
		});
		
		return result;
	}
	
	
	/**
	 * Selects the locations whose id contains any comma-separated token of kuerzel. Results are
	 * grouped by token order, then by list order. Take tokens "A1,B2" and ids A1, XA1, B2: the A1
	 * pass adds A1 and XA1, the B2 pass adds B2, giving [A1, XA1, B2]. A location that matches two
	 * tokens is added twice.
	 */
	private static ArrayList<LocationItem> filteredLocationList(ArrayList<LocationItem> locationlist, String kuerzel)
	{
		// A new list is returned, and the input list is only read.
		ArrayList<LocationItem> tmpResult = new ArrayList<LocationItem>();
				
		// Stays null unless a comma is present, and null selects the single-token path below.
		String[] splitKuerzel = null;
		// A null kuerzel throws NullPointerException here. String.split drops trailing empty
		// tokens but keeps inner ones, and an inner empty token from ",," matches every id.
		if (kuerzel.contains(","))
			splitKuerzel = kuerzel.split(",");
		
		if (splitKuerzel != null)
		{
			// The outer loop runs over tokens, so the output is ordered token by token, not in the
			// original list order.
			for (int i = 0; i < splitKuerzel.length; i++) {
				
		        for (int j = 0; j < locationlist.size(); j++) {
		        	// contains is a substring test, so token "1" also matches ids such as "12" or
		        	// "21".
		        	if (locationlist.get(j).getLocationId().contains(splitKuerzel[i]))
		        	{
		        		tmpResult.add(locationlist.get(j));
		        	}
		        }
		    }
		}
		else
		{
			// nur ein Eintrag
			for (int i = 0; i < locationlist.size(); i++) {
	        	// With no comma, the whole kuerzel is the token; an empty kuerzel matches every
	        	// location, because every string contains the empty string.
	        	if (locationlist.get(i).getLocationId().contains(kuerzel))
	        	{
	        		tmpResult.add(locationlist.get(i));
	        	}
	        }
		}
		
		// If nothing matches, the result is an empty list rather than null.
		return tmpResult;
	}
	
	
	
	
	
	

	// #################################################################################################
	// FAHRZEUGSUCHE-PARAMETER
	// #################################################################################################
	public static HashMap<String, Object> carSearchParameterFuelTypeList(SearchProfile searchProfile)
	{
		// The parallel lists pair -1 with the placeholder label, 1 with Benzin and 4 with Diesel.
		// Both lists must keep the same length and order when edited.
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(4);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Benzin");
		arrayValues.add("Diesel");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	public static HashMap<String, Object> carSearchParameterUsageTypList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		
		
		// Unlike the fuel list, each key here is itself a list holding one id, the same
		// list-of-ids shape the body-type keys use.
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {-1})));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {1})));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {2})));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {8})));
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Neufahrzeuge");
		arrayValues.add("Gebrauchtfahrzeuge");
		arrayValues.add("Vorführfahrzeuge");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterUsageTypList_withoutNewCars(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		
		
		// Same as the full usage list except that key 1 and its label are left out, leaving three
		// aligned pairs.
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {-1})));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {2})));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(new Integer[] {8})));
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Gebrauchtfahrzeuge");
		arrayValues.add("Vorführfahrzeuge");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	
	
	public static HashMap<String, Object> carSearchParameterColorList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// Key 17 comes right after -1 and pairs with anthrazit; keys 1 to 13 then follow the
		// alphabetical labels, so the keys are not sorted. Each list has 15 entries.
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(17);
		arrayKeys.add(1);
		arrayKeys.add(2);
		arrayKeys.add(3);
		arrayKeys.add(4);
		arrayKeys.add(5);
		arrayKeys.add(6);
		arrayKeys.add(7);
		arrayKeys.add(8);
		arrayKeys.add(9);
		arrayKeys.add(10);
		arrayKeys.add(11);
		arrayKeys.add(12);
		arrayKeys.add(13);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("anthrazit");
		arrayValues.add("beige");
		arrayValues.add("blau");
		arrayValues.add("braun");
		arrayValues.add("gelb");
		arrayValues.add("gold");
		arrayValues.add("grau");
		arrayValues.add("grün");
		arrayValues.add("orange");
		arrayValues.add("rot");
		arrayValues.add("schwarz");
		arrayValues.add("silber");
		arrayValues.add("violett");
		arrayValues.add("weiß");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	

	
	
	public static HashMap<String, Object> carSearchParameterGearList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		
		// There are three aligned pairs: -1 with the placeholder, 1 with Automatik and 2 with
		// Schaltgetriebe.
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(2);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Automatik");
		arrayValues.add("Schaltgetriebe");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterDriveMechanismList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		
		// There are four aligned pairs, with keys 1 to 3 following the placeholder -1.
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(2);
		arrayKeys.add(3);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Kette");
		arrayValues.add("Kardan");
		arrayValues.add("Riemen");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	
	public static HashMap<String, Object> carSearchParameterPrice(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// The values are autoboxed to Integer; 0 to 150000 in steps of 500 gives 300 steps.
		result.put("min", 0);
		result.put("max", 150000);
		result.put("stepSize", 500);
		
		return result;
	}


	
	public static HashMap<String, Object> carSearchParameterMileage(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// 0 to 100000 in steps of 5000 gives 20 steps, the same spacing and top value as the
		// mileage pick lists below.
		result.put("min", 0);
		result.put("max", 100000);
		result.put("stepSize", 5000);
		
		return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterPower(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// 0 to 450 in steps of 10 gives 45 steps.
		result.put("min", 0);
		result.put("max", 450);
		result.put("stepSize", 10);
		
		return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterCo2Emission(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// Starts at 100 rather than 0; 100 to 300 in steps of 20 gives 10 steps.
		result.put("min", 100);
		result.put("max", 300);
		result.put("stepSize", 20);
		
		return result;
	}
	

	public static HashMap<String, Object> carSearchParameterMileageListMin(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// The keys are -1 followed by 5000 to 100000 in steps of 5000, which makes 21 keys in all.
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(5000);
		arrayKeys.add(10000);
		arrayKeys.add(15000);
		arrayKeys.add(20000);
		arrayKeys.add(25000);
		arrayKeys.add(30000);
		arrayKeys.add(35000);
		arrayKeys.add(40000);
		arrayKeys.add(45000);
		arrayKeys.add(50000);
		arrayKeys.add(55000);
		arrayKeys.add(60000);
		arrayKeys.add(65000);
		arrayKeys.add(70000);
		arrayKeys.add(75000);
		arrayKeys.add(80000);
		arrayKeys.add(85000);
		arrayKeys.add(90000);
		arrayKeys.add(95000);
		arrayKeys.add(100000);
		
		// Settings.NUMBER_LOCALE decides the digit grouping of the labels; under a German locale,
		// for example, 5000 is formatted as 5.000.
		NumberFormat nf_ge = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf_ge.setMaximumFractionDigits(0);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		for (int tmpItem : arrayKeys) {
			
			// Only the -1 placeholder fails this test, so it alone gets the label "von", while key
			// 5000 becomes "5.000 km" under a German locale.
			if (tmpItem > 0)
			{
				arrayValues.add(nf_ge.format(tmpItem) + " km");
			} 
			else 
			{
				arrayValues.add("von");
			}
			
		}
		
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterMileageListMax(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		// Uses the same 21 keys as the min list, so a from-index and a to-index chosen in the two
		// lists refer to the same kilometre values.
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(5000);
		arrayKeys.add(10000);
		arrayKeys.add(15000);
		arrayKeys.add(20000);
		arrayKeys.add(25000);
		arrayKeys.add(30000);
		arrayKeys.add(35000);
		arrayKeys.add(40000);
		arrayKeys.add(45000);
		arrayKeys.add(50000);
		arrayKeys.add(55000);
		arrayKeys.add(60000);
		arrayKeys.add(65000);
		arrayKeys.add(70000);
		arrayKeys.add(75000);
		arrayKeys.add(80000);
		arrayKeys.add(85000);
		arrayKeys.add(90000);
		arrayKeys.add(95000);
		arrayKeys.add(100000);
		
		NumberFormat nf_ge = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf_ge.setMaximumFractionDigits(0);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		for (int tmpItem : arrayKeys) {
			
			if (tmpItem > 0)
			{
				arrayValues.add(nf_ge.format(tmpItem) + " km");
			} 
			else 
			{
				// Differs from the min list only in this placeholder label.
				arrayValues.add("bis");
			}
			
		}
		
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistrationMin(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> 	arrayKeys = new ArrayList<Integer>();
		ArrayList<String> 	arrayValues = new ArrayList<String>();
		
		// The pattern is created without a Locale, which is the lint warning that SuppressLint
		// silences. The formatted year is then parsed back to an int.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		// Calendar.getInstance uses the device's default time zone, so the year changes at local
		// midnight on New Year.
		Calendar now = Calendar.getInstance();
		int year = Integer.valueOf(dateFormatter.format(now.getTime()));
		
		arrayKeys.add(-1);
		arrayValues.add("von");
		
		// i counts down from 10 to 0, so the years run upwards from year-10 to year. That gives 11
		// years plus the placeholder, 12 entries in all. If the current year is Y, index 1 holds
		// Y-10 and index 11 holds Y.
		for (int i = 10; i >= 0; i--) {
			arrayKeys.add(year - i);
			arrayValues.add(String.valueOf(year - i));
		}
		
		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistration(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		Calendar now = Calendar.getInstance();
		int year = Integer.valueOf(dateFormatter.format(now.getTime()));
		
		// min equals the first year of the pick lists, but max is year+1, one beyond their last
		// year. With step 1 the range covers 12 distinct years.
		result.put("min", (year - 10));
    	result.put("max", (year + 1));
		result.put("stepSize", 1);
    	
		return result;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistrationMax(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> 	arrayKeys = new ArrayList<Integer>();
		ArrayList<String> 	arrayValues = new ArrayList<String>();
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		Calendar now = Calendar.getInstance();
		int year = Integer.valueOf(dateFormatter.format(now.getTime()));
		
		arrayKeys.add(-1);
		arrayValues.add("bis");
		
		// Produces the same years as the min list; only the placeholder label "bis" differs.
		for (int i = 10; i >= 0; i--) {
			arrayKeys.add(year - i);
			arrayValues.add(String.valueOf(year - i));
		}
		
		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}
	
	
	public static HashMap<String, Object> carSearchParameterLocationList(SearchProfile searchProfile, Context oContext)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<String>					arrayKeys 				= new ArrayList<String>();
		ArrayList<String>					arrayValues 			= new ArrayList<String>();
		// The locations come from the cached car-search list, and their order becomes the picker
		// order.
		ArrayList<LocationItem>				tmpListLocation			= CacheDataManager.getCacheDataItem(oContext).getLocationCarSearch();
		
		// Key "ALL"
		arrayKeys.add("-1");
		arrayValues.add("alle auswählen");
		
		for (int i = 0; i < tmpListLocation.size(); i++)
		{
			arrayKeys.add(tmpListLocation.get(i).getLocationId());
			arrayValues.add(tmpListLocation.get(i).getLocationName());
        }

		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}
	
	
	
	
	public static HashMap<String, Object> carSearchParameterEquipmentList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		// This list has no -1 placeholder, and key 0 pairs with Allradsystem, so 0 is a real
		// option here. There are 26 keys and 26 labels, paired by position, and the keys are in no
		// numeric order.
		arrayKeys.add(61);
		arrayKeys.add(12);
		arrayKeys.add(23);
		arrayKeys.add(24);
		arrayKeys.add(4);
		arrayKeys.add(29);
		arrayKeys.add(8);
		arrayKeys.add(21);
		arrayKeys.add(45);
		arrayKeys.add(9);
		arrayKeys.add(22);
		arrayKeys.add(1);
		arrayKeys.add(11);
		arrayKeys.add(0);
		arrayKeys.add(3);
		arrayKeys.add(13);
		arrayKeys.add(10);
		arrayKeys.add(2);
		arrayKeys.add(34);
		arrayKeys.add(17);
		arrayKeys.add(28);
		arrayKeys.add(18);
		arrayKeys.add(5);
		arrayKeys.add(42);
		arrayKeys.add(19);
		arrayKeys.add(44);
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("ABS");
		arrayValues.add("Aktive Sitzbelüftung");
		arrayValues.add("Anhängerkupplung");
		arrayValues.add("Automatische Heckklappenbetätigung");
		arrayValues.add("Leder");
		arrayValues.add("Schiebe-/Hebedach");
		arrayValues.add("Sitzheizung");
		arrayValues.add("Sportsitze");
		arrayValues.add("Sprachsteuerung");
		arrayValues.add("Standheizung");
		arrayValues.add("Telefon-/Telefonvorbereitung");
		arrayValues.add("Einparkhilfe");
		arrayValues.add("Xenon-Scheinwerfer");
		arrayValues.add("Allradsystem");
		arrayValues.add("Klimaanlage oder -automatik");
		arrayValues.add("CD");
		arrayValues.add("Tempomat");
		arrayValues.add("ESP");
		arrayValues.add("Alarmanlage");
		arrayValues.add("Komfortsitze");
		arrayValues.add("Komfortzugang");
		arrayValues.add("Multifunktions-Lenkrad");
		arrayValues.add("Navigationssystem / Radio-Navigation");
		arrayValues.add("Niveauregulierung");
		arrayValues.add("Sitzverstellung elektrisch");
		arrayValues.add("Sportfahrwerk");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	
	public static HashMap<String, Object> carSearchParameterBodyTypeList(SearchProfile searchProfile)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		
		// ids gets a new list before each group; if one list were reused, every key entry would
		// point to the same object.
		ArrayList<Integer> 	ids = null; // Array der Ids aus der Liste des gleichen Fahrzeugtypen
		
		// bitte auswählen
		ids = new ArrayList<Integer>();
		ids.add(-1);
		arrayKeys.add(ids);

		ids = new ArrayList<Integer>();
		// Each key group is the set of ids that one body-type label stands for; index 1 pairs with
		// Cabrio.
		ids.add(5);
		ids.add(217);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(6);
		ids.add(227);
		ids.add(214);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(223);
		ids.add(222);
		ids.add(1);
		ids.add(219);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(8);
		ids.add(253);
		ids.add(19);
		ids.add(13);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(23);
		ids.add(11);
		ids.add(51);
		ids.add(57);
		ids.add(58);
		ids.add(59);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(22);
		ids.add(167);
		ids.add(213);
		ids.add(16);
		ids.add(70);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(49);
		ids.add(215);
		ids.add(218);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(3);
		// Some ids appear in more than one group: 70 also sits under Kleinbus, 11 also under
		// Kastenwagen, and 1 appears under both Fließheck and Limousine.
		ids.add(70);
		ids.add(11);
		ids.add(224);
		ids.add(220);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(20);
		ids.add(225);
		ids.add(226);
		ids.add(1);
		ids.add(2);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		// This 23-id group is index 10 and pairs with Nutzfahrzeug; the five-id group just before
		// it pairs with Limousine.
		ids.add(9);
		ids.add(213);
		ids.add(97);
		ids.add(120);
		ids.add(145);
		ids.add(52);
		ids.add(244);
		ids.add(82);
		ids.add(121);
		ids.add(146);
		ids.add(71);
		ids.add(62);
		ids.add(13);
		ids.add(12);
		ids.add(81);
		ids.add(126);
		ids.add(151);
		ids.add(72);
		ids.add(101);
		ids.add(127);
		ids.add(152);
		ids.add(60);
		ids.add(187);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(7);
		ids.add(221);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(212);
		ids.add(227);
		ids.add(216);
		ids.add(214);
		ids.add(43);
		arrayKeys.add(ids);
		
		ids = new ArrayList<Integer>();
		ids.add(14);
		ids.add(29);
		ids.add(27);
		ids.add(28);
		ids.add(51);
		arrayKeys.add(ids);
		
		
		
		ArrayList<String> arrayValues = new ArrayList<String>();
		// There are 14 labels matching the 14 key groups by index, with the placeholder at index 0
		// paired with [-1].
		arrayValues.add("bitte auswählen");
		arrayValues.add("Cabrio");
		arrayValues.add("Coupé");
		arrayValues.add("Fließheck");
		arrayValues.add("Geländewagen");
		arrayValues.add("Kastenwagen");
		arrayValues.add("Kleinbus");
		arrayValues.add("Kleinwagen");
		arrayValues.add("Kombi");
		arrayValues.add("Limousine");
		arrayValues.add("Nutzfahrzeug");
		arrayValues.add("Roadster");
		arrayValues.add("Sportwagen");
		arrayValues.add("Wohnmobil/ Wohnwagen");
		
		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);
		
		return result;
	}
	
	
	
	
	public static HashMap<String, Object> carSearchParameterManufacturerList(SearchProfile searchProfile, Context oContext)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> 					arrayKeys 				= new ArrayList<Integer>();
		ArrayList<String>					arrayValues 			= new ArrayList<String>();
		// The manufacturer list comes from the cache, and its order becomes the picker order after
		// the -1 placeholder.
		ArrayList<ManufacturerItem>			tmpListManufacturer		= CacheDataManager.getManufacturerItemList(oContext);
		
		// Key "ALL"
		arrayKeys.add(-1);
		arrayValues.add("bitte auswählen");
		
		for (int i = 0; i < tmpListManufacturer.size(); i++)
		{
			arrayKeys.add(tmpListManufacturer.get(i).getId());
			arrayValues.add(tmpListManufacturer.get(i).getName());
        }

		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}
	
	
	
	public static HashMap<String, Object> carSearchParameterModelItemList(SearchProfile searchProfile, Context oContext)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> 					arrayKeys 				= new ArrayList<Integer>();
		ArrayList<String>					arrayValues 			= new ArrayList<String>();
		ArrayList<ModelItem>				tmpListModelItem		= null;
		
		
		// **************************************************************
		// *** bitte auswählen
		// **************************************************************
		if (searchProfile.getManufacturerId() != null)
		{
			// The models are fetched only when a manufacturer id is set; without one, the result
			// is the single placeholder entry.
			tmpListModelItem = CacheDataManager.getModelListByManufacturerId(searchProfile.getManufacturerId(), oContext);
			// The placeholder is added before the models, so index 0 is always -1 and model i sits
			// at index i+1.
			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");
			for (int i = 0; i < tmpListModelItem.size(); i++)
			{
				arrayKeys.add(tmpListModelItem.get(i).getId());
				arrayValues.add(tmpListModelItem.get(i).getName());
	        }
		}
		else
		{
			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");
		}


		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}

	
	
	
	public static HashMap<String, Object> carSearchParameterModelItemGroupList(SearchProfile searchProfile, Context oContext)
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		ArrayList<Integer> 					arrayKeys 				= new ArrayList<Integer>();
		ArrayList<String>					arrayValues 			= new ArrayList<String>();
		ArrayList<ModelGroupItem>			tmpListModelGroupItem	= null;
		
		
		if (searchProfile.getManufacturerId() != null)
		{
			// Unlike the model list, this branch adds no -1 placeholder, so index 0 is the first
			// group; if the group list is empty, keys and values are both empty.
			tmpListModelGroupItem = CacheDataManager.getModelGroupListByManufacturerId(searchProfile.getManufacturerId(), oContext);
			for (int i = 0; i < tmpListModelGroupItem.size(); i++)
			{
				arrayKeys.add(tmpListModelGroupItem.get(i).getId());
				arrayValues.add(tmpListModelGroupItem.get(i).getName());
	        }
		}
		else
		{
			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");
		}

		result.put("arrayKeys", arrayKeys);
    	result.put("arrayValues", arrayValues);
    	
    	return result;
	}
	
	
	
	
	
	
	
	
	
	// #################################################################################################
	// KFZ-SUCHE : LISTENERGEBNISS SORTIEREN
	// #################################################################################################
	public static ArrayList<HashMap<String, String>> vehicleListSortItemList()
	{
		// Builds five maps in list order, each holding a "title" label and a "value" string. The
		// values mix case ("kw" next to "Price"), so they must stay exactly as written wherever
		// they are compared.
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		
		
		// Marke/Modell
		result.add(new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
			    put("title", "Marke/Modell");
			    put("value", "ManufacturerAndModel");
			}
		});
		
		// Preis
		result.add(new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
			    put("title", "Preis");
			    put("value", "Price");
			}
		});
		
		// Leistung
		result.add(new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
			    put("title", "Leistung");
			    put("value", "kw");
			}
		});
		
		// Laufleistung
		result.add(new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
			    put("title", "Laufleistung");
			    put("value", "Mileage");
			}
		});
		
		// Erstzulassung
		result.add(new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
			    put("title", "Erstzulassung");
			    put("value", "DateOfFirstRegistration");
			}
		});
		
				
		return result;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	// #################################################################################################
	// CMS LISTEN IN HOME FESTLEGEN
	// #################################################################################################
	public static ArrayList<String> getListOfCmsTypes()
	{
		// The order of the add calls is the order of the returned list, and a new list is built on
		// each call.
		ArrayList<String> listCmsTypes = new ArrayList<String>();
		
		listCmsTypes.add(CONST_HOME_MENU_NEWS);
		listCmsTypes.add(CONST_HOME_MENU_EVENTS);
		listCmsTypes.add(CONST_HOME_MENU_PDFDOWNLOADS);
		listCmsTypes.add(CONST_HOME_MENU_SERVICEOFFERS);
		listCmsTypes.add(CONST_HOME_MENU_ACCESSORYOFFERS);
		
		
		return listCmsTypes;
	}
	
	
	
	    
}
