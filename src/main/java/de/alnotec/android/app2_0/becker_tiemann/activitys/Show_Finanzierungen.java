/*
 * Lists every saved financing calculation, grouped by vehicle and read from the stored user
 * settings. onResume clears the table and rebuilds it each time, so the list is current after
 * returning from another screen or after a deletion. Each vehicle that has calculations gets a
 * bold heading and a row that opens its vehicle detail screen. Each calculation gets a summary
 * row: a click opens it read-only in Show_Financial_Calculation_Activity, and a long click asks
 * before deleting it, then saves the settings and rebuilds the list. idList, filled during the
 * rebuild, is passed to the detail screen together with the vehicle's position in it.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetCarRequest;

import java.util.ArrayList;

public class Show_Finanzierungen extends Activity implements ActivityInterface, View.OnClickListener {
	
	private ImageView backArrow;
	private ImageView menuButton;
	private ImageView iv_header;
	private TextView tv_viewTitle;
	private TableLayout tlShowFinanzierungen;
	
	private ArrayList<FavoriteItem> favoriteItems;
	/**
	 * Replaced on each rebuild; the click listeners read this field when clicked, so they always
	 * use the latest list.
	 */
	private ArrayList<Integer> idList;
	private ArrayList<String> carNameList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Without clearing first, every resume would append a second copy of all rows.
		tlShowFinanzierungen.removeAllViews();
		addRowsToTableLayout();
		
	}


	@Override
	public void getIntentParameter() {
		
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		// Loaded again on every onResume (addRowsToTableLayout).
		favoriteItems = us.getFavoriteItemList();
	}


	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);		
		setContentView(R.layout.show_finanzierungen);		
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title);
		}				
		
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText("Meine Finanzierungen".toUpperCase());
		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		
		tlShowFinanzierungen = (TableLayout) findViewById(R.id.tlShowFinanzierungen);
		
	}


	@Override
	public void setViewContent() {
		
	}


	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	public void addRowsToTableLayout() {
		
		// Deletion writes into this freshly loaded settings object; favoriteItems is its own list,
		// so calculations saved meanwhile are listed and kept.
		final UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		favoriteItems = us.getFavoriteItemList();
		// ids of the vehicles listed here, in order: VehicleDetailActivity pulls through them
		idList = new ArrayList<Integer>();
		
		// Favorites without calculations get neither a heading nor an entry in idList.
		for (int i = 0; i < favoriteItems.size(); i++) {
			
			// Final copies of the loop indexes for the anonymous listeners; they stay valid
			// because every deletion triggers a full rebuild.
			final int positionInFavoriteItemList = i;
			
			final FavoriteItem item = favoriteItems.get(i);
			if ( item.getFinancialCalculationList().size() > 0 ) {
				
				for (int j = 0; j < item.getFinancialCalculationList().size(); j++) {
					
					final int position = j;
					
					// vehicle heading and "show vehicle" row precede the first calculation
					if ( j == 0 ) {
						// Each listed vehicle is added once, at its first calculation; with
						// favorites A (2 calculations), B (none) and C (1), idList becomes [A, C].
						idList.add(item.getVehicleId());
						
						TextView tv = new TextView(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
								(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						// Margins are set in pixels, not dp.
						params.setMargins(10, 20, 10, 5);
						tv.setLayoutParams(params);
						tv.setText(item.getVehicleName());
						
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						tv.setTextColor(Color.BLACK);
						tv.setText(item.getVehicleName());
						
						tlShowFinanzierungen.addView(tv);
						
						TableRow tmpRow1 = (TableRow) LayoutInflater.from(this).inflate(
								R.layout.row_list_saved_finanzierungen, null);
						
						tmpRow1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GetCarRequest carRequest = new GetCarRequest();
								
								carRequest.setStringWebserviceUrl("http://webservice.example/SucheService.asmx/GetCar");
								carRequest.setNumberLanguageId(1);
								carRequest.setNumberCarId(item.getVehicleId());
								// In the example above, the row for C passes position 1.
								carRequest.setNumberVehicleSearchposition(idList.indexOf(item.getVehicleId()));
								carRequest.setVehicleIdList(idList);
								carRequest.setNumberContextId(BMW_Settings.CONTEXT_ID);
								
								Intent intent = new Intent(Show_Finanzierungen.this, VehicleDetailActivity.class);
								intent.putExtra("WsVehicleRequest", carRequest);
								intent.putExtra("ViewTitle", "Fahrzeugdetail");
								startActivity(intent);
								
							}
						});
						
						
						TextView tv2 = (TextView) tmpRow1.findViewById(R.id.tvListSaveFinanzierungen);
						tv2.setText("Fahrzeug anzeigen");
						tv2.setTypeface(Typeface.DEFAULT_BOLD);
						
						tlShowFinanzierungen.addView(tmpRow1);
					}
					
					TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(
							R.layout.row_list_saved_finanzierungen, null);
					
					String value = "";
					
					// The summary starts with the product name and adds a line each for monthly
					// rate, term and deposit when present, e.g. "X\nMonatliche Rate:
					// 299\nLaufzeit: 36".
					final FinancialItem financialItem = item.getFinancialCalculationList().get(j);
					
					if ( financialItem.getProductName_calc() != null ) {
						value = financialItem.getProductName_calc();
					}
					
					if ( financialItem.getMonthlyPayment_calc() != null ) {
						value += "\nMonatliche Rate: " + financialItem.getMonthlyPayment_calc();
					}
					
					if ( financialItem.getTerm_calc() != null ) {
						value += "\nLaufzeit: " + financialItem.getTerm_calc();
					}
					
					if ( financialItem.getDeposit_clac() != null ) {
						value += "\nAnzahlung: " + financialItem.getDeposit_clac();
					}
					
					TextView tv = (TextView) tmpRow.findViewById(R.id.tvListSaveFinanzierungen);
					tv.setText(value);
					
					tmpRow.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Show_Finanzierungen.this, 
									Show_Financial_Calculation_Activity.class);
							
							// With the saved flag set, the detail screen builds its table from
							// this item and hides its bottom bar, so it needs no request or
							// vehicle extras.
							intent.putExtra("financialItem", financialItem);
							intent.putExtra("isFinancialItemSaved", true);
							intent.putExtra("viewTitle", "Finanzierung");
							startActivity(intent);
							
						}
					});
					
					tmpRow.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(Show_Finanzierungen.this);
							builder.setTitle("Finanzierung löschen ?");
							builder.setMessage("Wollen Sie die Finanzierung löschen?");
							
							builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// remove(int) removes by index. The changed list is then set
									// on the favorite at the same index in the settings loaded for
									// this pass, persisted, and calling onResume rebuilds the rows
									// with fresh indexes.
									item.getFinancialCalculationList().remove(position);
									ArrayList<FinancialItem> newList = item.getFinancialCalculationList();
									us.getFavoriteItemList().get(positionInFavoriteItemList).setFinancialCalculationList(newList);
									UserSettingsManager.setUserSettingsItem(us, Show_Finanzierungen.this);
									onResume();
								}
							});
							
							builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							
							final AlertDialog dialog = builder.create();
							dialog.show();
							
							// Returning true consumes the long press, so the normal click listener
							// does not fire as well.
							return true;
						}
					});

					tlShowFinanzierungen.addView(tmpRow);
					
				}
				
			}
			
		}
		
	}

}
