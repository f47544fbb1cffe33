/*
 * Shows one contact's details. onCreate binds the views, reads the request and title from the
 * launching intent, fills the title bar, logs a page view in the background, then starts
 * LoadContactData with the request. The task calls the web service on a worker thread. Back on the
 * UI thread it stores the returned ContactItem in contactItem and calls showData, which fills or
 * hides each field and enables or disables the phone and e-mail buttons. The button handlers and
 * the menu-key chooser built by buildAlertDialog all read contactItem, which is set only when the
 * load completes.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.ContactManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactItem;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsContactRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsContactResponse;

public class ContactActivity extends Activity implements ActivityInterface, View.OnClickListener {

	private ImageView backArrow, menuButton, contactPicture;
	private TextView tv_viewTitle, contactName, company, street, zipCode_city,
			telefon, fax, email, webSite;
	private String viewTitle;
	private WsContactRequest wsContactRequest;
	private ContactItem contactItem;
	private Button btnEmail, btnTelefon;
	/**
	 * Holds the option list chosen by buildAlertDialog; it stays null until one of that method's
	 * cases matches.
	 */
	private String[] contactForm;
	/**
	 * Kept as a field so onDestroy can cancel the task and close its progress dialog.
	 */
	private LoadContactData loadContactData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views are bound before setViewContent writes to them, and the intent is
		// read before the load task takes wsContactRequest.
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		setViewContent();
		// The page name is the task's only parameter; TrackpageView prefixes it to build the
		// tracked title.
		new TrackpageView().execute("Kontakt/Detailseite");
		loadContactData = new LoadContactData();
		loadContactData.execute(wsContactRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running (e.g. on rotation) must not fill this destroyed screen, and its
		// dialog goes with the screen's window.
		loadContactData.cancel(false);
		loadContactData.progressDialog.dismiss();
	}

	@Override
	public void getIntentParameter() {
		// getExtras returns null when the intent carries no extras, so the launching screen must
		// supply both values or the next line throws.
		Bundle b = getIntent().getExtras();
		wsContactRequest = b.getParcelable("WsContactRequest");
		viewTitle = b.getString("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature must be called before setContentView; the custom title layout is
		// installed only when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		this.setContentView(R.layout.contactdetails);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		backArrow = (ImageView) this.findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) this.findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) this.findViewById(R.id.textViewTitel_Subheadline);
		
		contactPicture = (ImageView) this.findViewById(R.id.imageViewContactDetails);
		
		contactName = (TextView) this.findViewById(R.id.textViewContactDetailsName);
		
		company = (TextView) this.findViewById(R.id.textViewContactDetailsCompany);

		street = (TextView) this.findViewById(R.id.textViewContactDetailsStreet);

		zipCode_city = (TextView) this.findViewById(R.id.textViewContactDetailsZipCode_City);

		telefon = (TextView) this.findViewById(R.id.textViewContactDetailsTelefon);

		fax = (TextView) this.findViewById(R.id.textViewContactDetailsFax);

		email = (TextView) this.findViewById(R.id.textViewContactDetailsEmail);

		webSite = (TextView) this.findViewById(R.id.textViewContactWebSite);
		
		// The bottom bar holds buttons for several screens; this screen hides the CMS and
		// team-member ones and shows only its own e-mail and phone buttons.
		Button btnSettingsCMS = (Button) this.findViewById(R.id.bottomBarButton_Settings_Cms);
		btnSettingsCMS.setVisibility(View.GONE);
		
		Button btnTelefonTeamMember = (Button) this.findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		btnTelefonTeamMember.setVisibility(View.GONE);
		
		Button btnEmailTeamMember = (Button) this.findViewById(R.id.bottomBarButtonTeamMember_Email);
		btnEmailTeamMember.setVisibility(View.GONE);
		
		btnEmail = (Button) this.findViewById(R.id.bottomBar_Button_Email_contact);
		btnEmail.setOnClickListener(this);
		btnEmail.setVisibility(View.VISIBLE);

		btnTelefon = (Button) this.findViewById(R.id.bottomBar_Button_Telefon_contact);
		btnTelefon.setOnClickListener(this);
		btnTelefon.setVisibility(View.VISIBLE);

	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
		btnEmail.setText(R.string.buttonEmailBottombar);
		btnTelefon.setText(R.string.buttonTelefonBottombar);
	}

	@Override
	public void onClick(View v) {
		// Each check compares the clicked view by identity with the fields bound in
		// connectVariableToXmlFields.
		if (v == backArrow) {
			this.onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MenuActivity in the task by closing
			// the activities above it, instead of stacking a new menu.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == btnTelefon) {
			contact_Telefon();
		}

		if (v == btnEmail) {
			contact_Email();
		}

	}
	
	// rescales the Picture
		public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			// The parameters come as height, then width. Each axis is scaled on its own as target
			// over source: a 200x100 bitmap resized to width 100 and height 50 gives 0.5 and 0.5.
			// Unequal factors change the aspect ratio. Filtering is off in createBitmap.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, false);
			return resizedBitmap;
		}

	public void showData() {
		// Without a picture, the image view keeps its layout from XML; only a present picture gets
		// the width-dependent negative top margin.
		if (contactItem.getContactPicture() != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Top margin by display width: 480 or less gives -30, exactly 540 gives -18, above 540
			// gives -8. Widths from 481 to 539 match no case and keep the default margin of zero.
			if (MenuActivity.displayWidth() <= 480)
				lp.setMargins(0, -30, 0, 0);
			if (MenuActivity.displayWidth() == 540)
				lp.setMargins(0, -18, 0, 0);
			if (MenuActivity.displayWidth() > 540)
				lp.setMargins(0, -8, 0, 0);
			
			contactPicture.setLayoutParams(lp);
			contactPicture.setImageBitmap(contactItem.getContactPicture());
		}

		// Each field either shows its value or is removed with GONE, so an absent field leaves no
		// empty gap in the layout.
		if (contactItem.getContactName() != null) {
			contactName.setText(contactItem.getContactName());
		} else {
			contactName.setVisibility(View.GONE);
		}

		if (contactItem.getCompanyName() != null) {
			company.setText(contactItem.getCompanyName());
		} else {
			company.setVisibility(View.GONE);
		}

		if (contactItem.getStreet() != null) {
			street.setText(contactItem.getStreet());
		} else {
			street.setVisibility(View.GONE);
		}

		// Zip code and city share one line, joined by a space, and the line is shown only when
		// both are present.
		if (contactItem.getZipCode() != null
				&& contactItem.getCity() != null) {
			zipCode_city.setText(contactItem.getZipCode() + " "
					+ contactItem.getCity());
		} else {
			zipCode_city.setVisibility(View.GONE);
		}

		// A phone number turns the phone button's text black; without one the number line is
		// hidden and the button is disabled. The e-mail block below follows the same pattern.
		if (contactItem.getPhoneNumber() != null) {
			btnTelefon.setTextColor(Color.BLACK);
			telefon.setText("Telefon: " + contactItem.getPhoneNumber());
		} else {
			telefon.setVisibility(View.GONE);
			btnTelefon.setEnabled(false);
		}

		if (contactItem.getFax() != null) {
			fax.setText(getResources().getString(R.string.fax)
					+ contactItem.getFax());
		} else {
			fax.setVisibility(View.GONE);
		}

		if (contactItem.getEmail() != null) {
			btnEmail.setTextColor(Color.BLACK);
			email.setText(getResources().getString(R.string.eMail)
					+ contactItem.getEmail());
		} else {
			email.setVisibility(View.GONE);
			btnEmail.setEnabled(false);
		}

		if (contactItem.getWebsite() != null) {
			webSite.setText(getResources().getString(R.string.webSite)
					+ contactItem.getWebsite());
		} else {
			webSite.setVisibility(View.GONE);
		}
	}

	/**
	 * Both contact actions pass the value and the display name to ContactManager, with this
	 * activity as context.
	 */
	public void contact_Telefon() {
		ContactManager.createAlertDialogForTelefon(contactItem.getPhoneNumber(),
				contactItem.getContactName(), this);
	}

	public void contact_Email() {
		ContactManager.createAlertDialogForEmail(contactItem.getEmail(),
				contactItem.getContactName(), this);
	}

	/**
	 * Picks the option list for the menu-key chooser from which of phone and e-mail are present.
	 * The three conditions exclude each other, so at most one assignment runs per call.
	 */
	public String[] buildAlertDialog() {

		if (contactItem.getPhoneNumber() != null
				&& contactItem.getEmail() != null)
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefon_Email);
		if (contactItem.getPhoneNumber() != null
				&& contactItem.getEmail() == null)
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefon);
		if (contactItem.getPhoneNumber() == null
				&& contactItem.getEmail() != null)
			contactForm = getResources().getStringArray(
					R.array.contactFormEmail);

		return contactForm;
	}

	/**
	 * The menu key opens a chooser of contact ways instead of an options menu. It is reported as
	 * handled even when no dialog is shown. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean blnItemHandled;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (buildAlertDialog() != null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Kontaktmöglichkeit");
				// The list is recomputed here and inside the listener; the listener uses its own
				// recomputed list to look up the tapped index.
				alert.setItems(buildAlertDialog(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Items are matched by their displayed text, so the string-array
								// entries must read exactly "per Telefon" or "per E-Mail" for a
								// tap to act.
								if (buildAlertDialog()[which]
										.equals("per Telefon"))
									contact_Telefon();
								if (buildAlertDialog()[which]
										.equals("per E-Mail"))
									contact_Email();
							}
						});
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}
			blnItemHandled = true;
		} else
			blnItemHandled = super.onKeyDown(keyCode, event);
		return blnItemHandled;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only the web call leaves the main thread.
	 */
	private class LoadContactData extends
			AsyncTask<WsContactRequest, Void, WsContactResponse> {

		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog shown before the request; onPostExecute and onDestroy close it.
			progressDialog = ProgressDialog.show(ContactActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsContactResponse doInBackground(WsContactRequest... request) {

			// Only the first request is used; onCreate passes exactly one.
			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			WsContactResponse wsContactResponse = iPhoneWebservice
					.performContactRequest(request[0]);

			return wsContactResponse;
		}

		@Override
		protected void onPostExecute(WsContactResponse result) {
			super.onPostExecute(result);
			// contactItem is set here on the UI thread, before showData reads it.
			contactItem = result.getContactItem();
			showData();
			progressDialog.dismiss();
		}
	}

	/**
	 * Runs the tracking call off the main thread. params[0] is the page name, used both in the
	 * title and as the page argument. The customer name comes from the stored user settings.
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void> {
		protected Void doInBackground(String... params) {

			TrackingManager.trackPageView("Seitenaufruf - " + params[0],
					UserSettingsManager.getUserSettingsItem(
							ContactActivity.this).getCustomerItem()
							.getCustomerName(), params[0], ContactActivity.this);

			return null;
		}
	}
}
