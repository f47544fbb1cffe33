package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.LocationContactAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsContactRequest;

import java.util.ArrayList;

/**
 * Lists the contact locations, grouped into sections, in a list view. buildContactRequest opens
 * ContactActivity for one chosen location.
 */
public class LocationSelectionForContactActivity extends Activity implements ActivityInterface, View.OnClickListener {

	private LocationContactAdapter locationContactAdapter;
	private ListView			  locationSelectionForContact;
	private ImageView			  backArrow;
	private ImageView			  menuButton;
	private ImageView			  iv_header;
	private TextView			  tv_viewTitle;
	private String				  viewTitle;
	
	/** 
	 * Handles onCreate event for the current activity
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// call connectVariableToXmlFields() and getIntentParameter() method
		connectVariableToXmlFields();
		// Views are bound first, then the title extra is read. setViewContent needs both
		// tv_viewTitle and viewTitle, so it must come after these two calls.
		getIntentParameter();
		
		// call setViewContent() method
		setViewContent();
		
		// Tracking runs in an AsyncTask so the tracking call does not block the UI thread. The
		// page name becomes params[0].
		new TrackpageView().execute("Kontakt/Standortliste");
		
		// read actual locations from cache data item
		ArrayList<LocationItem> tmpResult = CacheDataManager.getCacheDataItem(this).getLocationContact();
		
		// The flattened list mixes String section headers and LocationItem rows, so the adapter
		// has to tell them apart by type. Example: a section "A" with 2 items followed by a
		// section "" with 1 item gives ["A", item, item, item].
		ArrayList<Object> tmpList = new ArrayList<>();
		
		// flatten the grouped list: non-empty section name followed by the items of its section
		for (int i = 0; i < DataSettings.contactLocationGroupedList(tmpResult).size(); i++) {
      // Every group map must hold a non-null "sectionName", or toString() throws. An empty name
      // adds no header, so that section's items run on directly under the previous header.
      if (DataSettings.contactLocationGroupedList(tmpResult).get(i).get("sectionName").toString().length() > 0) {
        tmpList.add(DataSettings.contactLocationGroupedList(tmpResult).get(i).get("sectionName"));
      }

      // "sectionItemList" must hold an ArrayList of LocationItem. The cast is unchecked, so a
      // wrong element type only fails later, when an element is used.
      ArrayList<LocationItem> tmp = (ArrayList<LocationItem>) DataSettings.contactLocationGroupedList(tmpResult).get(i).get("sectionItemList");
      for (int j = 0; j < tmp.size(); j++) {
        tmpList.add(tmp.get(j));
      }
    }

    locationContactAdapter = new LocationContactAdapter(this, tmpList);
		locationSelectionForContact.setAdapter(locationContactAdapter);
	}
	
	/** 
	 * Get intent parameters for current activity
	 */
	public void getIntentParameter() {
		
		// get title text for view from previous activity
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	/** 
	 * Connect variables to ui elements
	 */
	public void connectVariableToXmlFields() {
		
		// Request a window feature before setting the content view for the current activity
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		
		// Set the content view to the current xml file "list_location_for_contact"
		setContentView( R.layout.list_location_for_contact );

		// Set the feature status (customTitleSupported, xml file)
		if ( customTitleSupported ) {
		   // The custom title layout can only be set after setContentView, and only if the feature
		   // request above was granted.
		   getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title );
		}
		
		// get ListView ui element by common R class and his view id and assign it to global variable locationSelectionForContact of type ListView
		locationSelectionForContact = (ListView) findViewById(R.id.listView_listLocationForContact);

		// get ImageView ui element, establish onClickListener and assign he to global variable backArrow of type ImageView
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		// get ImageView ui element, establish onClickListener and assign he to global variable menuButton of type ImageView
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		// get ImageView ui element and assign he to global variable iv_header of type ImageView
		iv_header = (ImageView) findViewById(R.id.header_name);
		// getCustomerHeaderName must return a drawable resource id, because setImageResource takes
		// an id.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		// get TextView ui element and assign he to global variable tv_viewTitle of type TextView
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
	}

	/**
	 * Set content for current screen layout
	 */
	public void setViewContent() {

		// set view title, if title text is filled
		if (viewTitle != null)
			tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	/**
	 * Handles onClick event for current activity
	 * 
	 * @param view
	 */
	public void onClick(View view) {

		// if view component equals backArrow then go back (onBackPressed()), else if view component equals menüButton then show MenuActivity (Intent and startActivity(...))
		if (view == backArrow) {
			// The back arrow behaves exactly like the system back key.
			onBackPressed();
		}

		if (view == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP finishes the activities above an existing MenuActivity instead of stacking
			// a second menu on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Call the contact activity and show contact information
	 * 
	 * @param locationId
	 * @param position
	 * @param locationName
	 */
	public void buildContactRequest(String locationId, Integer position, String locationName) {
		
		// initialize webservice parameters
	    WsContactRequest wsContactRequest = new WsContactRequest();
	    // WsContactRequest is passed as an intent extra, so it must be Serializable or Parcelable.
	    // It carries the customer GUID, the location id and a fixed language id.
	    wsContactRequest.setStringWebserviceUrl("https://appwebservice.service.example/1.11/iPhoneService.asmx/GetAddress");
	    wsContactRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
	    wsContactRequest.setStringlocationId(locationId);
	    wsContactRequest.setNumberLanguageId(1);		

	    // open ContactActivity
	    Intent intent = new Intent(this, ContactActivity.class);
	    // The location name travels under "ViewTitle", the same key getIntentParameter reads here.
	    intent.putExtra("ViewTitle", locationName);
	    intent.putExtra("WsContactRequest", wsContactRequest);
	    startActivity(intent);	    
	}

	/**
	 * Non-static inner class, so it keeps a reference to the activity until doInBackground
	 * returns. Exactly one parameter is expected. "Kontakt/Standortliste" is tracked as
	 * "Seitenaufruf - Kontakt/Standortliste".
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// send page view tracking
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(LocationSelectionForContactActivity.this).getCustomerItem().getCustomerName(), params[0], LocationSelectionForContactActivity.this);
			// Void result; nothing is reported back to the UI thread.
			return null;
		}
	}

}
