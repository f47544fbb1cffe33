/*
 * Lists the team members of one group: the team-list request from the launching Intent is sent to
 * the web service in the background, and the returned items are copied into tmpResult and shown
 * through TeamListAdapter. Tapping a row builds a team-member request from that row's content and
 * template ids and opens TeamMemberDetailsActivity. The screen reuses the CMS list layout, with
 * the list margins set to zero and the bottom bar hidden. Page tracking runs in its own background
 * task.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.TeamListAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsCmsListResponse;

import java.util.ArrayList;
import java.util.Collection;

public class TeamListActivity extends Activity implements ActivityInterface,
		OnClickListener {

	// XML Fields
	private TextView tv_viewTitle;
	private ListView lvTeamList;
	private ImageView iv_header;
	private ImageView backArrow;
	private ImageView menuButton;
	private RelativeLayout rlBottomBar;
	// -------------------------

	// variables
	private String viewTitle;
	private String standortName;
	private WsTeamListRequest wsTeamListRequest;
	private WsCmsListResponse<Object> wsCmsListResponse;
	private TeamListAdapter<CmsContentItem> teamListAdapter;
	private ArrayList<CmsContentItem> tmpResult;
	// --------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		// getIntentParameter has to run before setViewContent because it supplies viewTitle;
		// connectVariableToXmlFields comes first so the window feature is requested before the
		// layout is set.
		getIntentParameter();
		setViewContent();
		
		new TrackpageView().execute("Team/Teamliste");

		new LoadTeamList<Object>().execute(wsTeamListRequest);
	}

	@Override
	public void getIntentParameter() {
		final Bundle b = getIntent().getExtras();
		wsTeamListRequest = (WsTeamListRequest) b
				.getParcelable("WsTeamListRequest");
		viewTitle = wsTeamListRequest.getStringGroupName();
		standortName = b.getString("Standortname");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_cms_content);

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
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		lvTeamList = (ListView) findViewById(R.id.listView_listNews);
		
		// The shared CMS list layout gives the list margins, presumably to leave room for the
		// bottom bar; with the bar hidden they are set to zero.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvTeamList.getLayoutParams();
		mlp.setMargins(0, 0, 0, 0);
		
		//Hide bottom bar
		final View rlBottomBar = findViewById(R.id.bottombar);
		rlBottomBar.setVisibility(View.GONE);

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
			// CLEAR_TOP goes back to an existing MenuActivity in the task and closes the team
			// screens above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	private class LoadTeamList<T> extends
			AsyncTask<WsTeamListRequest, Void, WsCmsListResponse<Object>> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(TeamListActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsCmsListResponse<Object> doInBackground(
				WsTeamListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();

			return webservice.performListTeam(request[0]);
		}

		@Override
		protected void onPostExecute(WsCmsListResponse<Object> result) {
			super.onPostExecute(result);
			wsCmsListResponse = result;
			tmpResult = new ArrayList<CmsContentItem>();
			// The response items are cast to CmsContentItem when copied; tmpResult is the list
			// both the adapter and the click handler index, so a row's position selects its own
			// item.
			tmpResult.addAll((Collection<? extends CmsContentItem>) wsCmsListResponse
					.getArrayItemList());
			progressDialog.dismiss();

			// Called only after the response has arrived, since the adapter and the click handler
			// both read tmpResult.
			showTeamList();
		}
	}

	public void showTeamList() {
		teamListAdapter = new TeamListAdapter<CmsContentItem>(
				TeamListActivity.this, tmpResult);
		lvTeamList.setAdapter(teamListAdapter);
		lvTeamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView,
					View childView, int position, long id) {

				WsTeamMemberRequest wsTeamMemberRequest = new WsTeamMemberRequest();
				wsTeamMemberRequest
						.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTEAMMEMBER);
				wsTeamMemberRequest
						.setStringGuid(UserSettingsManager.getUserSettingsItem(TeamListActivity.this).getCustomerItem()
								.getGuid());
				wsTeamMemberRequest
						.setNumberLanguageId(1);
				// The content id and template id of the tapped row identify the member to load in
				// the details screen.
				wsTeamMemberRequest
						.setNumberContentId(tmpResult.get(position).getItemId());
				wsTeamMemberRequest
						.setNumberTemplateId(tmpResult.get(position)
								.getTemplateId());

				Intent intent = new Intent(TeamListActivity.this,
						TeamMemberDetailsActivity.class);
				// The details screen gets a fixed title "Team" plus the group and location names,
				// so it can show where the member belongs.
				intent.putExtra("viewTitle",
						"Team");
				intent.putExtra("groupName", viewTitle);
				intent.putExtra("Standortname", standortName);
				intent.putExtra("WsTeamMemberRequest", wsTeamMemberRequest);
				startActivity(intent);
			}
		});
	}

	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			TrackingManager
					.trackPageView(
							"Seitenaufruf - " + params[0],
							UserSettingsManager.getUserSettingsItem(TeamListActivity.this)
									.getCustomerItem().getCustomerName(),
							params[0], TeamListActivity.this);
			return null;
		}

	}

}
