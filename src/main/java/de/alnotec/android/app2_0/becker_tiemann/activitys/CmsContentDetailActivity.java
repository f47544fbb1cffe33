/*
 * Shows one CMS content item's page in a WebView under a custom title bar, with an optional
 * contact bar at the bottom. onCreate binds the views, reads the intent extras and configures the
 * screen, in that order, because setViewContent reads the item and title that getIntentParameter
 * stores. It then starts a page-view tracking task and the load task, which also marks the item as
 * read in its section's saved user settings unless it came from the key visual. The contact button
 * either offers phone or e-mail options chosen by which contact fields are filled, or, for events,
 * fetches calendar data and opens a prefilled calendar editor.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.ContactManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsGetCmsContentRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsGetCms2ContentResponse;

import java.util.ArrayList;

public class CmsContentDetailActivity extends Activity implements ActivityInterface, View.OnClickListener{
	
	private WebView wvCmsContentDetail;
	private TextView tv_viewTitle;
	private LinearLayout llCmsContentDetailActivity;
	private ImageView backArrow,iv_header;
	private ImageView menuButton;
	/**
	 * Header view, re-added as the first child when the layout is rebuilt without the bottom bar.
	 */
	private View ll;
	private String viewTitle,viewType;
	private CmsContentItem cmsContentItem;
	private Button btnContact,btnTelefon,btnEmail,btnSave;
	private RelativeLayout rlBottomBar;
	/**
	 * Holds "yes" only when the screen was opened from the key visual; while null, the load task
	 * updates the read bookkeeping.
	 */
	private String fromKeyvisual;
	/**
	 * Option labels for the contact dialog; they stay null when the item has neither e-mail nor
	 * phone.
	 */
	private String[] contactForm;
	/**
	 * Kept in a field so onDestroy can cancel the running load and dismiss its dialog.
	 */
	private LoadDetailCmsData loadDetailCmsData;

	private static final int MENU1 = Menu.FIRST;
	private static final int MENU2 = Menu.FIRST + 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		// For a title "News" this tracks "News/Detailseite", which TrackpageView then prefixes
		// with "Seitenaufruf - ".
		new TrackpageView().execute(viewTitle + "/Detailseite");
		loadDetailCmsData = new LoadDetailCmsData();
		loadDetailCmsData.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running (e.g. on rotation) must not reach this destroyed screen, and its
		// dialog goes with the screen's window.
		loadDetailCmsData.cancel(false);
		loadDetailCmsData.progressDialog.dismiss();
	}

	public void getIntentParameter() {
		Bundle b = getIntent().getExtras();

		// Both branches read the same three extras; only the key visual branch also records the
		// keyVisual flag.
		if (b.getString("keyVisual") == null) {
			cmsContentItem = (CmsContentItem) b.getParcelable("cmsContentItem");
			viewTitle = b.getString("ViewTitle");
			viewType = b.getString("viewType");

		}else if (b.getString("keyVisual").equals("yes")) {
			cmsContentItem = (CmsContentItem) b.getParcelable("cmsContentItem");
			viewTitle = b.getString("ViewTitle");
			viewType = b.getString("viewType");
			fromKeyvisual = b.getString("keyVisual");
		}
	}

	public void connectVariableToXmlFields() {
		// The custom title feature is requested before setContentView, because Android accepts
		// window features only before content is added.
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.cms_content_detail);		
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		
		llCmsContentDetailActivity = (LinearLayout) findViewById(R.id.linearlayoutCmsContentDetailActivity);
		iv_header=(ImageView)findViewById(R.id.header_name);		
		// The header image is the resource id stored on the customer in the user settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		/*
		 * Header Subheadline
		 */
		backArrow          = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton         = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle       = (TextView)findViewById(R.id.textViewTitel_Subheadline);
		ll                 = this.findViewById(R.id.headerSubheadline);
		// BottomBar
		rlBottomBar		   = (RelativeLayout)findViewById(R.id.relativeLayoutBottomBar);
		btnContact  	   = (Button)findViewById(R.id.bottomBarButton_Settings_Cms);
		btnContact.setOnClickListener(this);
		

		// WebView
		wvCmsContentDetail = (WebView)findViewById(R.id.webViewCmsContentDetail);
	}

	/**
	 * Expects cmsContentItem to be set and its contact e-mail and phone to be non-null, since both
	 * are compared with the empty string.
	 */
	public void setViewContent() {
		// Hintergrundfarbe
		llCmsContentDetailActivity.setBackgroundResource(R.color.background);
		
		// Header Titel
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}
		
		
		// BottomBar Button
		btnContact.setText("Kontakt");
		
		// Bottom Bar
		if (cmsContentItem.getContactEmail().equals("")
				&& cmsContentItem.getContactPhone().equals("")) {
			// With no contact data the bar is hidden and the layout is rebuilt as header plus a
			// WebView filling the rest.
			rlBottomBar.setVisibility(View.GONE);
			
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			
			// Clearing first detaches the header and WebView, because adding a view that still has
			// a parent throws an IllegalStateException.
			llCmsContentDetailActivity.removeAllViews();
			
			llCmsContentDetailActivity.addView(ll);
			llCmsContentDetailActivity.addView(wvCmsContentDetail,params);
			
		}else {
			
			// The three checks are mutually exclusive, for example e-mail set and phone empty
			// selects the e-mail-only option list.
			if (!cmsContentItem.getContactEmail().equals("")
					&& !cmsContentItem.getContactPhone().equals("")) {
				contactForm = getResources().getStringArray(
						R.array.contactFormTelefon_Email);
			}
			
			if (!cmsContentItem.getContactEmail().equals("")
					&& cmsContentItem.getContactPhone().equals("")) {
				contactForm = getResources().getStringArray(
						R.array.contactFormEmail);
			}

			if (cmsContentItem.getContactEmail().equals("")
					&& !cmsContentItem.getContactPhone().equals("")) {
				contactForm = getResources().getStringArray(
						R.array.contactFormTelefon);
			}

		}
	}
	


	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onClick(View v) {
		
		// Separate ifs, but a click matches at most one of these views.
		if (v == backArrow) {
			onBackPressed();
		}
		
		if (v == menuButton) {
			Intent myIntent=new Intent(this,MenuActivity.class);
			// CLEAR_TOP finishes any activities above an existing MenuActivity in the task, so the
			// menu is reached instead of stacked again.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			startActivity(myIntent);
		}
		
		if (v == btnContact) {			
			// viewType must be non-null here; event items take the calendar path instead of the
			// contact dialog.
			if (!viewType.equals("CONST_HOME_MENU_EVENTS")) {
				// A null list means no contact data, which can still happen when the menu key
				// triggers this handler with the bar hidden.
				if (contactForm != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Kontaktmöglichkeit");
					builder.setItems(contactForm,
							new DialogInterface.OnClickListener() {

								// Bei Aktion
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which indexes the shown labels, so the action depends on the
									// array entries matching these exact strings.
									if (contactForm[which]
											.equals("per Telefon")) {
										ContactManager.createAlertDialogForTelefon(
												cmsContentItem
														.getContactPhone(),
												null,
												CmsContentDetailActivity.this);
									}
									if (contactForm[which].equals("per E-Mail")) {
										ContactManager.createAlertDialogForEmail(
												cmsContentItem.getContactEmail(),
												null,
												CmsContentDetailActivity.this);
									}
								}
							});

					AlertDialog alertDialog = builder.create();

					alertDialog.show();
				}
			} else {
				// Events: load the calendar data and open it in the calendar app
				WsGetCmsContentRequest request = new WsGetCmsContentRequest();
				request.setStringWebserviceUrl(Settings.WEBSERVICE_GET_CMS_CONTENT);
				request.setTemplateId(90);
				// The item's id selects which calendar content the webservice returns.
				request.setContentId(cmsContentItem.getItemId());

				new GetCms2Content().execute(request);
			}

				
		}
	}

	// The menu key opens the contact options
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			onClick(btnContact);
			// Returning true consumes the menu key so the system does not handle it as well.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	

	public void getCmsDetailData() {
		// Must run on the UI thread, which is why the load task calls it from onPreExecute.
		wvCmsContentDetail.loadUrl(cmsContentItem.getContentUrl());

	}
	
	
	/**
	 * Runs the webservice call off the UI thread and, on completion, builds a calendar edit intent
	 * from the returned event.
	 */
	private class GetCms2Content extends
			AsyncTask<WsGetCmsContentRequest, Void, WsGetCms2ContentResponse> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(
					CmsContentDetailActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsGetCms2ContentResponse doInBackground(
				WsGetCmsContentRequest... params) {

			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			return iPhoneWebservice.performGetCms2Content(params[0]);

		}

		@Override
		protected void onPostExecute(WsGetCms2ContentResponse result) {
			super.onPostExecute(result);

			// The wait dialog closes before the calendar editor is launched.
			progressDialog.dismiss();
			// ACTION_EDIT with the event item type opens a calendar editor prefilled with these
			// extras; times are epoch milliseconds from the dates.
			Intent intent = new Intent(Intent.ACTION_EDIT)
					.setType("vnd.android.cursor.item/event")
					.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
							result.getCmsCalenderItem().getStartDate().getTime())
					.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);

			// Without an end date the event ends at its start time, giving a zero-length event.
			if (result.getCmsCalenderItem().getEndDate() == null) {
				intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, result.getCmsCalenderItem()
						.getStartDate().getTime()).putExtra(
						CalendarContract.Events.TITLE,
						result.getCmsCalenderItem()
								.getHeadline());

			} else {
				intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, result.getCmsCalenderItem()
						.getEndDate().getTime()).putExtra(
						CalendarContract.Events.TITLE,
						result.getCmsCalenderItem()
								.getHeadline());
			}
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
					result.getCmsCalenderItem().getLocation());
			intent.putExtra(CalendarContract.Events.DESCRIPTION, result.getCmsCalenderItem()
					.getDescription());
			startActivity(intent);
		}

	}

	
	/**
	 * This loads the page (on the UI thread, as a WebView requires) and records tracking, then
	 * updates the unread bookkeeping for the item's section.
	 */
	private class LoadDetailCmsData extends AsyncTask<String, Void, Void>{
		ProgressDialog progressDialog = null;
		@Override   
		protected void onPreExecute() { 
				super.onPreExecute(); 
				progressDialog = ProgressDialog.show(CmsContentDetailActivity.this, "", "Bitte warten...", true); 
				getCmsDetailData();
		}
		@Override
		protected Void doInBackground(String... params) {
			// Screen Tracking			
			TrackingManager.trackCmsContent(viewTitle, UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this).getCustomerItem().getCustomerName(), cmsContentItem.getHeadline(), CmsContentDetailActivity.this);
			return null;
		}
		
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			progressDialog.dismiss();
			
			// Settings are read once here and written back only inside a branch where the item was
			// newly marked as read.
			UserSettings us = UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this);
			
				// Each section block follows one pattern: if the document id is not yet in the
				// list, add it, lower the unread counter and save. For example, counter 3 and id
				// 17 new gives counter 2 with 17 stored; opening the item again changes nothing.
				if (viewType.equals("CONST_HOME_MENU_NEWS") && fromKeyvisual == null) {
					
					int readNews = us.getReadNewsMessages();
					ArrayList<Integer> readIdList = us.getReadCmsItems_News();
					
					if (!readIdList.contains(cmsContentItem.getDocumentId())) { 
						readIdList.add(cmsContentItem.getDocumentId());
						us.setReadCmsItems_News(readIdList);
						readNews--;
						us.setReadNewsMessages(readNews);
						UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
					}
				}
				
				// Same bookkeeping for event items, with the event read list and counter.
				if (viewType.equals("CONST_HOME_MENU_EVENTS") && fromKeyvisual == null) {
					
					int readEvents = us.getReadEventsMessages();
					ArrayList<Integer> readIdList = us.getReadCmsItems_Events();
					
					if (!readIdList.contains(cmsContentItem.getDocumentId())) { 
						readIdList.add(cmsContentItem.getDocumentId());
						us.setReadCmsItems_Events(readIdList);
						readEvents--;
						us.setReadEventsMessages(readEvents);
						UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
					}
				}
				
				// Same bookkeeping for service offer items.
				if (viewType.equals("CONST_HOME_MENU_SERVICEOFFERS") && fromKeyvisual == null) {
					
					int readService = us.getReadServiceMessages();
					ArrayList<Integer> readIdList = us.getReadCmsItems_ServiceAngebote();			
									
					if (!readIdList.contains(cmsContentItem.getDocumentId())) { 
						readIdList.add(cmsContentItem.getDocumentId());
						us.setReadCmsItems_ServiceAngebote(readIdList);						
						readService--;
						us.setReadServiceMessages(readService);


						UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
					}
				}
				
				// Same bookkeeping for accessory offer items.
				if (viewType.equals("CONST_HOME_MENU_ACCESSORYOFFERS") && fromKeyvisual == null) {
					
					int readZubehoer = us.getReadZubehoerMessages();
					ArrayList<Integer> readIdList = us.getReadCmsItems_ZubehoerAngebote();
						
					if (!readIdList.contains(cmsContentItem.getDocumentId())) { 
						readIdList.add(cmsContentItem.getDocumentId());
						us.setReadCmsItems_ZubehoerAngebote(readIdList);
						readZubehoer--;
						us.setReadZubehoerMessages(readZubehoer);
						UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
					}
				}
		}
	}
	
	private class TrackpageView extends AsyncTask<String, Void, Void> {			
		@Override
		protected Void doInBackground(String... params) {	
			// params[0] serves both as the label suffix and as the page name passed to tracking.
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this).getCustomerItem().getCustomerName(), params[0], CmsContentDetailActivity.this);
			return null;
		}

	}



}
