/*
 * Lets the user pick a deposit or a final balloon payment for a vehicle financing with a seek bar,
 * and hands the chosen amount back to the calling Add_Financial_Calculation_Activity. onCreateView
 * reads the price and row type from the arguments, sets the bar's range from the rounded
 * percentage limits and shows the starting amount. onProgressChanged snaps the bar to steps of
 * STEP_SIZE and recomputes the amount and its text. On confirm, onClick passes rowType, the text
 * and the number to the activity. The bar's progress is an offset above the minimum, so every
 * amount is the minimum plus the progress.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.activitys.Add_Financial_Calculation_Activity;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Only the three-argument constructor sets context, vehiclePrice and rowType. It also keeps
 * vehiclePrice and rowType in the arguments, from which onCreateView reads them, so a dialog that
 * the system recreates through the empty constructor (after a rotation) still has them.
 */
@SuppressLint("ValidFragment")
public class FinancialCalculationSeekBar_Dialog extends DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Progress 0 on this bar stands for the minimum amount, not for zero.
	 */
	private SeekBar seekbar;
	private Integer vehiclePrice;
	/**
	 * price is the selected amount in whole currency units and parsedPrice is the same amount
	 * formatted for display; onCreateView sets both and each progress change updates them.
	 */
	private String parsedPrice;
	private Integer price;
	private Button btnUebernehmen;
	private Button btnAbbrechen;
	private TextView tvAnzahlung;
	private View view;
	private Context context;
	
	public static final String ROW_TYPE_DEPOSIT = "deposit";
	public static final String ROW_TYPE_BALLON = "ballon";
	
	/**
	 * Amounts move in steps of this many currency units.
	 */
	public static final int STEP_SIZE = 50;
	
	private String rowType;
	
	
	public FinancialCalculationSeekBar_Dialog() {}
	
	public FinancialCalculationSeekBar_Dialog(Context context, Integer vehiclePrice, String type) {
		this.context = context;
		this.vehiclePrice = vehiclePrice;
		this.rowType = type;
		Bundle args = new Bundle();
		args.putInt("vehiclePrice", vehiclePrice);
		args.putString("rowType", type);
		setArguments(args);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		vehiclePrice = getArguments().getInt("vehiclePrice");
		rowType = getArguments().getString("rowType");
		view = inflater.inflate(R.layout.alertdialog_seekbar_financial_calculation, container);
		
		// map layout field
		btnUebernehmen = (Button)view.findViewById(R.id.sortConfirm);
		btnUebernehmen.setOnClickListener(this);
		btnAbbrechen = (Button)view.findViewById(R.id.sortCancel);
		btnAbbrechen.setOnClickListener(this);
		tvAnzahlung = (TextView)view.findViewById(R.id.tvSeekbarAnzahlung);
		seekbar = (SeekBar)view.findViewById(R.id.seekBarAnzahlung);
		seekbar.setOnSeekBarChangeListener(this);
		
		// set init text value in textview and set limitiations 
		if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_DEPOSIT)) {
			getDialog().setTitle("Anzahlung");
			// The bar spans only the gap between the two limits, e.g. limits of 2,500 and 12,500
			// give a max of 10,000.
			seekbar.setMax((calculateDepositMaxValue() - calculateDepositMinValue()));
			tvAnzahlung.setText("Anzahlung " + parsePriceValue(calculateDepositMinValue()));
			price = calculateDepositMinValue();
			parsedPrice = parsePriceValue(price);
		}
		if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_BALLON)) {
			getDialog().setTitle("Schlussrate");
			seekbar.setMax((calculateBallonMaxValue() - calculateBallonMinValue()));
			tvAnzahlung.setText("Schlussrate " + parsePriceValue(calculateDepositMinValue()));
			price = calculateDepositMinValue();
			parsedPrice = parsePriceValue(price);
		}
		
		return view;
    }


	@Override
	public void onClick(View v) {
		
		if (v == btnAbbrechen) {
			dismiss();
		}
		
		if (v == btnUebernehmen) {
			// The host activity must be Add_Financial_Calculation_Activity or the cast throws. If
			// the bar was never moved, price and parsedPrice hold the minimum shown.
			Add_Financial_Calculation_Activity callingActivity = (Add_Financial_Calculation_Activity) getActivity();
			callingActivity.getValuesFromDialog(rowType, parsedPrice, price);
			dismiss();
		}
		
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// progress / STEP_SIZE is integer division, so it rounds down before Math.round sees it:
		// progress 1,234 gives 24 and then 1,200.
		int roundedProgress = Math.round(progress / STEP_SIZE) * STEP_SIZE;
		// Writing back the snapped value can run this callback again, but a multiple of STEP_SIZE
		// snaps to itself, so that pass changes nothing further.
		seekBar.setProgress(roundedProgress);
		price = calculateDepositMinValue() + roundedProgress;
		parsedPrice = parsePriceValue( calculateDepositMinValue() + roundedProgress);
		
		if (tvAnzahlung != null) {
			if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_DEPOSIT)) {
				tvAnzahlung.setText("Anzahlung " + parsedPrice);
			}
			if (rowType.equals(FinancialCalculationSeekBar_Dialog.ROW_TYPE_BALLON)) {
				tvAnzahlung.setText("Schlussrate " + parsedPrice);
			}
		}
		
	}
	
	
	/**
	 * Touch start and end need no handling; the value is updated in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	
	public Integer calculateDepositMinValue() {
		
		// vehiclePrice / 100 is integer division and drops the remainder first, e.g. 25,050
		// becomes 250, which is then multiplied by the percent setting.
		Double minDeposit = (vehiclePrice / 100 * DataSettings.FINANCIAL_DEPOSIT_MIN_PERCENT);
		// Dividing by 100, truncating to int and multiplying back floors the amount to whole
		// hundreds, e.g. 2,575.0 becomes 2,500.
		return ((int)(minDeposit / 100)) * 100;
		
	}
	
	public Integer calculateDepositMaxValue() {
		
		Double maxDeposit = (vehiclePrice / 100 * DataSettings.FINANCIAL_DEPOSIT_MAX_PERCENT);
		return ((int)(maxDeposit / 100)) * 100;
		
	}
	
	/**
	 * The balloon limits use the same rounding as the deposit limits, with the balloon percent
	 * settings.
	 */
	public Integer calculateBallonMinValue() {
		
		Double minBallon = (vehiclePrice / 100 * DataSettings.FINANCIAL_BALLON_MIN_PERCENT);
		return ((int)(minBallon / 100)) * 100;
		
	}
	
	public Integer calculateBallonMaxValue() {
		
		Double maxBallon = (vehiclePrice / 100 * DataSettings.FINANCIAL_BALLON_MAX_PERCENT);
		return ((int)(maxBallon / 100)) * 100;
		
	}
	
	
	/**
	 * Parse prices
	 * 
	 * @param data
	 * @return formatted data
	 */
	public String parsePriceValue(int data) {
		
		// parse prices
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(2);
		Currency currency = Currency.getInstance(Settings.NUMBER_LOCALE);
		
		// Digit grouping follows Settings.NUMBER_LOCALE, and the symbol of that locale's currency
		// is appended after a space.
		return nf.format(data) + " " + currency.getSymbol();
	}
	
}
