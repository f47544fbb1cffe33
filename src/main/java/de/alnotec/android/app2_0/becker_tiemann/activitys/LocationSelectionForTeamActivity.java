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
import de.alnotec.android.app2_0.becker_tiemann.listadapter.LocationTeamAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamGroupListRequest;

import java.util.ArrayList;

/**
 * Lists team locations as one flat list without section headers. buildRequest opens
 * TeamGroupsActivity for the chosen location.
 */
public class LocationSelectionForTeamActivity extends Activity implements ActivityInterface, View.OnClickListener {

	private LocationTeamAdapter	locationTeamAdapter;
	private ListView			locationSelectionForTeam;
	private ImageView			backArrow;
	private ImageView			menuButton;
	private ImageView			iv_header;
	private TextView			tv_viewTitle;
	private String				viewTitle;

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
		// The title extra must be read before setViewContent, which needs viewTitle and
		// tv_viewTitle.
		getIntentParameter();

		// call setViewContent() method
		setViewContent();
		
		// Tracked off the UI thread as "Seitenaufruf - Team/Standortliste".
		new TrackpageView().execute("Team/Standortliste");

		// read actual locations from cache data item
		ArrayList<LocationItem> tmpResult = CacheDataManager.getCacheDataItem(this).getLocationTeam();

		// The cached list goes to the adapter as it is, with no grouping step.
		locationTeamAdapter = new LocationTeamAdapter(this, tmpResult);
		locationSelectionForTeam.setAdapter(locationTeamAdapter);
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
		
		// Set the content view to the current xml file "list_location_for_team"
		setContentView( R.layout.list_location_for_team );
		
		// Set the feature status (customTitleSupported, xml file)
		if ( customTitleSupported ) {
		   // Applied after setContentView, and only when the custom title feature was granted.
		   getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title );
		}
		
		// get ImageView ui element and assign he to global variable iv_header of type ImageView
		iv_header = (ImageView) findViewById(R.id.header_name);
		// The header image must be a drawable resource id taken from the customer settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		// get ListView ui element by common R class and his view id and assign it to global variable locationSelectionForTeam of type ListView
		locationSelectionForTeam = (ListView) findViewById(R.id.listView_listLocationForTeam);

		// get ImageView ui element, establish onClickListener and assign he to global variable backArrow of type ImageView
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		// get ImageView ui element, establish onClickListener and assign he to global variable menuButton of type ImageView
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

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
			onBackPressed();
		}

		if (view == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP reuses an existing MenuActivity lower in the stack and finishes everything
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 *  initialize web service request from given parameters an show team activity
	 * 
	 * @param position
	 * @param name
	 * @param kuerzel
	 */
	public void buildRequest(int position, String name, String kuerzel) {

		// initialize webservice parameters
		WsTeamGroupListRequest wsTeamGroupListRequest = new WsTeamGroupListRequest();
		// The request is passed as an intent extra, so WsTeamGroupListRequest must be Serializable
		// or Parcelable.
		wsTeamGroupListRequest.setStringWebserviceUrl("https://appwebservice.service.example/1.11/iPhoneService.asmx/GetTeamGroups");
		wsTeamGroupListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
		// The location's Kuerzel, not its position, selects the team groups. position is not
		// sent.
		wsTeamGroupListRequest.setStringKuerzel(kuerzel);
		wsTeamGroupListRequest.setNumberLanguageId(1);

		// open TeamGroupsActivity
		Intent intent = new Intent(this, TeamGroupsActivity.class);
		// The location name becomes the next screen's title under the shared "ViewTitle" key.
		intent.putExtra("ViewTitle", name);
		intent.putExtra("WsTeamGroupListRequest", wsTeamGroupListRequest);
		startActivity(intent);
	}

	/**
	 * One page name is expected in params[0]. The task holds the activity until it finishes.
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// send page view tracking
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(LocationSelectionForTeamActivity.this).getCustomerItem().getCustomerName(), params[0], LocationSelectionForTeamActivity.this);
			return null;
		}
	}

}
