/*
 * Caches web-service data in the default shared preferences as one JSON string under the key
 * "CacheData", and answers manufacturer, model and abbreviation lookups from that copy.
 * loadCacheData and loadManufacturerAndModells each build a fresh CacheDataItem from several
 * requests and save it whole through setCacheDataItem, so each run replaces the previous snapshot.
 * Every lookup calls getCacheDataItem and parses the stored JSON again, so one of the load methods
 * must have run first. Request parameters come from UserSettingsManager's current user settings,
 * mainly the customer GUID and an optional search profile.
 */
package de.alnotec.android.app2_0.becker_tiemann.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.alnotec.android.app2_0.becker_tiemann.helper.ApplicationClass;
import de.alnotec.android.app2_0.becker_tiemann.model.CacheDataItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ManufacturerItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelGroupItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.AmWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListGroupsByKuerzelIdRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsActiveDocumentIdsRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsLocationListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsManufacturerModelGroupListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.ListGroupsByKuerzelIdResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsActiveDocumentIdsresponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsLocationListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsManufacturerModelGroupListResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheDataManager {
	
	/**
	 * Reports whether anything is stored under "CacheData" by parsing it as a UserSettings object.
	 * A missing key yields the empty default string, which Gson parses to null, so the answer is
	 * then false.
	 */
	public static boolean isCacheDataItemAvailable(Context argContext) {
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getContext());
		Gson gson = new Gson();
		
		String json = appSharedPrefs.getString("CacheData", "");
		UserSettings userSettings = gson.fromJson(json, UserSettings.class);
		
		if (userSettings == null) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Serializes the whole item with plain Gson and replaces whatever was stored under
	 * "CacheData". commit() writes synchronously, so a getCacheDataItem call right after returns
	 * this item.
	 */
	public static void setCacheDataItem(CacheDataItem argCacheDataItem, Context argContext) {
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getContext());
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(argCacheDataItem);
		prefsEditor.putString("CacheData", json);
		prefsEditor.commit();
	}
	
	public static CacheDataItem getCacheDataItem(Context argContext) {
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getContext());
		// JSON numbers held as Object, such as the values in the abbreviation maps, are read as
		// Integer through nextInt instead of Gson's default Double. A stored 12 comes back as
		// Integer 12, not 12.0, which getKuerzelByGuidList relies on when it casts to
		// ArrayList<Integer>.
		Gson gson = new GsonBuilder().setObjectToNumberStrategy(in -> Integer.valueOf(in.nextInt())).create();
		String json = appSharedPrefs.getString("CacheData", "");
		// Returns null when nothing has been stored yet, since the empty default string parses to
		// null.
		return gson.fromJson(json, CacheDataItem.class);
	}
	
	/**
	 * Fetches location lists, manufacturers with model groups, abbreviation groups and active CMS
	 * document ids into a new CacheDataItem, then saves it as the whole cache. A request whose
	 * response reports an error adds nothing, so that part holds only what a fresh CacheDataItem
	 * starts with, not the earlier cached data.
	 */
	public static void loadCacheData(Context argContext) {
		iPhoneWebservice webservice = new iPhoneWebservice();
		CacheDataItem mCacheDataItem = new CacheDataItem();
		
		// StandorteTeam
		WsLocationListRequest tmpWsLocationListRequest = new WsLocationListRequest();
		// The three location requests differ only in the location type: team, vehicle search and
		// contact. Each uses language id 1 and start index 0, and each result goes to its own list
		// in the item.
		tmpWsLocationListRequest.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTYPLIST);
		tmpWsLocationListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		tmpWsLocationListRequest.setStringlocationTyp(DataSettings.CONST_TYPE_WSLOCATIONLIST_TEAM);
		tmpWsLocationListRequest.setNumberLanguageId(1);
		tmpWsLocationListRequest.setNumberStartIndex(0);
		
		WsLocationListResponse tmpWsLocationListResponse = webservice.peformLocationListRequest(tmpWsLocationListRequest);
		if (!tmpWsLocationListResponse.isHasError()) {
			mCacheDataItem.addLocationListForTeam(tmpWsLocationListResponse.getArrayItemList());
		}
		
		// StandorteFahrzeugsuche
		WsLocationListRequest tmpWsLocationListRequest2 = new WsLocationListRequest();
		tmpWsLocationListRequest2.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTYPLIST);
		tmpWsLocationListRequest2.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		tmpWsLocationListRequest2.setStringlocationTyp(DataSettings.CONST_TYPE_WSLOCATIONLIST_LOCATION);
		tmpWsLocationListRequest2.setNumberLanguageId(1);
		tmpWsLocationListRequest2.setNumberStartIndex(0);
		
		WsLocationListResponse tmpWsLocationListResponse2 = webservice.peformLocationListRequest(tmpWsLocationListRequest2);
		if (!tmpWsLocationListResponse2.isHasError()) {
			mCacheDataItem.addLocationListForCarSearch(tmpWsLocationListResponse2.getArrayItemList());
		}
		
		// StandorteKontakt
		WsLocationListRequest tmpWsLocationListRequest3 = new WsLocationListRequest();
		tmpWsLocationListRequest3.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTYPLIST);
		tmpWsLocationListRequest3.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		tmpWsLocationListRequest3.setStringlocationTyp(DataSettings.CONST_TYPE_WSLOCATIONLIST_CONTACT);
		tmpWsLocationListRequest3.setNumberLanguageId(1);
		tmpWsLocationListRequest3.setNumberStartIndex(0);
		
		WsLocationListResponse tmpWsLocationListResponse3 = webservice.peformLocationListRequest(tmpWsLocationListRequest3);
		if (!tmpWsLocationListResponse3.isHasError()) {
			mCacheDataItem.addLocationListForContact(tmpWsLocationListResponse3.getArrayItemList());
		}
		
		
		// ManufacturerModelGroupList
		WsManufacturerModelGroupListRequest mWsManufacturerModelGroupModelListRequest = new WsManufacturerModelGroupListRequest();
		mWsManufacturerModelGroupModelListRequest.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETMANUFACTURER);
		mWsManufacturerModelGroupModelListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		
		// Wenn Suchprofil -> Peform mit allen hinzugefügten Gesellschaften nach Hersteller
		ArrayList<String> guids = new ArrayList<String>();
		
		// A search profile supplies its full GUID list, and only without a profile is the
		// customer's own GUID sent. A profile with an empty GUID list sends an empty list here,
		// whereas loadManufacturerAndModells falls back to the customer GUID in that case.
		if (UserSettingsManager.getUserSettingsItem(argContext).getSearchProfile() != null) {
			guids.addAll(UserSettingsManager.getUserSettingsItem(argContext).getSearchProfile().getGuidList());
		}
		else {
			guids.add(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		}
		
		mWsManufacturerModelGroupModelListRequest.setGuidList(guids);
		// Asks for all manufacturers, not only the available ones. Both lists from the response
		// are stored.
		mWsManufacturerModelGroupModelListRequest.setOnlyAvailable(false);
		
		WsManufacturerModelGroupListResponse tmpWsManufacturerModelGroupModelListResponse = webservice.performManufacturerModelGroupListRequest(mWsManufacturerModelGroupModelListRequest);
		if (!tmpWsManufacturerModelGroupModelListResponse.isHasError()) {
			mCacheDataItem.addManufacturerItemsToAllList(tmpWsManufacturerModelGroupModelListResponse.getItemAllList());
			mCacheDataItem.addManufacturerItemsToAvailableList(tmpWsManufacturerModelGroupModelListResponse.getItemAvailableList());
		}
		
		// KuerzelList
		// BMW
		ListGroupsByKuerzelIdRequest listGroupsByKuerzelIdRequest = new ListGroupsByKuerzelIdRequest();
		// Abbreviation groups come from a separate service at a fixed endpoint, filtered by the
		// BMW group type and abbreviation id constants. The response items are added without an
		// error check.
		listGroupsByKuerzelIdRequest.setStringWebserviceUrl("http://kfzitem-webservice.example/SucheService.asmx/ListGroupsByKuerzelId");
		listGroupsByKuerzelIdRequest.setNumberGroupTypeId(BMW_Settings.GROUP_TYPE_ID);
		listGroupsByKuerzelIdRequest.setNumberKuerzelId(BMW_Settings.KUERZEL_ID);
		
		AmWebservice amWebservice = new AmWebservice();
		ListGroupsByKuerzelIdResponse response = amWebservice.performKuerzelds(listGroupsByKuerzelIdRequest);
		mCacheDataItem.getKuerzelIdList().addAll(response.getItems());
		
		// ActiveDocumentIds
		WsActiveDocumentIdsRequest tmpActiveDocumentIdsRequest = new WsActiveDocumentIdsRequest();
		tmpActiveDocumentIdsRequest.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETACTIVE_DOCUMENT_IDS);
		// The CMS types of the active entries for five home menu sections are appended in the
		// order news, events, PDF downloads, service offers, accessory offers. Each type is read
		// from the entry's "cmsType" key.
		tmpActiveDocumentIdsRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		
		// News
		ArrayList<HashMap<String, Object>> tmpList = UserSettingsManager.getUserSettingsItem(argContext).getActiveCmsTypesByCmsType(DataSettings.CONST_HOME_MENU_NEWS);
		for (int i = 0; i < tmpList.size(); i++) {
			HashMap<String, Object> tmpmap = tmpList.get(i);
			tmpActiveDocumentIdsRequest.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		// Events
		ArrayList<HashMap<String, Object>> tmpListEvents = UserSettingsManager.getUserSettingsItem(argContext).getActiveCmsTypesByCmsType(DataSettings.CONST_HOME_MENU_EVENTS);
		for (int i = 0; i < tmpListEvents.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListEvents.get(i);
			tmpActiveDocumentIdsRequest.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		// PdfDownloads
		ArrayList<HashMap<String, Object>> tmpListPdfDownloads = UserSettingsManager.getUserSettingsItem(argContext).getActiveCmsTypesByCmsType(DataSettings.CONST_HOME_MENU_PDFDOWNLOADS);
		for (int i = 0; i < tmpListPdfDownloads.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListPdfDownloads.get(i);
			tmpActiveDocumentIdsRequest.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		// ServiceAngebote
		ArrayList<HashMap<String, Object>> tmpListService = UserSettingsManager.getUserSettingsItem(argContext).getActiveCmsTypesByCmsType(DataSettings.CONST_HOME_MENU_SERVICEOFFERS);
		for (int i = 0; i < tmpListService.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListService.get(i);
			tmpActiveDocumentIdsRequest.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		// ZubehoerAngebote
		ArrayList<HashMap<String, Object>> tmpListZubehoer = UserSettingsManager.getUserSettingsItem(argContext).getActiveCmsTypesByCmsType(DataSettings.CONST_HOME_MENU_ACCESSORYOFFERS);
		for (int i = 0; i < tmpListZubehoer.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListZubehoer.get(i);
			tmpActiveDocumentIdsRequest.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		tmpActiveDocumentIdsRequest.setNumberLanguageId(1);
		// The returned content id list is stored as is, with no error check, before the new item
		// replaces the saved cache.
		WsActiveDocumentIdsresponse tmpActiveDocumentIdsresponse = webservice.performActiveDocumentIdListRequest(tmpActiveDocumentIdsRequest);
		// Zu mCacheDataItem hinzufügen
		mCacheDataItem.setActiveDocumentIdList(tmpActiveDocumentIdsresponse.getCmsContentIdList());
		
		// CacheDataItem in SharedPreferences speichern
		CacheDataManager.setCacheDataItem(mCacheDataItem, argContext);
	}
	
	/**
	 * Concatenates the all-list and then the available list. A manufacturer present in both
	 * therefore appears twice, with the all-list entry first, and the lookups below scan this
	 * combined list.
	 */
	public static ArrayList<ManufacturerItem> getManufacturerItemList(Context context) {
		CacheDataItem tmpCacheDataItem = CacheDataManager.getCacheDataItem(context);
		ArrayList<ManufacturerItem> result = new ArrayList<ManufacturerItem>();
		result.addAll(tmpCacheDataItem.getManufacturerItemsAll());
		result.addAll(tmpCacheDataItem.getManufacturerItemsAvailable());
		return result;
	}
	
	/**
	 * Returns true when the manufacturer with this id has model groups to search through. It
	 * returns false for an unknown id, or when the only group is the placeholder with id -1 and
	 * name "all". Only the first match in the combined list is examined.
	 */
	public static boolean hasManufacturerModelGroups(int argManufacturerId, Context argContext) {
		ArrayList<ManufacturerItem> manList = CacheDataManager.getManufacturerItemList(argContext);
		// Durchlaufe alle Hersteller
		// Wenn der Hersteller mit der ID argManufacturerId gefunden wurde prüfe
		// ob die Listenlänge 1 ist und die Id "-1" sowie der Name "all" sind
		// Wenn dies der Fall ist soll es eine Liste ohne Suche sein sobald er größer 1 ist
		// um auf die Modell Group Liste zuzugreifen soll er immer mit Suchfunktion sein
		
		for (int i=0;i<manList.size();i++) {
			// Suche den für Hersteller mit der ID argManufacurerId
			if (manList.get(i).getId() == argManufacturerId) {
				// A group list of length 0, or of 2 or more, skips the placeholder check and
				// returns true. A single group with id 7 gives true, while a single group (-1,
				// "all") gives false.
				if (manList.get(i).getModelGroupList().size() == 1) {
					// if the Model Group List size is one, check whether its only element is the placeholder
					if (manList.get(i).getModelGroupList().get(0).getId().equals(-1) && manList.get(i).getModelGroupList().get(0).getName().equals("all")) {
						// if this is true so it is not a modelgroup list and the user has not to search
						return false;
					}
				}
				// The manufacturer has real model groups
				return true;
			}
		}
		
		// A manufacturer that is not in the cached list ends here with false.
		return false;
	}
	
	/**
	 * Collects the groups of every entry with this id without stopping at the first, so a
	 * manufacturer in both cached lists contributes its groups twice. An unknown id gives an empty
	 * list.
	 */
	public static ArrayList<ModelGroupItem> getModelGroupListByManufacturerId(int argManufacturerId, Context argContext) {
		ArrayList<ModelGroupItem> modelGroupItemList = new ArrayList<ModelGroupItem>();
		
		ArrayList<ManufacturerItem> manList = CacheDataManager.getManufacturerItemList(argContext);
		for (int i=0;i<manList.size();i++) {
			if (manList.get(i).getId() == argManufacturerId) {
				modelGroupItemList.addAll(manList.get(i).getModelGroupList());
			}
		}
		
		return modelGroupItemList;
	}
	
	/**
	 * Flattens the models of all groups of the first manufacturer with this id. The break means a
	 * second entry for the same id, from the available list, is not read, and an unknown id gives
	 * an empty list.
	 */
	public static ArrayList<ModelItem> getModelListByManufacturerId(Integer argManufacturerId, Context argContext) {
		ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>();
		
		ArrayList<ManufacturerItem> manList = CacheDataManager.getManufacturerItemList(argContext);
		for (int i=0;i<manList.size();i++) {
			// Both ids are Integer objects here, so they are compared by intValue rather than by
			// reference.
			if (manList.get(i).getId().intValue() == argManufacturerId.intValue()) {
				for (int j=0;j<manList.get(i).getModelGroupList().size();j++) {
					modelItemList.addAll(manList.get(i).getModelGroupList().get(j).getModelItemList());
				}
				break;
			}
		}
		
		return modelItemList;
	}
	
	/**
	 * Returns the models of the matching group under the matching manufacturer. With no break,
	 * every matching manufacturer entry is searched, so an entry in both cached lists adds its
	 * models twice.
	 */
	public static ArrayList<ModelItem> getModelListByManufacturerIdByModelGroupId(int argManufacturerId, int argModelGroupId, Context argContext) {
		ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>(); 
		
		ArrayList<ManufacturerItem> manList = CacheDataManager.getManufacturerItemList(argContext);
		for (int i=0;i<manList.size();i++) {
			if (manList.get(i).getId() == argManufacturerId) {
				for (int j=0;j<manList.get(i).getModelGroupList().size();j++) {
					if (manList.get(i).getModelGroupList().get(j).getId().equals(argModelGroupId)) {
						modelItemList.addAll(manList.get(i).getModelGroupList().get(j).getModelItemList());
					}
				}
			}
		}

		return modelItemList;
	}
	
	/**
	 * Gathers the ids of every cached group whose "Name" equals argGuid, concatenated in list
	 * order, and returns an empty list on no match. Each map is expected to hold a String under
	 * "Name" and a list under "KurzelIds", whose numbers are Integer through the strategy in
	 * getCacheDataItem.
	 */
	public static ArrayList<Integer> getKuerzelByGuidList(String argGuid, Context argContext) {
		ArrayList<Integer> kuerzelList = new ArrayList<Integer>();
		
		CacheDataItem tmpCacheDataItem = CacheDataManager.getCacheDataItem(argContext);
		for (int i=0;i<tmpCacheDataItem.getKuerzelIdList().size();i++) {
			HashMap<String, Object> tmpMap= tmpCacheDataItem.getKuerzelIdList().get(i);
			
			if (((String) tmpMap.get("Name")).equals(argGuid)) {    
				kuerzelList.addAll((ArrayList<Integer>) tmpMap.get("KurzelIds"));
			}
		}
		return kuerzelList;
	}
	
	/**
	 * Reloads only manufacturers with models and the abbreviation groups, then saves them as the
	 * whole cache. Location lists and document ids from an earlier loadCacheData are therefore not
	 * carried into the new snapshot.
	 */
	public static void loadManufacturerAndModells(Context argContext) {
		iPhoneWebservice webservice = new iPhoneWebservice();
		CacheDataItem mCacheDataItem = new CacheDataItem();
		
		// ManufacturerModelGroupList
		WsManufacturerModelGroupListRequest mWsManufacturerModelGroupModelListRequest = new WsManufacturerModelGroupListRequest();
		mWsManufacturerModelGroupModelListRequest.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETMODEL);
		mWsManufacturerModelGroupModelListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		
		// Wenn Suchprofil -> Peform mit allen hinzugefügten Gesellschaften nach Hersteller
		ArrayList<String> guids = new ArrayList<String>();
		
		// Falls back to the customer's GUID when there is no search profile or its GUID list is
		// empty, so the list sent always has at least one entry.
		if (UserSettingsManager.getUserSettingsItem(argContext).getSearchProfile() != null
				&& UserSettingsManager.getUserSettingsItem(argContext).getSearchProfile().getGuidList().size()>0) {
			guids.addAll(UserSettingsManager.getUserSettingsItem(argContext).getSearchProfile().getGuidList());
		}
		else {
			guids.add(UserSettingsManager.getUserSettingsItem(argContext).getCustomerItem().getGuid());
		}
		
		mWsManufacturerModelGroupModelListRequest.setGuidList(guids);
		// Uses the model endpoint and the second request variant, and asks only for available
		// manufacturers, unlike loadCacheData.
		mWsManufacturerModelGroupModelListRequest.setOnlyAvailable(true);
		
		WsManufacturerModelGroupListResponse tmpWsManufacturerModelGroupModelListResponse = webservice.performManufacturerModelGroupListRequest_2(mWsManufacturerModelGroupModelListRequest);
		if (!tmpWsManufacturerModelGroupModelListResponse.isHasError()) {
			mCacheDataItem.addManufacturerItemsToAllList(tmpWsManufacturerModelGroupModelListResponse.getItemAllList());
			mCacheDataItem.addManufacturerItemsToAvailableList(tmpWsManufacturerModelGroupModelListResponse.getItemAvailableList());
		}
		
		// KuerzelList
		// BMW
		ListGroupsByKuerzelIdRequest listGroupsByKuerzelIdRequest = new ListGroupsByKuerzelIdRequest();
		// Same abbreviation request as in loadCacheData, again stored without an error check.
		listGroupsByKuerzelIdRequest.setStringWebserviceUrl("http://kfzitem-webservice.example/SucheService.asmx/ListGroupsByKuerzelId");
		listGroupsByKuerzelIdRequest.setNumberGroupTypeId(BMW_Settings.GROUP_TYPE_ID);
		listGroupsByKuerzelIdRequest.setNumberKuerzelId(BMW_Settings.KUERZEL_ID);
		
		AmWebservice amWebservice = new AmWebservice();
		ListGroupsByKuerzelIdResponse response = amWebservice.performKuerzelds(listGroupsByKuerzelIdRequest);
		mCacheDataItem.getKuerzelIdList().addAll(response.getItems());
		
		// CacheDataItem in SharedPreferences speichern
		CacheDataManager.setCacheDataItem(mCacheDataItem, argContext);
	}
}
