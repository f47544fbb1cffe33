/*
 * Shows one financing calculation as a two-column table and lets the user save it under a vehicle
 * in the stored favorites. onCreate sets up the layout, reads the intent extras, and then takes
 * one of two paths. For an unsaved item it runs the request in a background task, whose result
 * replaces financialItem before the table is built; for a saved item it builds the table straight
 * away. The task is kept in a field so onDestroy can cancel it and close its progress dialog.
 * Saving reads the user settings, adds the item to the vehicle's favorite (creating one if
 * needed), writes the settings back and brings Financial_Calculation_Activity to the front.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsFinancialCalculationRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsFinancialCalculationResponse;

import java.util.ArrayList;

public class Show_Financial_Calculation_Activity extends Activity implements	ActivityInterface,
		View.OnClickListener {

	private ImageView backArrow;
	private ImageView menuButton;
	private ImageView iv_header;
	private TextView tv_viewTitle;
	private TableLayout tlShowCalculation;
	
	/**
	 * The calculation that is shown and saved; for an unsaved item it holds the item from the
	 * extras until onPostExecute replaces it with the web service result.
	 */
	private FinancialItem financialItem;
	/**
	 * Read from the extra "financialCalculation"; it is only used to start the task when the item
	 * is not saved yet.
	 */
	private WsFinancialCalculationRequest request;
	/**
	 * vehicleId finds the favorite entry on save; vehicleName is used only when a new favorite has
	 * to be created.
	 */
	private int vehicleId;
	private String vehicleName;
	
	private Button formReset, formSend;
	private View rlContactForm;
	
	private String viewTitle;
	/**
	 * Unboxed in onCreate; getBoolean yields false when the extra is absent, so a missing flag
	 * means the calculation is run.
	 */
	private Boolean isFinancialItemSaved;
	/**
	 * Stays null on the saved path, so onDestroy has no task to cancel there.
	 */
	private FinancialCalculation financialCalculation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The order matters: the window feature must be requested before any content is set, and
		// setViewContent needs viewTitle from getIntentParameter.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		if (!isFinancialItemSaved) {
			// execute returns the task itself; keeping it lets onDestroy cancel it.
			financialCalculation = (FinancialCalculation) new FinancialCalculation().execute(request);
		} else {
			// Hiding the bottom bar keeps the change and save buttons out of reach
			// for an item that is already saved.
			findViewById(R.id.bottomBarFinanzierung).setVisibility(View.GONE);
			createTableContent();	
		}

	}

	@Override
	public void getIntentParameter() {
		// The caller must supply viewTitle, because setViewContent upper-cases it;
		// Show_Finanzierungen sends only the item, the saved flag and the title, which is enough
		// for the saved path.
		Bundle b = getIntent().getExtras();
		
		financialItem = b.getParcelable("financialItem");
		isFinancialItemSaved = b.getBoolean("isFinancialItemSaved");
		request = b.getParcelable("financialCalculation");
		viewTitle = b.getString("viewTitle");
		vehicleId = b.getInt("vehicleId");
		vehicleName = b.getString("vehicleName");
	}

	@Override
	public void connectVariableToXmlFields() {
		// Android requires requestWindowFeature before setContentView, and the custom title layout
		// can only be set once the feature has been granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);		
		setContentView(R.layout.show_financial_calculation);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title);
		}				
		
		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tlShowCalculation = (TableLayout) findViewById(R.id.tableLayout_show_finanzierung_calculation);
		
		formReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		// The contact form area and both bottom-bar buttons are made visible here; "Ändern" leads
		// back and the send button saves the calculation.
		rlContactForm = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlContactForm.setVisibility(View.VISIBLE);
		formReset.setVisibility(View.VISIBLE);
		formReset.setTextColor(getResources().getColor(R.color.fontColor));
		formReset.setOnClickListener(this);
		formReset.setText("Ändern");
		
		formSend = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		formSend.setText("Finanzierung speichern");
		formSend.setVisibility(View.VISIBLE);
		formSend.setOnClickListener(this);
		
		// These bottom-bar buttons from the shared layout are not used on this screen.
		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);
		
		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);
		
		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// The checks are independent, but a click can match at most one of them because each
		// compares against a different view.
		if ( v == backArrow ) {
			onDestroy();
			onBackPressed();
		}	
		
		if ( v == menuButton ) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP finishes every activity above an existing MenuActivity instead of stacking
			// a new menu on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		if ( v == formReset ) {
			// Leaving this screen returns to the previous one, where the inputs can be changed.
			onBackPressed();
		}
		
		if ( v == formSend ) {
			
			// The settings are read fresh and only become persistent through setUserSettingsItem.
			UserSettings us = UserSettingsManager.getUserSettingsItem(this);
			
			// Only the first favorite with a matching id is updated; for example, with favorites
			// for ids 7 and 12 and vehicleId 12, the second one receives the calculation and the
			// loop stops.
			if (UserSettingsManager.isVehicleInFavoriteList(vehicleId, this)) {
				ArrayList<FavoriteItem> list = us.getFavoriteItemList();
				FavoriteItem favItem;
				for (int i = 0; i < list.size(); i++) {
					favItem = list.get(i);
					if ( favItem.getVehicleId().intValue() == vehicleId ) {
						favItem.addFinancialCalculationToList(financialItem);
						favItem.setHasFinancielCaculation(true);
						// The modified list is handed back to the settings object before the whole
						// object is persisted.
						us.setFavoriteItemList(list);
						UserSettingsManager.setUserSettingsItem(us, this);
						break;
					}
				}
			}else {
				// If the vehicle is not a favorite yet, a new entry is created with its id, its
				// name and this one calculation.
				FavoriteItem item = new FavoriteItem();
				item.setVehicleId(vehicleId);
				item.setVehicleName(vehicleName);
				item.addFinancialCalculationToList(financialItem);
				item.setHasFinancielCaculation(true);
				us.getFavoriteItemList().add(item);
				UserSettingsManager.setUserSettingsItem(us, this);
			}
			
			// Returns to the calculation screen below, which keeps its extras and lists the new item.
			Intent intent= new Intent(this,Financial_Calculation_Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			
		}
	}
	
	@Override
	protected void onDestroy() {		
		// A calculation whose answer has not been shown yet ends with this screen (no onPostExecute
		// then) and closes its dialog while the window is there; a screen that Android builds anew
		// (rotation) starts its own.
		if (financialCalculation != null) {
			// cancel(true) also interrupts the worker thread that is waiting on the web service.
			financialCalculation.cancel(true);
			financialCalculation.progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Adds one row per field that has a value, in a fixed order, using the same label/value row
	 * layout each time. Rows are appended, so each path calls this once.
	 */
	public void createTableContent() {
		
		TableRow row;
		
		// This is the only row that is skipped for an empty value; the product name must not be
		// null here.
		if (financialItem.getProductName_calc().length() > 0) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Produkt");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getProductName_calc());
			tlShowCalculation.addView(row);
		}
		if (financialItem.getMonthlyPayment_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Monatliche Rate");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getMonthlyPayment_calc());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getEffectiveInterestRate_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Effektiver Jahreszins");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getEffectiveInterestRate_calc());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getDeposit_clac() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Anzahlung");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getDeposit_clac());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getTerm_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Laufzeit");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getTerm_calc());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getBallon_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Schlussrate");
			// a freshly calculated item shows "-" when there is no final installment
			if (!isFinancialItemSaved) {
				// A saved item shows its stored final installment unchanged, even when it is
				// empty.
				if (!financialItem.getBallon_calc().equals("")) {
					((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getBallon_calc());
				} else {
					((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText("-");
				}
			} else {
				((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getBallon_calc());
			}
			
			tlShowCalculation.addView(row);
		}
		if (financialItem.getFinancedAmount_clac() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Nettodarlehensbetrag");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getFinancedAmount_clac());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getNominalInterestRate_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Sollzinssatz p.a.*");		
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getNominalInterestRate_calc());
			tlShowCalculation.addView(row);
		}
		
		// Unlike the other rows, the processing fee row is always added, even when the value is
		// null.
		row = (TableRow) LayoutInflater.from(this).inflate(
				R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
		((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Bearbeitungsgebühr");
		((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getServiceChargeAmount_calc());
		tlShowCalculation.addView(row);
		
		if (financialItem.getTotalCredit_calc() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Darlehensgesamtbetrag");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getTotalCredit_calc());
			tlShowCalculation.addView(row);
		}
		
		if (financialItem.getCreationDate_clac() != null) {
			row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_two_textfileds_financial_calculation_without_arrow_2, null);
			((TextView) row.findViewById(R.id.textViewDynamnic_addFinanzierung_key)).setText("Erstellt am");
			((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).setText(financialItem.getCreationDate_clac());
			tlShowCalculation.addView(row);
		}

		// The asterisk in the "Sollzinssatz p.a.*" label refers to this note, so the note is shown
		// only when that row exists.
		if ( financialItem.getNominalInterestRate_calc() != null ) {
			TextView tvSollZinsInfo = (TextView) findViewById(R.id.textViewInfo_Sollzinssatz);
			tvSollZinsInfo.setVisibility(View.VISIBLE);
			tvSollZinsInfo.setText("* gebunden für die gesamte Vertragslaufzeit");
		}
		
		// The provider notice depends only on a product name being present.
		if ( financialItem.getProductName_calc() != null ) {
			TextView tvCalculationInfo = (TextView) findViewById(R.id.textViewInfo_Calculation);
			tvCalculationInfo.setVisibility(View.VISIBLE);
			tvCalculationInfo.setText("Ein Angebot der BMW Bank GmbH. Wir vermitteln Finanzierungsverträge ausschließlich an die BMW Bank GmbH.");
		}
	}	
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread, while doInBackground makes the blocking
	 * web service call on a worker thread.
	 */
	private class FinancialCalculation extends AsyncTask<WsFinancialCalculationRequest, Void, WsFinancialCalculationResponse> {

		/**
		 * Package-visible so that onDestroy can close it. execute() runs onPreExecute before it
		 * returns, so the dialog already exists by the time the task is stored in the field.
		 */
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = ProgressDialog.show(
					Show_Financial_Calculation_Activity.this,
					"",
					"Finanzierung wird berechnet",
					true);
		}
		
		@Override
		protected WsFinancialCalculationResponse doInBackground(WsFinancialCalculationRequest... request) {
			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			
			// onCreate passes exactly one request, so only request[0] is used.
			return iPhoneWebservice.performFinancialCalculationRequest(request[0]);
		}
		
		@Override
		protected void onPostExecute(WsFinancialCalculationResponse result) {
			super.onPostExecute(result);
			
			// The dialog is closed before the error check, so it is also closed on the error path.
			financialItem = result.getFinancialItem();
			progressDialog.dismiss();
			
			// abgelehnt oder fehlgeschlagen: Hinweis und zurück zur Eingabe einer neuen Berechnung
			if (result.getHasError()) {
				Toast.makeText(Show_Financial_Calculation_Activity.this,
						"Die Finanzierung konnte nicht berechnet werden.", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// The table is built only for a successful result, from the item that was just
			// received.
			createTableContent();
		}
		
	}

}
