/*
 * Sends an inquiry about one vehicle by e-mail through a web service. onCreate binds the views,
 * reads the vehicle data from the intent extras, and pre-fills a vehicle summary and an editable
 * message. The send button checks the required fields, builds the request and runs it in
 * SendInquiryMail, off the main thread. Success closes the screen with a toast. Failure shows a
 * dialog and keeps the form and its input, so the user can send again.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsSendInqueryMailRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsSendInqueryMailResponse;

/**
 * Anfrage zu einem Fahrzeug per E-Mail, geöffnet von VehicleDetailActivity ("per E-Mail") mit den
 * Extras "ViewTitle", "vehicleId", "manufacturer", "model", "modelExtension", "price" und
 * "emailToAddress". Name und E-Mail sind Pflichtfelder; gesendet wird über SendInquiryMail.
 */
public class CarReqeustActivity extends Activity implements ActivityInterface, View.OnClickListener {

	// NavigationBar
	private ImageView iv_header;
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;

	private TextView tvVehicle;
	private EditText etName;
	private EditText etEmail;
	private EditText etPhone;
	private EditText etMessage;
	private Button btnSend;

	// Empfangene Daten
	private String viewTitle;
	private Integer vehicleId;
	private String vehicleName;
	private String price;
	private String emailToAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound before the extras are read, and both happen before setViewContent fills
		// the views.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		Bundle b = getIntent().getExtras();
		// Relies on getExtras being present; any single key that is absent yields null.
		viewTitle = b.getString("ViewTitle");
		// Read as a boxed Integer, so a missing id stays null and is left out of the summary and
		// the request value.
		vehicleId = (Integer) b.get("vehicleId");
		// fehlende Teile des Namens auslassen
		vehicleName = "";
		String[] nameParts = { b.getString("manufacturer"), b.getString("model"), b.getString("modelExtension") };
		for (int i = 0; i < nameParts.length; i++) {
			if (nameParts[i] != null) {
				// Trimming after each join drops the leading space. For example, parts A, null, X
				// give A and then A X; if all three are null, the name stays empty.
				vehicleName = (vehicleName + " " + nameParts[i]).trim();
			}
		}
		// price is kept as the passed string and shown without formatting.
		price = b.getString("price");
		emailToAddress = b.getString("emailToAddress");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature vor setContentView
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_request);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		iv_header = (ImageView) findViewById(R.id.header_name);
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

		tvVehicle = (TextView) findViewById(R.id.tvCarRequestVehicle);
		etName = (EditText) findViewById(R.id.etCarRequestName);
		etEmail = (EditText) findViewById(R.id.etCarRequestEmail);
		etPhone = (EditText) findViewById(R.id.etCarRequestPhone);
		etMessage = (EditText) findViewById(R.id.etCarRequestMessage);

		// Bottom-Bar: nur der Sende-Knopf
		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);
		RelativeLayout rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);
		btnSend = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSend.setVisibility(View.VISIBLE);
		btnSend.setText("Anfrage senden");
		btnSend.setOnClickListener(this);
	}

	@Override
	public void setViewContent() {
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem().getCustomerHeaderName());
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}

		// The price and vehicle-number lines are appended only when their extras were present.
		String vehicleText = vehicleName;
		if (price != null) {
			vehicleText += "\nPreis: " + price;
		}
		if (vehicleId != null) {
			vehicleText += "\nFahrzeugnummer: " + vehicleId;
		}
		tvVehicle.setText(vehicleText);
		// The pre-filled message is editable and is sent exactly as it stands in the field.
		etMessage.setText("Ich interessiere mich für das Fahrzeug " + vehicleName
				+ ". Bitte nehmen Sie Kontakt mit mir auf.");
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP returns to an existing MenuActivity and closes the screens stacked above
			// it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if (v == btnSend) {

			// Only name and e-mail are required. They are checked after trimming, so input made
			// only of spaces counts as empty.
			if (etName.getText().toString().trim().length() > 0
					&& etEmail.getText().toString().trim().length() > 0) {

				WsSendInqueryMailRequest request = new WsSendInqueryMailRequest();
				request.setStringWebserviceUrl(Settings.WEBSERVICEURL_SENDINQUERYMAIL);
				request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
				request.setNumberVehicleId(vehicleId);
				request.setStringName(etName.getText().toString().trim());
				request.setStringEmail(etEmail.getText().toString().trim());
				// Phone is optional and may be sent empty. The message, unlike the other fields,
				// is not trimmed.
				request.setStringPhone(etPhone.getText().toString().trim());
				request.setStringMessage(etMessage.getText().toString());
				request.setStringEmailTo(emailToAddress);
				// The request is built on the main thread and sent by the background task.
				new SendInquiryMail().execute(request);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Information");
				builder.setMessage("Bitte alle Pflichtfelder ausfüllen");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	}

	private class SendInquiryMail extends
			AsyncTask<WsSendInqueryMailRequest, Void, WsSendInqueryMailResponse> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate progress dialog, shown on the main thread until onPostExecute
			// dismisses it.
			progressDialog = ProgressDialog.show(CarReqeustActivity.this,
					"", "Bitte warten...", true);
		}

		@Override
		protected WsSendInqueryMailResponse doInBackground(
				WsSendInqueryMailRequest... request) {
			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			// Runs on a worker thread, and only the first request passed to execute is used.
			return iPhoneWebservice.performSendInquiryMailRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsSendInqueryMailResponse result) {
			super.onPostExecute(result);
			// Dismissed first, so it closes whether the send succeeded or not.
			progressDialog.dismiss();

			if (!result.isHasError()) {
				Toast.makeText(CarReqeustActivity.this,
						"Die Anfrage wurde erfolgreich verschickt.", Toast.LENGTH_LONG).show();
				// After a successful send, finish returns to the previous screen.
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(CarReqeustActivity.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	}
}
