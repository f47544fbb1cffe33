/*
 * Holds one user's app state: which CMS categories are active, the tracking flag, the current
 * search profile, the customer, favorites, the IDs of read CMS items per category, first-load
 * flags, read counters, saved search profiles and the app version. Active CMS types are
 * string-keyed maps, and entries are matched by their "type" and "cmsType" values. Getters hand
 * out the field's own list, so callers change this object's state through them. Setters store the
 * given list itself, and later changes to that list show up here. Saved search profiles and their
 * names live in two lists that must stay aligned by index.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

import de.alnotec.android.app2_0.becker_tiemann.model.CustomerItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSettings {
	// the current active cms types, defined by type and cms type
	private ArrayList<HashMap<String, Object>> activeCmsTypeList = new ArrayList<HashMap<String,Object>>();
	
	/**
	 * Primitive field, so tracking is off (false) until setTrackingActive is called.
	 */
	private boolean isTrackingActive;
	 
	 /**
	  * Stays null until setSearchProfile is called, and isSearchprofileAvailable tests exactly
	  * that.
	  */
	 private SearchProfile searchProfile;
	 
	 private CustomerItem customerItem;
	 
	 /**
	  * addFavoriteItemToList does not check for duplicates, so one vehicle can appear more than
	  * once; deleteFavoriteItemFromList removes every copy.
	  */
	 private ArrayList<FavoriteItem> favoriteItemList = new ArrayList<FavoriteItem>();
	
	 private String appVersion;
	/**
	 * One list of read item IDs per CMS category; the add methods append without checking, so the
	 * same ID can be stored twice.
	 */
	private ArrayList<Integer> readCmsItems_News = new ArrayList<Integer>();
	private ArrayList<Integer> readCmsItems_Events = new ArrayList<Integer>();
	private ArrayList<Integer> readCmsItems_PdfDownloads = new ArrayList<Integer>();
	private ArrayList<Integer> readCmsItems_ServiceAngebote = new ArrayList<Integer>();
	private ArrayList<Integer> readCmsItems_ZubehoerAngebote = new ArrayList<Integer>();
	private ArrayList<Integer> readCmsItems_Fotogalerie = new ArrayList<Integer>();
	
	 /**
	  * Boxed flags that start as false; the setters accept null, so a getter can return null after
	  * such a call.
	  */
	 private Boolean firstLoadNews = false;
	 private Boolean firstLoadEvents = false;
	 private Boolean firstLoadPdf_Downloads = false;
	 private Boolean firstLoadServiceangebote = false;
	 private Boolean firstLoadZubehoerangebote = false;
	 private Boolean firstLoadFotogalerie = false;
	 
	 /**
	  * Counters start at 0; the setters store any int, including negative values.
	  */
	 private int readNewsMessages;
	 private int readEventsMessages;
	 private int readPdfDownloadsMessages;
	 private int readServiceMessages;
	 private int readZubehoerMessages;
	 private int readFotogalerieMessages;
	 
	 /**
	  * Appended to by addCmsTypeToListFirstLoad with no duplicate check.
	  */
	 private ArrayList<String> firstLoadCmsType = new ArrayList<String>();


	 /**
	  * Parallel to listSearchprofiles: the name at index i belongs to the profile at index i, so
	  * add to both lists together to keep them aligned.
	  */
	 private ArrayList<String> searchProfileNames = new ArrayList<String>();
	 private ArrayList<SearchProfile> listSearchprofiles = new ArrayList<SearchProfile>();
	 
	 
	 public CustomerItem getCustomerItem() {
		return customerItem;
	}
	public void setCustomerItem(CustomerItem customerItem) {
		this.customerItem = customerItem;
	}
	
	public Boolean getFirstLoadNews() {
		return firstLoadNews;
	}
	public void setFirstLoadNews(Boolean firstLoadNews) {
		this.firstLoadNews = firstLoadNews;
	}


	/**
	 * Compares the argument with each stored entry's "type" value, such as "CONST_HOME_MENU_NEWS",
	 * not with its "cmsType". It returns the stored maps themselves in a new list, or an empty
	 * list if nothing matches. A stored entry without a "type" key throws NullPointerException.
	 */
	public ArrayList<HashMap<String,Object>> getActiveCmsTypesByCmsType(String cmsType) 
	{
		ArrayList<HashMap<String,Object>> result = new ArrayList<HashMap<String,Object>>();
		
		for(int i = 0; i < this.activeCmsTypeList.size(); i++)
		{
			if(this.activeCmsTypeList.get(i).get("type").equals(cmsType))
			{
				result.add(this.activeCmsTypeList.get(i));
			}
		}
		return result;
	}
	/**
	 * Stores the caller's list itself, so later add and remove calls here change that list too.
	 */
	public void setActiveCmsTypeList(ArrayList<HashMap<String, Object>> activeCmsTypeList) 
	{
		this.activeCmsTypeList = activeCmsTypeList;
	}
	
	/**
	 * No duplicate check. Because removeActiveCmsType drops only the first match, a type added
	 * twice stays active after one removal. A plain HashMap copy is stored, because Gson writes the
	 * anonymous map subclasses of Settings.cmsTypeList() as null.
	 */
	public void addActiveCmsType(HashMap<String,Object> activeType)
	{
		this.activeCmsTypeList.add(new HashMap<String,Object>(activeType));
	}
	
	/**
	 * Removes a specific cms type from the list
	 * @param activeType that should be removed
	 */
	public void removeActiveCmsType(HashMap<String,Object> activeType)
	{
		// Stays -1 if no entry matches, and then nothing is removed.
		int pos = -1;
		
		for(int i = 0; i < this.activeCmsTypeList.size(); i++)
		{
			HashMap<String,Object> locType = this.activeCmsTypeList.get(i);
			
			// Both "cmsType" and "type" must match. The call is made on the stored value, so a
			// stored entry without a key throws, while a missing key in activeType only gives no
			// match.
			if(locType.get("cmsType").equals(activeType.get("cmsType")) &&
			locType.get("type").equals(activeType.get("type")))
			{
				pos = i;
				break;
			}
		}
		
		if(pos >= 0)
			this.activeCmsTypeList.remove(pos);
	}
	
	/**
	 * Uses the same two-key match as removeActiveCmsType and returns true at the first hit, false
	 * for an empty list.
	 */
	public boolean isCmsTypeActive(HashMap<String,Object> activeType)
	{
		boolean result = false;

		for(int i = 0; i < this.activeCmsTypeList.size(); i++)
		{
			HashMap<String,Object> locType = this.activeCmsTypeList.get(i);
			
			if(locType.get("cmsType").equals(activeType.get("cmsType")) &&
			locType.get("type").equals(activeType.get("type")))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public boolean isTrackingActive() {
		return isTrackingActive;
	}
	public void setTrackingActive(boolean isTrackingActive) {
		this.isTrackingActive = isTrackingActive;
	}
	
	public SearchProfile getSearchProfile() {
		return searchProfile;
	}
	public void setSearchProfile(SearchProfile searchProfile) {
		this.searchProfile = searchProfile;
	}
	/**
	 * Returns true exactly when a search profile has been set and not reset to null.
	 */
	public boolean isSearchprofileAvailable()
	{
		boolean result = false;
		
		if(searchProfile != null)
		{
			result = true;
		}
		
		return result;
	}
	
	public ArrayList<FavoriteItem> getFavoriteItemList() {
		return favoriteItemList;
	}
	public void setFavoriteItemList(ArrayList<FavoriteItem> favoriteItemList) {
		this.favoriteItemList = favoriteItemList;
	}
	public void addFavoriteItemToList(FavoriteItem favoriteItem) {
		this.favoriteItemList.add(favoriteItem);
	}
	/**
	 * Removes every favorite with the given vehicle ID. After a removal, i-- makes the loop check
	 * the element that moved into the same slot. For example, IDs [5,5,7] with 5 become [5,7] and
	 * then [7], and 7 stays.
	 */
	public void deleteFavoriteItemFromList(Integer vehicleID){
		for(int i = 0; i < favoriteItemList.size(); i ++){
			if(favoriteItemList.get(i).getVehicleId().equals(vehicleID)){
				favoriteItemList.remove(i);
				i--;
			}
		}
	}
	/**
	 * The int argument selects ArrayList.remove(int index). The same position is removed from both
	 * lists, and an out-of-range index throws IndexOutOfBoundsException. The profile list changes
	 * first, so if the names list is shorter, the second call throws after the profile has already
	 * been removed.
	 */
	public void deleteSearchProfileFromList(int searchProfilePosition){
		listSearchprofiles.remove(searchProfilePosition);
		searchProfileNames.remove(searchProfilePosition);
	}

	/**
	 * List of all read news CMS items
	 * @return ids of the read news items
	 */
	public ArrayList<Integer> getReadCmsItems_News() {
		return readCmsItems_News;
	}
	public void setReadCmsItems_News(ArrayList<Integer> readCmsItems_News) {
		this.readCmsItems_News = readCmsItems_News;
	}

	public ArrayList<Integer> getReadCmsItems_Events() {
		return readCmsItems_Events;
	}
	public void setReadCmsItems_Events(ArrayList<Integer> readCmsItems_Events) {
		this.readCmsItems_Events = readCmsItems_Events;
	}

	public ArrayList<Integer> getReadCmsItems_PdfDownloads() {
		return readCmsItems_PdfDownloads;
	}
	public void setReadCmsItems_PdfDownloads(ArrayList<Integer> readCmsItems_PdfDownloads) {
		this.readCmsItems_PdfDownloads = readCmsItems_PdfDownloads;
	}

	public ArrayList<Integer> getReadCmsItems_ServiceAngebote() {
		return readCmsItems_ServiceAngebote;
	}
	public void setReadCmsItems_ServiceAngebote(ArrayList<Integer> readCmsItems_ServiceAngebote) {
		this.readCmsItems_ServiceAngebote = readCmsItems_ServiceAngebote;
	}
	public ArrayList<Integer> getReadCmsItems_ZubehoerAngebote() {
		return readCmsItems_ZubehoerAngebote;
	}
	public void setReadCmsItems_ZubehoerAngebote(ArrayList<Integer> readCmsItems_ZubehoerAngebote) {
		this.readCmsItems_ZubehoerAngebote = readCmsItems_ZubehoerAngebote;
	}

	

	/**
	 * Each add method appends to its category's list as-is; calling it twice with one ID stores
	 * that ID twice.
	 */
	public void addReadCmsItem_NewsToList(Integer item_News) {
		this.readCmsItems_News.add(item_News);
	}
	public void addReadCmsItem_EventsToList(Integer item_Events) {
		this.readCmsItems_Events.add(item_Events);
	}
	public void addReadCmsItem_PdfDownloadsToList(Integer item_PdfDownloads) {
		this.readCmsItems_PdfDownloads.add(item_PdfDownloads);
	}
	public void addReadCmsItem_ServiceAngeboteToList(Integer item_ServiceAngebote) {
		this.readCmsItems_ServiceAngebote.add(item_ServiceAngebote);
	}
	public void addReadCmsItem_ZubehoerAngeboteToList(Integer item_ZubehoerAngebote) {
		this.readCmsItems_ZubehoerAngebote.add(item_ZubehoerAngebote);
	}
	public Boolean getFirstLoadEvents() {
		return firstLoadEvents;
	}
	public void setFirstLoadEvents(Boolean firstLoadEvents) {
		this.firstLoadEvents = firstLoadEvents;
	}
	public Boolean getFirstLoadPdf_Downloads() {
		return firstLoadPdf_Downloads;
	}
	public void setFirstLoadPdf_Downloads(Boolean firstLoadPdf_Downloads) {
		this.firstLoadPdf_Downloads = firstLoadPdf_Downloads;
	}
	public Boolean getFirstLoadServiceangebote() {
		return firstLoadServiceangebote;
	}
	public void setFirstLoadServiceangebote(Boolean firstLoadServiceangebote) {
		this.firstLoadServiceangebote = firstLoadServiceangebote;
	}
	public Boolean getFirstLoadZubehoerangebote() {
		return firstLoadZubehoerangebote;
	}
	public void setFirstLoadZubehoerangebote(Boolean firstLoadZubehoerangebote) {
		this.firstLoadZubehoerangebote = firstLoadZubehoerangebote;
	}


	public int getReadNewsMessages() {
		return readNewsMessages;
	}
	 public void setReadNewsMessages(int readNewsMessages){
		 this.readNewsMessages = readNewsMessages;
	 }

	 /**
	  * Returns the live list, so changes by the caller are kept.
	  */
	 public ArrayList<String> getFirstLoadCmsType(){
		 return firstLoadCmsType;
	 }
	public void setFirstLoadCmsType(ArrayList<String> firstLoadCmsType){
		this.firstLoadCmsType = firstLoadCmsType;
	}
	public void addCmsTypeToListFirstLoad(String cmsTypeToListFirstLoad){
		this.firstLoadCmsType.add(cmsTypeToListFirstLoad);
	}
	 public int getReadEventsMessages(){
		 return readEventsMessages;
	 }
	 public void setReadEventsMessages(int readEventsMessages){
		 this.readEventsMessages = readEventsMessages;
	 }
	 
	 public int getReadPdfDownloadsMessages(){
		 return readPdfDownloadsMessages;
	 }
	 public void setReadPdfDownloadsMessages(int readPdfDownloadsMessages){
		 this.readPdfDownloadsMessages = readPdfDownloadsMessages;
	 }
	 
	 public int getReadServiceMessages(){
		 return readServiceMessages;
	 }
	 public void setReadServiceMessages(int readServiceMessages){
		 this.readServiceMessages = readServiceMessages;
	 }
	 
	 public int getReadZubehoerMessages(){
		 return readZubehoerMessages;
	 }
	 public void setReadZubehoerMessages(int readZubehoerMessages){
		 this.readZubehoerMessages = readZubehoerMessages;
	 }
	public ArrayList<String> getSearchProfileNames() {
		return searchProfileNames;
	}
	public void setSearchProfileNames(ArrayList<String> searchProfileNames) {
		this.searchProfileNames = searchProfileNames;
	}
	public ArrayList<SearchProfile> getListSearchprofiles() {
		return listSearchprofiles;
	}
	public void setListSearchprofiles(ArrayList<SearchProfile> listSearchprofiles) {
		this.listSearchprofiles = listSearchprofiles;
	}
	/**
	 * Adds only the name; call addSearchProfileToList as well, or the index pairing with the
	 * profile list shifts.
	 */
	public void addNameToList(String searchProfileName){
		this.searchProfileNames.add(searchProfileName);
	}
	public void addSearchProfileToList(SearchProfile searchProfile){
		this.listSearchprofiles.add(searchProfile);
	}
	public ArrayList<Integer> getReadCmsItems_Fotogalerie() {
		return readCmsItems_Fotogalerie;
	}
	public void setReadCmsItems_Fotogalerie(ArrayList<Integer> readCmsItems_Fotogalerie) {
		this.readCmsItems_Fotogalerie = readCmsItems_Fotogalerie;
	}
	public Boolean getFirstLoadFotogalerie() {
		return firstLoadFotogalerie;
	}
	public void setFirstLoadFotogalerie(Boolean firstLoadFotogalerie) {
		this.firstLoadFotogalerie = firstLoadFotogalerie;
	}
	public int getReadFotogalerieMessages(){
		return readFotogalerieMessages;
	}
	public void setReadFotogalerieMessages(int readFotogalerieMessages){
		this.readFotogalerieMessages = readFotogalerieMessages;
	}
	/**
	 * Appends to the photo-gallery read list with no duplicate check, like the other category add
	 * methods.
	 */
	public void addReadFotoGalerieToList(Integer item_Fotogalerie) {
		this.readCmsItems_Fotogalerie.add(item_Fotogalerie);
	}


	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * Null until set; it is stored as given, with no format check.
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
