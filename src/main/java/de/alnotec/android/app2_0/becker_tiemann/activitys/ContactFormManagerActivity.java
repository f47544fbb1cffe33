/*
 * Shows a form described by a ContactFormManagerSettings from the launching intent and sends it
 * through the web service. refreshListViewContent flattens the sections and rows into one list for
 * the adapter and copies each row's value from the settings' form-value map. That map is the
 * single store of entered values: setFormStringValue and setFormValueBooleanValue change it,
 * checkRequiredFields reads it before sending, and reset removes entries from it. On send, a
 * WsSendCustomMailRequest is built from the settings and SendMail posts it in the background, then
 * reports the outcome with a toast or an alert.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.ConatctFormManagerAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerSectionItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.ContactFormManagerSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsSendCustomMailResponse;

import java.util.ArrayList;

public class ContactFormManagerActivity extends Activity implements ActivityInterface, View.OnClickListener {
	
	private ImageView backArrow, menuButton, iv_header;
	private TextView tv_viewTitle;
	private Button formReset, formSend;
	private String viewTitle;
	/**
	 * Holds the sections, the rows and the map of entered values keyed by row key; every handler
	 * reads or writes this one object.
	 */
	private ContactFormManagerSettings currentSettings;
	private RelativeLayout rlContactForm;
	/**
	 * Mixed list of section and row items in display order, rebuilt on each refresh and handed to
	 * a new adapter.
	 */
	private ArrayList<Object> tmpList;
	private ListView lvFormManager;
	private ConatctFormManagerAdapter cfmAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views are bound first, then currentSettings is read, because
		// setViewContent and refreshListViewContent need both.
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();
		this.refreshListViewContent();
	}
	
			/*
			 * fill the listview with the correct content
			 * temp list is need for the listview
			 */
	
	public void refreshListViewContent(){
		// Flattens the sections into one list, each section followed by its rows. For example,
		// sections with 3 and 1 rows give 6 entries. Stored values are copied into rows by key.
		// Rows without a stored key are emptied, so a removed value is no longer shown.
		tmpList = new ArrayList<Object>();
		for(int i=0; i<currentSettings.contactFormManagerSectionItems().size(); i++){
			tmpList.add(currentSettings.contactFormManagerSectionItems().get(i));
			for(int j=0; j< currentSettings.contactFormManagerSectionItems().get(i).getRows().size(); j++){
				if(currentSettings.getFormValues().containsKey(currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).getKey())){
					currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).setValue(currentSettings.getFormValues().get(currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).getKey()));
				}else{
					currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).setValue(null);
				}
				tmpList.add(currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j));
			}
		}
			// A new adapter is created on every refresh, so the list redraws from the rebuilt
			// tmpList.
			cfmAdapter = new ConatctFormManagerAdapter(this, tmpList);
			lvFormManager.setAdapter(cfmAdapter);
	}

	@Override	
	public void getIntentParameter() {
		// The title is optional; setViewContent skips it when it is null.
		currentSettings = getIntent().getExtras().getParcelable("currentSettings");
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature must come before setContentView; the custom title layout is
		// installed only when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		this.setContentView(R.layout.conatct_form_manager);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		
		iv_header = (ImageView) this.findViewById(R.id.header_name);
		// The header image resource comes from the stored customer settings, not from the layout.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		backArrow = (ImageView) this
				.findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) this
				.findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) this
				.findViewById(R.id.textViewTitel_Subheadline);
		
		formReset = (Button) this.findViewById(R.id.bottomBar_Button_Form_reset);
		rlContactForm = (RelativeLayout)this.findViewById(R.id.relativeLayoutContactForm);
		// The form section and its reset and send buttons are made visible here, while the CMS and
		// team-member buttons of the shared bottom bar are hidden below.
		rlContactForm.setVisibility(View.VISIBLE);
		formReset.setVisibility(View.VISIBLE);
		formReset.setOnClickListener(this);
		formReset.setTextColor(Color.BLACK);
		
		formSend = (Button) this.findViewById(R.id.bottomBar_Button_Form_send);
		formSend.setVisibility(View.VISIBLE);
		formSend.setOnClickListener(this);
		
		lvFormManager = (ListView)this.findViewById(R.id.listView_contactManagerForm);
		lvFormManager.setDivider(null);
				
		Button cmsSetting = (Button) this.findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);
		
		Button teamMemberEmail = (Button) this.findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);
		
		Button teamMembertelefon = (Button) this.findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);
		
	}

	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			// toUpperCase without an argument uses the device's default locale.
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			this.onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// addFlags keeps any flags already on the intent; on this fresh intent it has the same
			// effect as setFlags.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if(v == formSend){
			
			// Sending happens only when every required row has an entry in the form map; otherwise
			// an alert asks for all required fields.
			if(checkRequiredFields()){
			
			WsSendCustomMailRequest request = new WsSendCustomMailRequest();
			request.setStringWebserviceUrl(Settings.WEBSERVICEURL_SENDCUSTOMMAIL);
			request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
			// Subject and message are produced by the settings object, which takes this activity
			// as context.
			request.setStringSubject(currentSettings.getSubject(this));
			request.setStringMessage(currentSettings.getMessage(this));
			// Recipient and e-mail type are set only when non-empty, so an empty value leaves that
			// request field unset.
			if(currentSettings.getEmailToAddress().length()>0)request.setStringEmailTo(currentSettings.getEmailToAddress());
			if(currentSettings.getEmailType().length() > 0)request.setStringEmailType(currentSettings.getEmailType());
			new SendMail().execute(request);
					
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			builder.setMessage("Bitte alle Pflichtfelder ausfüllen");
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
			
	}
		// Reset clears only the recipient address and the message, plus their map entries under
		// "emailAddress" and "feedback". Other entered values stay, and the refresh writes null
		// into any row keyed by those two names.
		if(v == formReset){
			currentSettings.setEmailToAddress("");
			currentSettings.getFormValues().remove("emailAddress");
			currentSettings.setMessage("");
			currentSettings.getFormValues().remove("feedback");
			refreshListViewContent();
		}
}

	/**
	 * An empty string removes the key rather than storing "". This makes an emptied field count as
	 * missing in checkRequiredFields.
	 */
	public void setFormStringValue(ContactFormManagerRowItem rowItem, String value){
		if(value.length()>0){
			currentSettings.getFormValues().put(rowItem.getKey(), value);
		}else{
			currentSettings.getFormValues().remove(rowItem.getKey());
		}
	}
	
	/**
	 * Toggles a yes/no row. The key being present means on, stored as "true", and absence means
	 * off, so two calls in a row put and then remove it. Unlike setFormStringValue, this refreshes
	 * the list so the row shows its new state.
	 */
	public void setFormValueBooleanValue(ContactFormManagerRowItem rowItem){
		if(currentSettings.getFormValues().containsKey(rowItem.getKey())){
			currentSettings.getFormValues().remove(rowItem.getKey());
		}else{
			currentSettings.getFormValues().put(rowItem.getKey(), "true");
		}
		refreshListViewContent();
	}
	
	/**
	 * Checks every row of every section and fails when a required row's key is absent from the
	 * map. With no sections or rows it returns true.
	 */
	public boolean checkRequiredFields(){
		boolean result = true;
		for(int i=0; i<currentSettings.contactFormManagerSectionItems().size(); i++){
			for(int j=0; j< currentSettings.contactFormManagerSectionItems().get(i).getRows().size(); j++){
				if(!currentSettings.getFormValues().containsKey(currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).getKey()) && currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j).isRequired()){
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Shows a progress dialog on the UI thread, posts the mail request on a worker thread, and
	 * handles the response back on the UI thread.
	 */
	private class SendMail extends
			AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {

		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ContactFormManagerActivity.this,
					"", "Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(
				WsSendCustomMailRequest... request) {

			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			WsSendCustomMailResponse wsSendCustomMailResponse = iPhoneWebservice
					.performSendCustomMailRequest(request[0]);

			return wsSendCustomMailResponse;
		}

		@Override
		protected void onPostExecute(WsSendCustomMailResponse result) {
			super.onPostExecute(result);
			// A response without an error shows a long toast; otherwise an alert asks the user to
			// check the connection or try later. In both cases the form keeps its values.
			if(result.isHasError()==false){
				CharSequence text = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(ContactFormManagerActivity.this, text, duration);
				toast.show();
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(ContactFormManagerActivity.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			// The progress dialog is closed after the result message is shown, in both branches.
			progressDialog.dismiss();
		}
	}
}
