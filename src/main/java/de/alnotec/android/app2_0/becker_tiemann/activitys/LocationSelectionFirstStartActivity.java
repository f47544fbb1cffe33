/*
 * First-start screen that lists every customer location from DataSettings as a tappable row, shown
 * below a fallback image scaled to the display width. Tapping a row creates new user settings for
 * that location, with tracking on and every CMS type active, and saves them. It then runs
 * GetLocationInformation, which shows a progress dialog and, in the background, runs loadData, the
 * cache load and createActiveIdList before starting MenuActivity. createActiveIdList regroups the
 * cached active document ids by the app's CMS type and writes them back into the cache.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CacheDataItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.HardwareSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * class for showing all filier choises in a table with location names
 * 
 *
 */
public class LocationSelectionFirstStartActivity extends Activity implements View.OnClickListener{
		
    private TableLayout tl_locationSelection;		    
	private ImageView ivHeaderTitle;
	
	/**
	 * Each call to createActiveIdList starts these lists afresh, so a second call does not add to
	 * what an earlier one collected.
	 */
	private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsPdf = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();
	
	/**
	 * This is the result of createActiveIdList: one map per CMS type that has at least one id,
	 * with the keys "cmsType" and "activeDocumentIds".
	 */
	private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);
	    
	    // requestWindowFeature must precede setContentView; the custom title is only set when the
	    // feature was granted.
	    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.location_selection);

	    if (customTitleSupported )
	    {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	    }
	    		
		tl_locationSelection = (TableLayout) this.findViewById(R.id.tableLayout_locationSelection);
		
		ImageView ivKvFallback = (ImageView) findViewById(R.id.idKvFallback);
		
		Drawable d = getResources().getDrawable(R.drawable.fallback);
		// The fallback drawable is cast to BitmapDrawable to obtain a Bitmap that can be scaled.
		Bitmap tmpBm = ((BitmapDrawable) d).getBitmap();
		
		// These are separate ifs. If more than one display check matches, the last matching one
		// sets the image. Displays wider than 720 use the 720 scaling.
		if (HardwareSettings.isDisplayEqual240(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm, HardwareSettings.getDisplaywith240()));
		}
		if (HardwareSettings.isDisplayEqual320(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm, HardwareSettings.getDisplaywith320()));
		}
		if (HardwareSettings.isDisplayEqual480(getResources().getDisplayMetrics())) {
			// Only the 480 case first resizes the source to a fixed 480x173 before the width-based
			// scaling.
			tmpBm = Bitmap.createScaledBitmap(tmpBm,  480, 173, true);
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm, HardwareSettings.getDisplaywith480()));
		}
		if (HardwareSettings.isDisplayEqual540(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm, HardwareSettings.getDisplaywith540()));
		}
		if (HardwareSettings.isDisplayEqual720(getResources().getDisplayMetrics()) || 
				HardwareSettings.isDisplayGreater720(getResources().getDisplayMetrics())
			) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm, HardwareSettings.getDisplaywith720()));
		}
		
		// Row i is tagged with i, which onClick uses to look up the same customer item.
		for(int i = 0; i < DataSettings.customerItemsList().size(); i++) {			
			
			TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.tablerow_with_textfiled_and_arrow, null);			
			row.setTag(i);
			row.setOnClickListener(this);					
			
			((TextView) row.findViewById(R.id.textViewIntableRowWithTextfieldAndArrow)).setText(DataSettings.customerItemsList().get(i).getCustomerName());
			
			this.tl_locationSelection.addView(row);
		}
	}
    
    @Override
    public void onClick(View view) {   	    	
    	
    	// The settings are built from scratch, so saving them replaces any stored settings.
    	UserSettings userSettings = new UserSettings();
		userSettings.setCustomerItem(DataSettings.customerItemsList().get((Integer) view.getTag()));
		userSettings.setTrackingActive(true);
    			
		// Every CMS type in Settings is activated for the new user.
		for (int i = 0; i < Settings.cmsTypeList().size(); i++) {			
			userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));			
		}
		
		// The settings are saved before the task starts, so loadData finds them present and leaves
		// them untouched.
		UserSettingsManager.setUserSettingsItem(userSettings, this);
		
		// The task does the loading off the UI thread and opens the menu when it finishes.
		new GetLocationInformation().execute();						
    }
	
    /**
     * This acts only when no settings are stored and exactly one customer exists, storing the same
     * defaults a tap would. After a tap has saved settings, it does nothing.
     */
    public void loadData(Context context) {
		
    	// set usersettings for the only possible customer item (case: only one location available)
    	if (!UserSettingsManager.isUserSettingItemAvailable(this) && DataSettings.customerItemsList().size() == 1) {
    		
    		UserSettings userSettings = new UserSettings();
    		userSettings.setTrackingActive(true);
    		userSettings.setCustomerItem(DataSettings.customerItemsList().get(0));
    			
    		for (int i = 0; i < Settings.cmsTypeList().size(); i++) {			
    			userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));			
    		}
    		
    		UserSettingsManager.setUserSettingsItem(userSettings, this);	
    	}					
	}
   
   public void createActiveIdList() {
	   
	   listActiveIdsNews = new ArrayList<Integer>();
	   listActiveIdsEvents = new ArrayList<Integer>();
	   listActiveIdsPdf = new ArrayList<Integer>();
	   listActiveIdsService = new ArrayList<Integer>();
	   listActiveIdsZubehoer = new ArrayList<Integer>();
	   listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();
	   
	   // Each cached entry maps "typ" to a web service type string and "activeDocumentIds" to a
	   // list of ids.
	   ArrayList<HashMap<String, Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();	   
	   
	   for (int i = 0; i < listIds.size(); i++) {
		   
		   HashMap<String, Object> tmpMap = listIds.get(i);
		   String cmsType = Settings.getCmsTypeByWsCmsType(((String) tmpMap.get("typ")));
		   
		   ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");
		   
		   // These are independent ifs, so a type matching none of the five is dropped. Entries
		   // with the same type merge into one list; for example, two news entries with [1,2] and
		   // [3] give [1,2,3].
		   if (cmsType.equals("CONST_HOME_MENU_NEWS")) {
			   listActiveIdsNews.addAll(ids);
		   }
		   
		   if (cmsType.equals("CONST_HOME_MENU_EVENTS")) {
			   listActiveIdsEvents.addAll(ids);
		   }
		   
		   if (cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
			   listActiveIdsPdf.addAll(ids);
		   }
		   
		   if (cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
			   listActiveIdsService.addAll(ids);
		   }
		   
		   if (cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
			   listActiveIdsZubehoer.addAll(ids);
		   }
		   
	   }
	   
	   // Empty groups are left out, and the groups are added in a fixed order: news, events, PDF,
	   // service, accessory.
	   if (listActiveIdsNews.size() > 0) {
		   final HashMap<String, Object> mapNews = new HashMap<String, Object>();
		   mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
		   mapNews.put("activeDocumentIds", listActiveIdsNews);
		   listActiveIdsWithMaps.add(mapNews);
	   }
	   
	   if (listActiveIdsEvents.size() > 0) {
		   final HashMap<String, Object> mapEvents = new HashMap<String, Object>();
		   mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
		   mapEvents.put("activeDocumentIds", listActiveIdsEvents);
		   listActiveIdsWithMaps.add(mapEvents);
	   }
	   
	   if (listActiveIdsPdf.size() > 0) {
		   final HashMap<String, Object> mapPdf = new HashMap<String, Object>();
		   mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
		   mapPdf.put("activeDocumentIds", listActiveIdsPdf);
		   listActiveIdsWithMaps.add(mapPdf);
	   }
	   
	   if (listActiveIdsService.size() > 0) {
		   final HashMap<String, Object> mapService = new HashMap<String, Object>();
		   mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
		   mapService.put("activeDocumentIds", listActiveIdsService);
		   listActiveIdsWithMaps.add(mapService);
	   }
	   
	   if (listActiveIdsZubehoer.size() > 0) {
		   final HashMap<String, Object> mapZubehoer = new HashMap<String, Object>();
		   mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
		   mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);
		   listActiveIdsWithMaps.add(mapZubehoer);
	   }
	   
	   // The cache item is read again, its list is replaced with the regrouped form, and it is
	   // saved.
	   CacheDataItem item = CacheDataManager.getCacheDataItem(this);
	   item.setActiveDocumentIdList(listActiveIdsWithMaps);
	   
	   CacheDataManager.setCacheDataItem(item, this);
	   
   }
   
   private class GetLocationInformation extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			// The indeterminate dialog is shown on the UI thread before the background work
			// begins.
			progressDialog = ProgressDialog.show(LocationSelectionFirstStartActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
			// This runs on the UI thread after doInBackground returns. This activity is not
			// finished, so it stays below the menu in the back stack.
			progressDialog.dismiss();			
		
	    	Intent intent = new Intent(LocationSelectionFirstStartActivity.this, MenuActivity.class);
	    	startActivity(intent);
			           
		}

		@Override
		protected Void doInBackground(Void... params) {	
					
		    // Order matters: user settings are ensured first, then the cache is loaded, and only
		    // then are its active ids regrouped.
		    loadData(LocationSelectionFirstStartActivity.this);			    
		    CacheDataManager.loadCacheData(LocationSelectionFirstStartActivity.this);		    		
			
			createActiveIdList();
				
			return null;
		}

	}


}
