/*
 * Shows one financing offer, passed in the intent, as a list of label and value rows. onCreate
 * must run its helpers in this order: connectVariableToXmlFields binds the views,
 * getIntentParameter reads the extras into financialItem and viewTitle, and setViewContent writes
 * the title. onCreate then builds one map for each FinancialItem field that has content and hands
 * the list to FinancialListAdapter on the ListView. The back arrow returns to the previous screen,
 * and the menu button opens MenuActivity.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.FinancialListAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Financial_BestOffer_Activity extends Activity implements ActivityInterface, OnClickListener {

	private ListView lvFinancialList;
	private ImageView iv_header;
	private ImageView backArrow;
	private TextView tv_viewTitle;
	private ImageView menuButton;
	private RelativeLayout rlBottomBar;
	/**
	 * Set only in getIntentParameter from the "financialItem" parcelable extra. The row building
	 * in onCreate calls its getters, so it must be non-null by then.
	 */
	private FinancialItem financialItem;
	private String viewTitle;
	private FinancialListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs inside this call, so views exist only after it; setViewContent then
		// needs both the bound title view and the viewTitle read by getIntentParameter.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		// Each map holds exactly two entries: "key", the label shown, and "value", the display
		// text. Rows appear in the order of the checks below, so moving a block moves its row on
		// screen.
		ArrayList<HashMap<String,String>> dataToShowInActivity = new ArrayList<HashMap<String,String>>();
		// A field is left out when it is null, empty or the four-character text "null". These
		// checks are plain string comparisons, not numeric ones.
		if (financialItem.getNameOfBank() != null
				&& financialItem.getNameOfBank().length() > 0
				&& !financialItem.getNameOfBank().equals("null")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Bank");
			map.put("value", financialItem.getNameOfBank());
			dataToShowInActivity.add(map);
		}
		if (financialItem.getFinancialProductCode() != null
				&& financialItem.getFinancialProductCode().length() > 0
				&& !financialItem.getFinancialProductCode().equals("null")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Produkt");
			map.put("value", financialItem.getFinancialProductCode());
			dataToShowInActivity.add(map);
		}
		// Unlike most of the later fields, the instalment is not skipped for "0", so a zero
		// monthly rate still gets a row.
		if (financialItem.getInstalment() != null
				&& financialItem.getInstalment().length() > 0
				&& !financialItem.getInstalment().equals("null")){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Monatliche Rate");
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			// Double.valueOf throws NumberFormatException for text that is not a number. Nothing
			// here catches it, so such a value ends onCreate with an exception.
			Double tmp = Double.valueOf(financialItem.getInstalment());
			// Only nf_Currency makes the displayed text. The currency symbol, separators and digit
			// grouping all come from Settings.NUMBER_LOCALE.
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		// The effective rate is shown as raw text, unformatted. The "0" test is textual, so "0" is
		// hidden but "0.0" or "0,00" would still get a row.
		if (financialItem.getEffectiveInterestRate() != null
				&& financialItem.getEffectiveInterestRate().length() > 0
				&& !financialItem.getEffectiveInterestRate().equals("null")
				&& !financialItem.getEffectiveInterestRate().equals("0")){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Effektiver Jahreszins");
			map.put("value", financialItem.getEffectiveInterestRate());
			dataToShowInActivity.add(map);
		}
		// This block and the ones after it skip the exact text "0" as well as the empty forms. A
		// value such as "0.00" passes and is formatted like any other amount.
		if (financialItem.getAdvancePayment() != null
				&& financialItem.getAdvancePayment().length() > 0
				&& (!financialItem.getAdvancePayment().equals("null") 
						&& !financialItem.getAdvancePayment().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Anzahlung");
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getAdvancePayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		if (financialItem.getNumberOfMonths() != null
				&& financialItem.getNumberOfMonths().length() > 0
				&& (!financialItem.getNumberOfMonths().equals("null") 
						&& !financialItem.getNumberOfMonths().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Laufzeit");
			// The month count is used as raw text with a unit appended; for example "36" becomes
			// "36 Monate".
			map.put("value", financialItem.getNumberOfMonths() + " Monate");
			dataToShowInActivity.add(map);
		}
		if (financialItem.getMilesPerYear() != null
				&& financialItem.getMilesPerYear().length() > 0
				&& (!financialItem.getMilesPerYear().equals("null") 
						&& !financialItem.getMilesPerYear().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Laufleistung");
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getMilesPerYear());
			// Formatted as a plain grouped number with up to two decimals, then the unit is
			// appended. For example, 15000 becomes the locale's grouping of 15000 followed by "
			// km/Jahr".
			String result = nf.format(tmp);
			map.put("value", result + " km/Jahr");
			dataToShowInActivity.add(map);
		}
		if (financialItem.getFinalPayment() != null
				&& financialItem.getFinalPayment().length() > 0
				&& (!financialItem.getFinalPayment().equals("null") 
						&& !financialItem.getFinalPayment().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Schlussrate");
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			// Caps the currency output at two fractional digits, so an input of 199.999 is rounded
			// to two places by the formatter.
			nf_Currency.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getFinalPayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		if (financialItem.getFinancedAmount() != null
				&& financialItem.getFinancedAmount().length() > 0
				&& (!financialItem.getFinancedAmount().equals("null") 
						&& !financialItem.getFinancedAmount().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Nettodarlehensbetrag");
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getFinancedAmount());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		if (financialItem.getNominalInterestRate() != null
				&& financialItem.getNominalInterestRate().length() > 0
				&& (!financialItem.getNominalInterestRate().equals("null") 
						&& !financialItem.getNominalInterestRate().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Sollzinssatz p.a.*");
			// The nominal rate uses a plain number format with at most two decimals and no percent
			// sign; 3.456 becomes 3.46 in the locale's notation.
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getNominalInterestRate());
			String result = nf.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		if (financialItem.getSpecialPayment() != null
				&& financialItem.getSpecialPayment().length() > 0
				&& (!financialItem.getSpecialPayment().equals("null") 
						&& !financialItem.getSpecialPayment().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Sonderzahlung");
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getSpecialPayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		if (financialItem.getTotalCredit() != null
				&& financialItem.getTotalCredit().length() > 0
				&& (!financialItem.getTotalCredit().equals("null") 
						&& !financialItem.getTotalCredit().equals("0"))){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Darlehensbetrag");
			NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(financialItem.getTotalCredit());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}
		
		// The list is built once in onCreate and never rebuilt, so it shows the offer exactly as
		// it arrived in the intent.
		adapter = new FinancialListAdapter(this, dataToShowInActivity);
		lvFinancialList.setAdapter(adapter);
	}

	@Override
	public void getIntentParameter() {
		// The caller must start this screen with extras holding "financialItem" and "viewTitle".
		// If there are no extras at all, the getParcelable call below fails on a null bundle.
		Bundle b = getIntent().getExtras();
		financialItem = b.getParcelable("financialItem");
		viewTitle = b.getString("viewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content is set. The custom title layout is applied only when
		// the feature was granted.
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_financial_content);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		iv_header = (ImageView) findViewById(R.id.header_name);
		// The header image is a resource id taken from the customer entry in the stored user
		// settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		lvFinancialList = (ListView) findViewById(R.id.listView_listNews);
	}

	@Override
	public void setViewContent() {
		// Shows the "viewTitle" extra in upper case; that extra must be present, since toUpperCase
		// is called on it directly.
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// These checks are separate ifs, but a click comes from a single view, so at most one
		// branch runs.
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// With CLEAR_TOP, if a MenuActivity is already in the task, the activities above it
			// are closed rather than a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

}
