/*
 * Shows the parking-place screen with three rows (favorites, saved searches, financing) and a
 * transfer-code button, puts a count badge on each row, and routes taps to the matching screen.
 * onCreate only installs the layout and custom title. The views, the favorite list and the badges
 * are all set up again in onResume, so listeners and counts follow the user settings each time the
 * screen returns. onClick reads the favorite list cached by onResume. When the favorites,
 * financings or saved searches are empty, it shows an info dialog instead of navigating.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.BadgeView;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;

import java.util.ArrayList;

public class ParkingPlaceActivity extends Activity implements ActivityInterface, OnClickListener {
	
	private TextView tv_viewTitle;
	private ImageView iv_header, backArrow, menuButton;
	private Button btnTransferCode;
	private TableRow tr_favoriten, tr_suchauftraege, tr_finanzierungen;
	/**
	 * Favorite items loaded from the user settings in onResume and read again by onClick; it stays
	 * null until the first onResume.
	 */
	ArrayList<FavoriteItem> tmpItemList = null;
	private TextView tvBadgeFavoriten;
	private BadgeView badgeFavoriten, badgeFinanzierung, badgeSuchen;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The custom-title feature has to be requested before setContentView or Android rejects
        // the request, and the title layout is applied only when the feature was granted.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.parkingplace);
    	
        if (customTitleSupported) {
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }
    }
    
	protected void onResume() {
		super.onResume();
		// Views are looked up here rather than in onCreate, and they must be bound before the
		// badges below attach to the table rows.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		tmpItemList = us.getFavoriteItemList();
		
		//Favoriten
		badgeFavoriten = new BadgeView(this, tr_favoriten);
		badgeFavoriten.setText(String.valueOf(tmpItemList.size()));
		badgeFavoriten.setBadgePosition(2);
		badgeFavoriten.setBadgeMargin(50, 30);
		badgeFavoriten.show();
		
		//Finanzierungen
		int finanzierungsCount = 0;
		for(FavoriteItem item : tmpItemList){
			for(FinancialItem financialItem : item.getFinancialCalculationList()) {
				finanzierungsCount++;
			}
		}
		badgeFinanzierung = new BadgeView(this, tr_finanzierungen);
		badgeFinanzierung.setText("");
		badgeFinanzierung.setText(String.valueOf(finanzierungsCount));
		badgeFinanzierung.setBadgePosition(2);
		badgeFinanzierung.setBadgeMargin(50, 30);
		badgeFinanzierung.show();
		
		//Suchen
		badgeSuchen = new BadgeView(this, tr_suchauftraege);
		badgeSuchen.setText(String.valueOf(us.getListSearchprofiles().size()));
		badgeSuchen.setBadgePosition(2);
		badgeSuchen.setBadgeMargin(50, 30);
		badgeSuchen.show();
	}
	
	protected void onPause() {
		super.onPause();
		// Hides the badges created by the last onResume; the next onResume creates new instances
		// instead of showing these again.
		badgeFavoriten.hide();
		badgeSuchen.hide();
		badgeFinanzierung.hide();
	}
	
	public void getIntentParameter() {
		
	}
	public void connectVariableToXmlFields() {
		//Header
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText("Parkplatz".toUpperCase());
		iv_header = (ImageView) findViewById(R.id.header_name);
		// The header image resource id comes from the customer item stored in the user settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		
		tr_favoriten = (TableRow) findViewById(R.id.trFavoriten);
		tr_favoriten.setOnClickListener(this);
		tr_suchauftraege = (TableRow) findViewById(R.id.trSuchauftraege);
		tr_suchauftraege.setOnClickListener(this);
		tr_finanzierungen = (TableRow) findViewById(R.id.trFinanzierungen);
		tr_finanzierungen.setOnClickListener(this);
		btnTransferCode = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnTransferCode.setOnClickListener(this);
		btnTransferCode.setText("Transfer Code");
		btnTransferCode.setTextColor(Color.BLACK);
		
		tvBadgeFavoriten = (TextView) findViewById(R.id.badgeFavoritenTv);
		
	}
	
	public void setViewContent() {
		
	}

	public void onClick(View v) {
		if (v == tr_favoriten) {
			// Collects the vehicle id of each favorite into a search profile, so the list request
			// asks for exactly those vehicles.
			if(tmpItemList.size() > 0){
				ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
				for(int i =0; i < tmpItemList.size(); i++){
					tmpIdList.add(tmpItemList.get(i).getVehicleId());
				}
				SearchProfile searchProfile = new SearchProfile(this);
				searchProfile.setVehicleIdList(tmpIdList);
				
				//neuen ListCarsRequest mit den settings füllen
				ListCarsRequest request = new ListCarsRequest();
				request.setStringWebserviceUrl("http://webservice-search.example/SucheService.asmx/ListCars");
				request.setIsFavoriteRequest(true);
				request.setNumberContextid(BMW_Settings.CONTEXT_ID);
				request.setNumberLanguageId(1);
				// A page size of 9999 with page index 1 requests all favorites in a single page.
				request.setNumberPageSize(9999);
				request.setNumberPageIndex(1);
				request.setSearchProfile(searchProfile);
				request.setNumberPictureHeight(100);
				request.setNumberPictureWidth(100);
				request.setStringSortBy("Price ");
				request.setStringSortDirection("Asc");
				
				//Wechsel zur VehicleListActivity
				Intent intent = new Intent(this, VehicleListActivity.class);
				// The request travels to VehicleListActivity as an intent extra under this key,
				// together with the title the list screen shows.
				intent.putExtra("WsVehicleSearchListRequest", request);
				intent.putExtra("ViewTitle", "Meine Favoriten");
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Favoriten");
				builder.setMessage("Sie haben noch keine Favoriten ausgewählt.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		if (v == tr_finanzierungen) {
			// The financing screen opens only when at least one favorite holds a calculation, and
			// it receives the whole favorite list, not just the favorites that have calculations.
			boolean hasFinanzierungen = false;
			if(tmpItemList.size() > 0) {
				for (int i = 0; i < tmpItemList.size(); i++) {
					if(tmpItemList.get(i).getFinancialCalculationList().size() > 0) {
						hasFinanzierungen = true;
					}
				}
			}
			if(hasFinanzierungen){
				Intent intent = new Intent(this, Show_Finanzierungen.class);
				intent.putExtra("finanzierungen", tmpItemList);
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Finanzierungen");
				builder.setMessage("Sie haben noch keine Finanzierungen gespeichert.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		if (v == tr_suchauftraege) {
			// Unlike the other rows, this check rereads the settings instead of using data cached
			// in onResume.
			if(UserSettingsManager.getUserSettingsItem(this).getListSearchprofiles().size() > 0){
				Intent intent = new Intent(this, ListSavedCarSearch.class);
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Suchaufträge");
				builder.setMessage("Sie haben noch keine Suchaufträge gespeichert.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		if (v == btnTransferCode) {
			Intent intent = new Intent(this, TransferCodeActivity.class);
			startActivity(intent);
				
		}
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MenuActivity instance in the task is
			// brought forward and the activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
}
