/*
 * Collects the inputs for a vehicle financing calculation and hands them on as one request object.
 * Product and term are picked through simple list dialogs from the option list passed in the
 * intent. Deposit and final payment come back from a seek-bar dialog through getValuesFromDialog.
 * The selection lives in fields that setViewContent pre-fills, so onCreate must bind the views,
 * then read the intent, then set up the content. Pressing calculate only builds the request and
 * starts Show_Financial_Calculation_Activity; no network call is made in this screen.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.FinancialCalculationSeekBar_Dialog;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialOptionItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsFinancialCalculationRequest;

import java.util.ArrayList;

/**
 * Neue Finanzierung: Produkt und Laufzeit aus den Finanzierungsoptionen des Fahrzeugs waehlen,
 * Anzahlung und Schlussrate mit dem Schieberegler-Dialog setzen, dann berechnen
 * (Show_Financial_Calculation_Activity).
 */
public class Add_Financial_Calculation_Activity extends FragmentActivity implements ActivityInterface, View.OnClickListener {

	private ImageView backArrow, menuButton, iv_header;
	private TextView tv_viewTitle;
	private TableRow trProduct, trTerm, trDeposit, trBallon;
	private TextView tvPrice, tvProduct, tvTerm, tvDeposit, tvBallon;
	private Button btnCalculate;

	private ArrayList<FinancialOptionItem> financialOptionList;
	private String viewTitle, vehicleName;
	private int price, vehicleId;

	// Auswahl
	private FinancialOptionItem selectedOption;
	private Integer selectedTerm;
	private Integer deposit;
	/**
	 * null = keine Schlussrate
	 */
	private Integer ballon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound first because setViewContent writes to them. Intent values must be
		// read before setViewContent uses price and the option list.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		// nie leer: VehicleDetailActivity oeffnet die Finanzierungen nur mit Optionen
		financialOptionList = getIntent().getParcelableArrayListExtra("financialOptionList");
		viewTitle = getIntent().getStringExtra("viewTitle");
		// Absent extras give -1 for price and for vehicleId.
		price = getIntent().getIntExtra("price", -1);
		vehicleId = getIntent().getIntExtra("vehicleId", -1);
		vehicleName = getIntent().getStringExtra("vehicleName");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature only takes effect before setContentView, so these two calls must
		// stay in this order.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_financial_calculation);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

		tvPrice = (TextView) findViewById(R.id.textViewAddFinancial_price);
		trProduct = (TableRow) findViewById(R.id.tableRowAddFinancial_product);
		trProduct.setOnClickListener(this);
		tvProduct = (TextView) findViewById(R.id.textViewAddFinancial_product);
		trTerm = (TableRow) findViewById(R.id.tableRowAddFinancial_term);
		trTerm.setOnClickListener(this);
		tvTerm = (TextView) findViewById(R.id.textViewAddFinancial_term);
		trDeposit = (TableRow) findViewById(R.id.tableRowAddFinancial_deposit);
		trDeposit.setOnClickListener(this);
		tvDeposit = (TextView) findViewById(R.id.textViewAddFinancial_deposit);
		trBallon = (TableRow) findViewById(R.id.tableRowAddFinancial_ballon);
		trBallon.setOnClickListener(this);
		tvBallon = (TextView) findViewById(R.id.textViewAddFinancial_ballon);

