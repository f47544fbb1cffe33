package de.alnotec.android.app2_0.becker_tiemann.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static app configuration: feature switches, page sizes, web service endpoints and the table that
 * maps the app's cms types to the names the web service uses.
 */
public class Settings {
	 
	/** Whether the vehicle search is a motorcycle search
	 */
	public static final boolean IS_MOTORCYCLE_SEARCH = false;
		 
	/** Whether the car search uses model groups
	 */
	public static final boolean CARSEARCH_WITH_MODEL_GROUP = true;
	
	/** Defines the number of elements to show in car search result list
	 */
    public static final int PAGESIZE_KFZLIST = 10;
    
    /** Defines the number of elements to show in news result list
	 */
    public static final int PAGESIZE_NEWS = 10;
    
    /** Defines the number of elements to show in events result list
	 */
    public static final int PAGESIZE_EVENTS = 10;
    
    /** Defines the number of elements to show in pdf downloads result list
	 */
    public static final int PAGESIZE_PDFDOWNLOADS = 10;
    
    /** Defines the number of elements to show in service angebote result list
	 */
    public static final int PAGESIZE_SERVICEOFFERS = 10;
    
    /** Defines the number of elements to show in accessory offers result list
     */
    public static final int PAGESIZE_ACCESSORYOFFERS = 10;
    
    /**
     * Defines whether to show the CO2 info text
     * */
    public static final boolean SHOW_CO2_INFOTEXT = true;
    
    /**
     * Defines whether to show the label for vat deductible
     */
    public static final boolean SHOW_VAT_DEDUCTIBLE = true;
    
	/**
	 * German number formatting, so 1234.5 is shown as "1.234,5".
	 */
	public static final Locale NUMBER_LOCALE = new Locale("de", "DE");
	
	/** Base URL of the versioned app web service
	 */
    public static final String WEBSERVICEURL = "https://appwebservice.example/1.11/iPhoneService.asmx/";
    
    /** Legt WS Version für Finanzierung fest
     */
    public static final String WEBSERVICEURL_FINANZIERUNG = "http://finance-webservice.example/1.6/iPhoneService.asmx/";
    
    /**
     * Not final, so it can be assigned at runtime and every reader sees the new value.
     */
    public static String PIWIK_SITE_ID = "YOUR_PIWIK_SITE_ID";
    
    /**
     * Each endpoint is the base URL plus a method name, so the base must end with "/"; for example
     * WEBSERVICEURL + "GetKfz" ends in "iPhoneService.asmx/GetKfz". Changing the base changes
     * every endpoint built from it.
     */
    public static final String WEBSERVICEURL_SENDCUSTOMMAIL = WEBSERVICEURL + "SendCustomMail";
    public static final String WEBSERVICEURL_SENDINQUERYMAIL = WEBSERVICEURL + "SendInquiryMail";
    public static final String WEBSERVICE_GET_CMS_CONTENT = WEBSERVICEURL + "GetCms2Content";
    
    public static final String WEBSERVICEURL_GETMANUFACTURER = WEBSERVICEURL + "GetManufacturer";
    public static final String WEBSERVICEURL_GETMODEL = WEBSERVICEURL + "GetKfzModellGroupByHersteller";
    public static final String WEBSERVICEURL_GETTYPLIST = WEBSERVICEURL + "GetTyp";
    public static final String WEBSERVICEURL_GETKFZ_LIST = WEBSERVICEURL + "GetKfzList";
    public static final String WEBSERVICEURL_GETKFZ_LIST_COUNT = WEBSERVICEURL + "GetKfzListCount";
    public static final String WEBSERVICEURL_GETKFZ = WEBSERVICEURL + "GetKfz";
	public static final String WEBSERVICEURL_GETACTIVE_DOCUMENT_IDS = WEBSERVICEURL + "getActiveDocumentIds";
	public static final String WEBSERVICEURL_GETTEAMGROUPS = WEBSERVICEURL + "GetTeamGroups";
	public static final String WEBSERVICEURL_GETTEAMLIST = WEBSERVICEURL + "GetTeamList";
	public static final String WEBSERVICEURL_GETTEAMMEMBER = WEBSERVICEURL + "GetTeamMember";
    public static final String WEBSERVICEURL_GETCONTACTINFO = WEBSERVICEURL + "GetAddress";
    
