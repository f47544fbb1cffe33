/*
 * Information screen with a header, a version line and five tappable rows. A tap on a row first
 * starts a background page-view tracking task with a path string, then opens a screen. Four rows
 * open InformationDetailsActivity with a type constant under the "ViewTitle" key. The feedback row
 * opens ContactFormManagerActivity with feedback settings.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.ContactFormManagerFeedbackSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;

public class InformationActivity extends Activity implements ActivityInterface,
		OnClickListener {

	// Header
	private ImageView iv_header;
	private ImageView backArrow;
	private TextView tv_viewTitle;
	private ImageView menuButton;
	private String viewTitle;

	// Body
	private TextView tvVersion;
	private TableRow trImpressum;
	private TableRow trDataprivacy;
	private TableRow trTracking;
	private TableRow trVersion;
	private TableRow trFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		// This screen reads the key "ViewTitle" with a capital V, unlike the "viewTitle" key the
		// financing screens use. setViewContent upper-cases it, so callers must supply it.
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.information);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

		tvVersion = (TextView) findViewById(R.id.tvInformation_version);
		
		trImpressum = (TableRow) findViewById(R.id.information_tableRow_impressum);
		trImpressum.setOnClickListener(this);
		trDataprivacy = (TableRow) findViewById(R.id.information_tableRow_datenschutz);
		trDataprivacy.setOnClickListener(this);
		trFeedback = (TableRow) findViewById(R.id.information_tableRow_feedback);
		trFeedback.setOnClickListener(this);
		trTracking = (TableRow) findViewById(R.id.information_tableRow_tracking);
		trTracking.setOnClickListener(this);
		trVersion = (TableRow) findViewById(R.id.information_tableRow_version);
		trVersion.setOnClickListener(this);
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle.toUpperCase());
		// The version line is the text of R.string.version with Helper.getVersion's result
		// appended directly, with no separator added.
		tvVersion.setText(getResources().getString(R.string.version)+Helper.getVersion(this, this));
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if ( v == trImpressum){
			// Tracking runs on an AsyncTask, so startActivity below does not wait for the page
			// view to be sent.
			new TrackpageView().execute("Informationen/Impressum");
			Intent intent = new Intent(this, InformationDetailsActivity.class);
			// The details screen receives a type constant, not a display title, under the same
			// "ViewTitle" key.
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_IMPRESSUM);
			startActivity(intent);
		}
		if ( v == trDataprivacy){
			new TrackpageView().execute("Informationen/Datenschutz");
			Intent intent = new Intent(this, InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_DATENSCHUTZ);
			startActivity(intent);
		}
		if ( v == trTracking){
			new TrackpageView().execute("Informationen/Info zum Tracking");
			Intent intent = new Intent(this, InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_TRACKING);
			startActivity(intent);
		}
		if ( v == trVersion){
			new TrackpageView().execute("Informationen/Version");
			Intent intent = new Intent(this, InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_VERSION);
			startActivity(intent);
		}
		if (v == trFeedback){
			new TrackpageView().execute("Informationen/Feedback per E-Mail");
			Intent intent = new Intent(this, ContactFormManagerActivity.class);
			intent.putExtra("ViewTitle", "Feedback");
			// The settings object travels as the "currentSettings" extra, so putExtra needs it to
			// be Serializable or Parcelable.
			intent.putExtra("currentSettings", new ContactFormManagerFeedbackSettings());
			startActivity(intent);
		}
	}
	/**
	 * A non-static inner class, so it holds the enclosing activity, which it uses as the Context
	 * for the settings lookup and the tracking call.
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// Only params[0] is used. It serves as the page path and, with a prefix, as the page
			// name; for example, "Informationen/Version" is sent with the name "Seitenaufruf -
			// Informationen/Version" together with the customer name from the user settings.
			TrackingManager.trackPageView("Seitenaufruf - "+params[0], UserSettingsManager.getUserSettingsItem(InformationActivity.this).getCustomerItem().getCustomerName(), params[0], InformationActivity.this);
			return null;
		} 
	}
}
