/*
 * Shows a splash image sized to the screen, then, if a data connection exists, loads settings and
 * cached data off the main thread and opens either the first-start location screen or the main
 * menu. onCreate starts GetLocationInformation, whose background step records whether a stored
 * user settings item existed and then calls loadData. loadData writes default settings when none
 * exist and refreshes the cache before createActiveIdList regroups the cached active document ids
 * by menu type. Without a connection only a dialog is shown and no data is loaded.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import de.alnotec.android.app2_0.becker_tiemann.CheckIntenertConnection;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CacheDataItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.HardwareSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class StartScreenActivity extends Activity implements OnCompletionListener {

	private Uri videoPath;
	private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsPdf = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsFotogalerie = new ArrayList<Integer>();
	private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<HashMap<String,Object>>();
	private boolean onCompletionFinish = false;
	private boolean firstStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startscreen);
		

		ImageView iVDefaultScreen = (ImageView) findViewById(R.id.defaultScreen);
		VideoView view = (VideoView) findViewById(R.id.defaultScreenVideoView);	
		
		// The size checks run in sequence and are not exclusive, so if several match, the last
		// matching one decides the image; 720 and anything wider share the largest image.
		if(HardwareSettings.isDisplayEqual240(getResources().getDisplayMetrics()))
		{
			iVDefaultScreen.setImageResource(R.drawable.default_240_320);
		}
		
		if(HardwareSettings.isDisplayEqual320(getResources().getDisplayMetrics()))
		{
			iVDefaultScreen.setImageResource(R.drawable.default_320_480);
		}
		
		if(HardwareSettings.isDisplayEqual480(getResources().getDisplayMetrics()))
		{
			iVDefaultScreen.setImageResource(R.drawable.default_480_800);
		}
		
		if(HardwareSettings.isDisplayEqual540(getResources().getDisplayMetrics()))
		{
			iVDefaultScreen.setImageResource(R.drawable.default_540_960);
		}
		
		if(HardwareSettings.isDisplayEqual720(getResources().getDisplayMetrics()) || HardwareSettings.isDisplayGreater720(getResources().getDisplayMetrics()))
		{
			iVDefaultScreen.setImageResource(R.drawable.default_720_1280);
		}
				
		// With no connection nothing is loaded and no next screen is started; the OK button only
		// opens the system settings screen, and the message asks the user to restart the app.
		if(!CheckIntenertConnection.checkInternetConnection(this))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			builder.setMessage("Sie haben keine aktive Datenverbindung. Um die App zu nutzen aktivieren Sie bitte die Datenverbindung und starten Sie die App neu.");
			
			// Add the buttons
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               // User clicked OK button
			        	   dialog.dismiss();
			        	   Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			        	   startActivity(intent);
			           }
			       });
			
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		else
		{
			new GetLocationInformation().execute();
		}
		
	}
	
	/**
	 * Does the settings and cache work on a background thread and then chooses the next screen on
	 * the main thread.
	 */
	private class GetLocationInformation extends AsyncTask<Void, Void, Void>
	{
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        Intent intent;
	        
	        // firstStart was set in doInBackground, which runs before onPostExecute, so the value
	        // is settled by the time it is read here.
	        if(firstStart)
	        {
	        	// first start
	        	intent = new Intent(StartScreenActivity.this, LocationSelectionFirstStartActivity.class);
	        }
	        else
	        {
	        	// has setting item -> no first start 
	        	intent = new Intent(StartScreenActivity.this, MenuActivity.class);
	        }
	        
	        startActivity(intent);
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	        // This must be read before loadData, because loadData stores a settings item when none
	        // exists; checking afterwards would always find one and never route to the first-start
	        // screen.
	        firstStart = !UserSettingsManager.isUserSettingItemAvailable(StartScreenActivity.this);
	        loadData(StartScreenActivity.this);
	        
	        return null;
	    }
	}
	
	/**
	 * Both branches load the cache and rebuild the active id list; the first-start branch first
	 * stores default settings, so later reads of the settings item succeed.
	 */
	public void loadData(Context context)
	{	
		if(!UserSettingsManager.isUserSettingItemAvailable(this))
		{
			UserSettings userSettings = new UserSettings();
			userSettings.setTrackingActive(true);
			// Defaults: tracking on, the first entry of the customer list as customer, and every
			// CMS type from Settings.cmsTypeList() marked active.
			userSettings.setCustomerItem(DataSettings.customerItemsList().get(0));
			
			for(int i =0; i < Settings.cmsTypeList().size(); i++)
			{
				userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));
			}
			UserSettingsManager.setUserSettingsItem(userSettings, this);
			
			CacheDataManager.loadCacheData(this);
			this.createActiveIdList();
		}
		else
		{
			CacheDataManager.loadCacheData(this);
			this.createActiveIdList();
		}
			
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		onCompletionFinish = true;
	}
	
	/**
	 * Reads the cached active document id list, whose maps carry a web-service type under "typ"
	 * and an id list under "activeDocumentIds", and merges the ids per menu type. Two entries that
	 * both map to the news type with ids [3,5] and [7] become a single news entry [3,5,7]. Types
	 * other than the five checked below are dropped, and duplicate ids are kept.
	 */
	public void createActiveIdList()
	{		
		ArrayList<HashMap<String, Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();	
		
		// The per-type lists are fields, so calling this method twice on the same instance adds
		// the ids again and appends a second set of maps.
		for(int i = 0; i < listIds.size(); i++)
		{
			HashMap<String, Object> tmpMap = listIds.get(i);
			String cmsType = Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ"));
			ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");
			
			if(cmsType.equals("CONST_HOME_MENU_NEWS")){
				listActiveIdsNews.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_EVENTS")){
				listActiveIdsEvents.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")){
				listActiveIdsPdf.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")){
				listActiveIdsService.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")){
				listActiveIdsZubehoer.addAll(ids);
			}
		}
		
		// Only non-empty types get a map, always in the order news, events, PDF downloads, service
		// offers, accessory offers; the new maps use the key "cmsType" instead of "typ".
		if(listActiveIdsNews.size() > 0)
		{
			HashMap<String, Object> mapNews = new HashMap<String, Object>();
			mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
			mapNews.put("activeDocumentIds", listActiveIdsNews);
			
			listActiveIdsWithMaps.add(mapNews);
		}
		
		if(listActiveIdsEvents.size() > 0)
		{
			HashMap<String, Object> mapEvents = new HashMap<String, Object>();
			mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
			mapEvents.put("activeDocumentIds", listActiveIdsEvents);
			
			listActiveIdsWithMaps.add(mapEvents);
		}
		
		if(listActiveIdsPdf.size() > 0)
		{
			HashMap<String, Object> mapPdf = new HashMap<String, Object>();
			mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
			mapPdf.put("activeDocumentIds", listActiveIdsPdf);
			
			listActiveIdsWithMaps.add(mapPdf);
		}
		
		if(listActiveIdsService.size() > 0)
		{
			HashMap<String, Object> mapService = new HashMap<String, Object>();
			mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
			mapService.put("activeDocumentIds", listActiveIdsService);
			
			listActiveIdsWithMaps.add(mapService);
		}
		
		if(listActiveIdsZubehoer.size() > 0)
		{
			HashMap<String, Object> mapZubehoer = new HashMap<String, Object>();
			mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
			mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);
			
			listActiveIdsWithMaps.add(mapZubehoer);
		}
		
		// Overwrites the cached active document id list with the regrouped list and stores the
		// item back through CacheDataManager.
		CacheDataItem item = CacheDataManager.getCacheDataItem(this);
		item.setActiveDocumentIdList(listActiveIdsWithMaps);
		CacheDataManager.setCacheDataItem(item, this);
		
	}

}
