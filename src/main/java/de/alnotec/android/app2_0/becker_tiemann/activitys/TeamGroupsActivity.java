/*
 * Lists the team groups of one location: the request received in the launching Intent is sent to
 * the web service in the background, and the returned items fill the list through
 * TeamGroupAdapter. The request's short code is kept as the location id, so loadTeamList can build
 * a team-list request for a chosen group and open TeamListActivity with it. Page tracking runs in
 * a separate background task, and the header's back and menu buttons handle navigation.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.TeamGroupAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamGroupListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsTeamGroupListResponse;

public class TeamGroupsActivity extends Activity implements ActivityInterface,
		OnClickListener {

	// XML Fields
	private TextView tv_viewTitle;
	private ImageView iv_header;
	private ImageView backArrow;
	private ImageView menuButton;
	private ListView lvTeamGroups;
	// -----------------------

	// variables
	private String viewTitle;
	private WsTeamGroupListRequest wsTeamGroupListRequest;
	private WsTeamGroupListResponse wsTeamGroupListResponse;
	private String locationId;
	private TeamGroupAdapter teamGroupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the window feature has to be requested before setContentView, which
		// happens inside this call, and setViewContent needs viewTitle, which getIntentParameter
		// sets.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		// Tracking and loading are separate tasks, so the group list does not wait for the
		// tracking call.
		new TrackpageView().execute("Team/Abteilungsliste");
		
		new LoadTeamGroups().execute(wsTeamGroupListRequest);
	}

	@Override
	public void getIntentParameter() {
		final Bundle b = getIntent().getExtras();
		wsTeamGroupListRequest = (WsTeamGroupListRequest) b
				.getParcelable("WsTeamGroupListRequest");
		// The request's short code identifies the location and is reused for every team-list
		// request built in loadTeamList.
		locationId = wsTeamGroupListRequest.getStringKuerzel();
		viewTitle = b.getString("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_location_for_team);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		
		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		lvTeamGroups = (ListView) findViewById(R.id.listView_listLocationForTeam);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {

		if (v == backArrow) {
			onBackPressed();
		}
		
		if(v == menuButton)
		{
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP goes back to a MenuActivity already in the task and removes the screens
			// above it instead of stacking another menu.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	private class LoadTeamGroups extends
			AsyncTask<WsTeamGroupListRequest, Void, WsTeamGroupListResponse> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The indeterminate dialog stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(TeamGroupsActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsTeamGroupListResponse doInBackground(
				WsTeamGroupListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			return webservice.performListTeamGroups(request[0]);
		}

		@Override
		protected void onPostExecute(WsTeamGroupListResponse result) {
			super.onPostExecute(result);
			wsTeamGroupListResponse = result;
			progressDialog.dismiss();

			// The result is used without a null check, so a missing response or item list throws
			// here.
			teamGroupAdapter = new TeamGroupAdapter(
					TeamGroupsActivity.this,
					wsTeamGroupListResponse.getArrayItemList());
			lvTeamGroups.setAdapter(teamGroupAdapter);
		}

	}
	
	/**
	 * Builds the team-list request for the given group at this location, using the stored
	 * customer's guid, language id 1 and preview images as Base64, and passes the location name on
	 * as "Standortname" for the next screens.
	 */
	public void loadTeamList(final int position, String group) {
		WsTeamListRequest wsTeamListRequest = new WsTeamListRequest();
		wsTeamListRequest
				.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem()
						.getGuid());
		wsTeamListRequest
				.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTEAMLIST);
		wsTeamListRequest.setStringKuerzel(locationId);
		wsTeamListRequest.setStringGroupName(group);
		wsTeamListRequest
				.setNumberLanguageId(1);
		wsTeamListRequest.setLoadPreviewImageBase64(true);

		Intent intent = new Intent(TeamGroupsActivity.this,
				TeamListActivity.class);
		intent.putExtra("WsTeamListRequest", wsTeamListRequest);
		intent.putExtra("Standortname", viewTitle);
		startActivity(intent);
	}
	
	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			TrackingManager
					.trackPageView(
							"Seitenaufruf - " + params[0],
							UserSettingsManager.getUserSettingsItem(TeamGroupsActivity.this)
									.getCustomerItem().getCustomerName(),
							params[0], TeamGroupsActivity.this);
			return null;
		}

	}
}
