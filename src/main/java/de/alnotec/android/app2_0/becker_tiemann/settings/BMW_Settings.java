/*
 * Holds constants for a car search webservice: a base URL, endpoint URLs formed by appending
 * method names to it, an image host, and fixed values used in requests.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

public class BMW_Settings {

	public static final String AM_WEBSERVICE_URL = "http://webservice.carsearch.example/SucheService.asmx/";
	/**
	 * The base ends with "/", so for example appending "ListCars" yields
	 * ".../SucheService.asmx/ListCars".
	 */
	public static final String AM_WEBSERVICE_LIST_CARS = AM_WEBSERVICE_URL + "ListCars";
	public static final String AM_WEBSERVICE_LIST_CARS_IDS = AM_WEBSERVICE_URL + "ListCarIds";
	public static final String AM_WEBSERVICE_GET_CAR = AM_WEBSERVICE_URL + "GetCar";
	public static final String AM_WEBSERVICE_GET_SEARCH_COUNT = AM_WEBSERVICE_URL
			+ "GetSearchCount";
	public static final String AM_WEBSERVICE_LISTSEARCHABLEITEMS = AM_WEBSERVICE_URL
			+ "ListSearchableItems";
	public static final String AM_WEBSERVICE_LISTGROUPSBYKUERZELID = AM_WEBSERVICE_URL
			+ "ListGroupsByKuerzelId";
	public static final String AM_WEBSERVICE_LISTEQUIPMENT_ITEMS = AM_WEBSERVICE_URL
			+ "ListSearchableEquipment";
	public static final String AM_WEBSERVICE_IMAGE_URL = "http://images.carsearch.example";

	// WEBSERVICE DATA
	public static final String SOURCESYSTEM = "BmwHoSite";
	public static final String ITEMTYPE = "ModelVarianten";
	public static final Integer CONTEXT_ID = 2;
	public static final Integer KUERZEL_ID = 150;
	public static final Integer GROUP_TYPE_ID = 4;
	public static final int FINANCINGOPTIONS = 1;

}
