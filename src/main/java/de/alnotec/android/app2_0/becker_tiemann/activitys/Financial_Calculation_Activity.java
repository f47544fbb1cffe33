/*
 * Entry screen for financing one vehicle. It has a row that opens
 * Add_Financial_Calculation_Activity and a table of calculations already saved for that vehicle.
 * The option list, price, vehicleId and vehicleName from this screen's intent are passed on
 * unchanged to the child screen. onResume rebuilds the table from the user settings on every
 * resume, so calculations saved in the child show up on return.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialOptionItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

import java.util.ArrayList;

public class Financial_Calculation_Activity extends Activity implements
		ActivityInterface, OnClickListener {

	private ImageView iv_header;
	private ImageView backArrow;
	private TextView tv_viewTitle;
	private ImageView menuButton;
	private TableRow trNewFinancialCalculation;
	private TextView tvMyCalculations;
	private TableLayout tlMyCalculations;
	/**
	 * Held only so it can be passed to the child screen as "financialOptionList"; nothing on this
	 * screen reads it.
	 */
	private ArrayList<FinancialOptionItem> list;
	private String viewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		// Get the FinancialOptionList List, we need it, to pass it to the
		// childactivity
		list = getIntent().getParcelableArrayListExtra("financialOptionList");
		viewTitle = getIntent().getStringExtra("viewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.start_financial_calculation_and_show_save_calculation);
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
		trNewFinancialCalculation = (TableRow) findViewById(R.id.tableRow_neue_Finanzierung_berechnen);
		trNewFinancialCalculation.setOnClickListener(this);
		tvMyCalculations = (TextView) findViewById(R.id.textViewMyFinancialCalculations);
		tlMyCalculations = (TableLayout) findViewById(R.id.tableLayoutFinanzierung_myCalculations);
	}

	@Override
	public void setViewContent() {
		// The title extra may be absent; the existing title view text is then left as it is.
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}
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
		
		if (v == trNewFinancialCalculation) {
			Intent intent = new Intent(this,
					Add_Financial_Calculation_Activity.class);
			intent.putParcelableArrayListExtra("financialOptionList",
					this.list);
			intent.putExtra("viewTitle", "Finanzierung hinzufügen");
			// A missing "price" or "vehicleId" extra arrives here as -1 and is passed on as -1.
			intent.putExtra("price", getIntent().getIntExtra("price", -1));
			intent.putExtra("vehicleId",
					getIntent().getIntExtra("vehicleId", -1));
			intent.putExtra("vehicleName",
					getIntent().getStringExtra("vehicleName"));
			startActivity(intent);
		}
	}

	// Lists the saved calculations of the favorite that matches this vehicle
	@Override
	protected void onResume() {
		super.onResume();
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		// Clears the table first so that repeated resumes do not add the same rows twice.
		tlMyCalculations.removeAllViews();
		ArrayList<FavoriteItem> favItemList = us.getFavoriteItemList();
		for (int i = 0; i < favItemList.size(); i++) {
			// Favorites are matched on vehicleId. Without the extra the id compared is -1, and if
			// several favorites share the id, all of their calculations are listed.
			if (favItemList.get(i).getVehicleId() == getIntent().getIntExtra(
					"vehicleId", -1)) {
				ArrayList<FinancialItem> listFinancialItems = favItemList.get(i).getFinancialCalculationList();
				// The heading is only ever made visible here, never hidden again. Its state when
				// there are no calculations comes from the layout.
				if (listFinancialItems.size() > 0) {
					tvMyCalculations.setVisibility(View.VISIBLE);
				}
				for (int j = 0; j < listFinancialItems.size(); j++) {
					// Each calculation gets its own inflated row, whose text lists the product
					// name, monthly rate, term and deposit on four lines.
					TableRow row = (TableRow) LayoutInflater.from(this)
							.inflate(R.layout.tablerow_with_textfiled_and_arrow,
									null);
					((TextView)row.findViewById(R.id.textViewIntableRowWithTextfieldAndArrow))
							.setText(listFinancialItems.get(j).getProductName_calc()+"\n"
									+"Monatliche Rate: "+listFinancialItems.get(j).getMonthlyPayment_calc()+"\n"
									+"Laufzeit: "+listFinancialItems.get(j).getTerm_calc()+"\n"
									+"Anzahlung: "+listFinancialItems.get(j).getDeposit_clac());
					row.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					});
					tlMyCalculations.addView(row);
				}
			}
		}
	}
}