		// BottomBar: nur "Berechnen"
		findViewById(R.id.bottomBarButton_Settings_Cms).setVisibility(View.GONE);
		RelativeLayout rlContactForm = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlContactForm.setVisibility(View.VISIBLE);
		btnCalculate = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnCalculate.setVisibility(View.VISIBLE);
		btnCalculate.setText("Berechnen");
		btnCalculate.setOnClickListener(this);
	}

	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}

		// The dialog is created here only for its formatting and minimum-deposit helpers; it is
		// never shown.
		FinancialCalculationSeekBar_Dialog calculator = new FinancialCalculationSeekBar_Dialog(this, price, FinancialCalculationSeekBar_Dialog.ROW_TYPE_DEPOSIT);
		tvPrice.setText(calculator.parsePriceValue(price));

		// Vorbelegung: erstes Produkt mit seiner ersten Laufzeit, Mindestanzahlung, keine Schlussrate
		selectOption(financialOptionList.get(0));
		// The starting deposit is the dialog's computed minimum for this price, so a calculation
		// can be sent without touching the deposit row.
		deposit = calculator.calculateDepositMinValue();
		tvDeposit.setText(calculator.parsePriceValue(deposit));
		tvBallon.setText("-");
	}

	private void selectOption(FinancialOptionItem option) {
		// Called for the initial option and for each pick in the product dialog. It keeps the
		// current term when the new product also offers it.
		selectedOption = option;
		tvProduct.setText(option.getProductName());
		// Eine Laufzeit, die das Produkt nicht anbietet, wird durch seine erste ersetzt
		if (selectedTerm == null || !option.getTermList().contains(selectedTerm)) {
			// For example, if term 36 is selected and the new product offers 24 and 48, the term
			// becomes 24. A product with no terms leaves the term null, and a dash is shown.
			selectedTerm = option.getTermList().size() > 0 ? option.getTermList().get(0) : null;
		}
		tvTerm.setText(selectedTerm != null ? selectedTerm + " Monate" : "-");
	}

	@Override
	public void onClick(View v) {
		// These are separate ifs rather than else-if, and each clicked view matches at most one
		// branch.
		if (v == backArrow) {
			onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == trProduct) {
			String[] productNames = new String[financialOptionList.size()];
			for (int i = 0; i < financialOptionList.size(); i++) {
				productNames[i] = financialOptionList.get(i).getProductName();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Produkt");
			builder.setItems(productNames, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is a position in productNames, which was built in list order, so it
					// indexes the matching option.
					selectOption(financialOptionList.get(which));
				}
			});
			builder.create().show();
		}

		// Skipped when the product offers no terms, so an empty dialog is never opened.
		if (v == trTerm && selectedOption.getTermList().size() > 0) {
			// Final copy of the term list, so the listener picks from the same list the labels
			// were built from.
			final ArrayList<Integer> terms = selectedOption.getTermList();
			String[] termNames = new String[terms.size()];
			for (int i = 0; i < terms.size(); i++) {
				termNames[i] = terms.get(i) + " Monate";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Laufzeit");
			builder.setItems(termNames, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectedTerm = terms.get(which);
					tvTerm.setText(selectedTerm + " Monate");
				}
			});
			builder.create().show();
		}

		if (v == trDeposit) {
			// The result comes back through getValuesFromDialog with ROW_TYPE_DEPOSIT. The tag
			// names the fragment in the support fragment manager.
			new FinancialCalculationSeekBar_Dialog(this, price, FinancialCalculationSeekBar_Dialog.ROW_TYPE_DEPOSIT)
					.show(getSupportFragmentManager(), "deposit");
		}

		if (v == trBallon) {
			new FinancialCalculationSeekBar_Dialog(this, price, FinancialCalculationSeekBar_Dialog.ROW_TYPE_BALLON)
					.show(getSupportFragmentManager(), "ballon");
		}

		if (v == btnCalculate) {
			// selectedTerm may be null for a product without terms, and ballon stays null unless a
			// final payment was chosen in the dialog.
			WsFinancialCalculationRequest request = new WsFinancialCalculationRequest();
			request.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETFINANCIAL_CALCULATION);
			request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
			request.setStringFinancialProductCode(selectedOption.getFinancialProductCode());
			request.setNumberPrice(price);
			request.setNumberDeposit(deposit);
			request.setNumberBallon(ballon);
			request.setNumberTerm(selectedTerm);

			Intent intent = new Intent(this, Show_Financial_Calculation_Activity.class);
			// The request travels as an intent extra, so its type must be Parcelable or
			// Serializable. The calculation itself is left to the next screen.
			intent.putExtra("financialCalculation", request);
			intent.putExtra("viewTitle", "Finanzierung");
			intent.putExtra("vehicleId", vehicleId);
			intent.putExtra("vehicleName", vehicleName);
			intent.putExtra("isFinancialItemSaved", false);
			startActivity(intent);
		}
	}

	/**
	 * Rueckgabe des Schieberegler-Dialogs (Anzahlung oder Schlussrate)
	 */
	public void getValuesFromDialog(String rowType, String parsedPrice, Integer price) {
		// Any other rowType changes nothing. The parameter named price shadows the vehicle price
		// field, so only deposit or ballon is updated here.
		if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_DEPOSIT)) {
			deposit = price;
			tvDeposit.setText(parsedPrice);
		}
		if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_BALLON)) {
			ballon = price;
			tvBallon.setText(parsedPrice);
		}
	}

}