    // financing webservice
    public static final String WEBSERVICEURL_GETFINANCIAL_CALCULATION = WEBSERVICEURL_FINANZIERUNG + "GetFinancialCalculation";
    /**
     * The financing calls use their own base URL, not WEBSERVICEURL.
     */
    public static final String WEBSERVICEURL_GETFINANCIAL_OPTIONS = WEBSERVICEURL_FINANZIERUNG + "GetFinancialProducts";
	

	/** Defines the cms types of the app together with the cms type names used by the web service.
	 */
	public static ArrayList<HashMap<String, Object>> cmsTypeList()
	{
		// A new list and new maps are built on every call, so callers may change the result
		// without affecting other callers.
		ArrayList<HashMap<String, Object>> cmsTypeList = new ArrayList<HashMap<String, Object>>();
		
		cmsTypeList.add(new HashMap<String, Object>()
		{
			// Each anonymous HashMap subclass is Serializable and so declares its own
			// serialVersionUID.
			private static final long serialVersionUID = 1L;
			{
		        // "type" is the app constant and "cmsType" is the web service name; both are
		        // matched with equals elsewhere and must stay non-null.
		        put("type", "CONST_HOME_MENU_NEWS");
		        put("name", "Musterfirma Nordstadt");
		        put("cmsType", "News");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
			}
        });
		
		cmsTypeList.add(new HashMap<String, Object>()
		{
			private static final long serialVersionUID = 1L;
			{
		        put("type", "CONST_HOME_MENU_EVENTS");
		        put("name", "Musterfirma Nordstadt");
		        put("cmsType", "Events");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
			}
        });	
		
		cmsTypeList.add(new HashMap<String, Object>()
		{
			private static final long serialVersionUID = 1L;
			{
		        put("type", "CONST_HOME_MENU_PDFDOWNLOADS");
		        put("name", "Musterfirma Nordstadt");
		        put("cmsType", "PDF");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
			}
        });	
		
		cmsTypeList.add(new HashMap<String, Object>()
		{
			private static final long serialVersionUID = 1L;
			{
		        put("type", "CONST_HOME_MENU_SERVICEOFFERS");
		        put("name", "Musterfirma Nordstadt");
		        put("cmsType", "Serviceangebote");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
			}
        });	
		
		cmsTypeList.add(new HashMap<String, Object>()
		{
			private static final long serialVersionUID = 1L;
			{
		        put("type", "CONST_HOME_MENU_ACCESSORYOFFERS");
		        put("name", "Musterfirma Nordstadt");
		        put("cmsType", "Zubehoerangebote");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
			}
        });
		
		return cmsTypeList;
	}
	
	/**
	 * Matches on the "type" key, not on "cmsType". Returns an empty list when nothing matches or
	 * the argument is null.
	 */
	public static ArrayList<HashMap<String, Object>> getCmsTypeListByCmsType(String cmsType)
	{
		ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();
		
		for(int i = 0; i < cmsTypeList().size(); i++)
		{
			if(cmsTypeList().get(i).get("type").equals(cmsType))
			{
				tmpList.add(cmsTypeList().get(i));
			}
		}
		
		return tmpList;
	}
	
	/** Returns the app cms type for a cms type from the web service, or an empty string if none matches
	 */
	public static String getCmsTypeByWsCmsType(String wsCmsType)
	{
		String result = "";
		ArrayList<HashMap<String, Object>> tmpList = cmsTypeList();
		
		for(int i = 0; i < tmpList.size(); i++)
		{
			HashMap<String, Object> tmpMap = tmpList.get(i);
			
			// equals is called on the stored value, so a null wsCmsType matches nothing and "" is
			// returned.
			if(tmpMap.get("cmsType").equals(wsCmsType))
			{
				result = (String)tmpMap.get("type");
				// The first match wins, so "cmsType" values should stay unique within the table.
				break;
			}
		}
		
		return result;
	}
	
}
