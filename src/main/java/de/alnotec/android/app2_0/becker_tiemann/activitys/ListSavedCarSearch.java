/*
 * Lists the saved car search profiles from the user settings as table rows and lets the user run
 * or delete them. onResume clears the table and rebuilds it through addRowsToTableLayout, so the
 * rows follow the stored settings. A tap builds a ListCarsRequest from the row's profile and opens
 * VehicleListActivity with it. A long press asks for confirmation, then removes the profile at the
 * row's index from the stored settings and rebuilds the table. Profiles and names are read in
 * parallel by index.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;

import java.util.ArrayList;

/**
 * class for showing all stored car searches
 * 
 *
 */
public class ListSavedCarSearch extends Activity implements ActivityInterface, View.OnClickListener {
	
	/**
	 * Profiles and their names come from the same UserSettings read; index i in one list matches
	 * index i in the other and the tag of row i.
	 */
	private ArrayList<SearchProfile> tmpListSearchProfiles;
	private ArrayList<String> searchProfileName;

	private TableLayout tlListSavedCarSearch;	
	
	private ImageView iv_header;  
    private TextView tv_viewTitle;    
    private ImageView backArrow;
    private ImageView menuButton;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// No rows are added here; onResume always runs after onCreate and fills the table.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {		
		// NOT USED
	}

	@Override
	public void connectVariableToXmlFields() {	
		
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.list_saved_car_search);

	    if (customTitleSupported )
	    {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	    }
	    
	    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);        
        backArrow.setOnClickListener(this);
        
        menuButton  = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);      
        menuButton.setOnClickListener(this);
	    
	    tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		// The heading is fixed here because this screen takes no intent parameters.
		tv_viewTitle.setText("Meine Suchauftr\u00e4ge");
		
		iv_header = (ImageView) findViewById(R.id.header_name);
	    iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
	    
	    tlListSavedCarSearch = (TableLayout) findViewById(R.id.tableLayout_list_saved_car_search);	
		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		
		// Clearing first keeps rows from being duplicated when onResume runs again, for example
		// after returning from the results or after a delete.
		tlListSavedCarSearch.removeAllViews();
		this.addRowsToTableLayout();
	}

	@Override
	public void setViewContent() {
		// NOT USED
		
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == backArrow) {			
			onBackPressed();	
        }
		
        if (v == menuButton) {
		
    		Intent intent = new Intent(ListSavedCarSearch.this, MenuActivity.class);
 
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
    		startActivity(intent);	
       	}	
		
	}
	
	public void addRowsToTableLayout() {
		
		final UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		tmpListSearchProfiles = us.getListSearchprofiles();
		this.searchProfileName = us.getSearchProfileNames();
		
		// An empty profile list leaves the table empty.
		for (int i = 0; i < tmpListSearchProfiles.size(); i++) {		
			
			final SearchProfile tmpSearchProfile = tmpListSearchProfiles.get(i);		
			final TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_list_saved_car_search, null);
			// The tag stores the list index that the delete dialog later uses.
			tmpRow.setTag(i);
			
			tmpRow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				    // Create Request
				    ListCarsRequest request = new ListCarsRequest();
				    
				    // Only the search profile changes per row. Sorting, page size, page index 1,
				    // language, context and the 100x100 first picture sent as Base64 are fixed.
				    request.setStringWebserviceUrl("http://webservice-vehicles.appmaker.example/" + "SucheService.asmx/ListCars");
				    request.setStringSortBy("Price ");
				    request.setStringSortDirection("Desc");
				    request.setNumberPageSize(Settings.PAGESIZE_KFZLIST);
				    request.setSearchProfile(tmpSearchProfile);
				    request.setFirstPictureAsBase64(true);
				    request.setNumberContextid(BMW_Settings.CONTEXT_ID);
				    request.setNumberPictureHeight(100);
				    request.setNumberPictureWidth(100);
				    request.setNumberPageIndex(1);
				    request.setNumberLanguageId(1);
				    
				    Intent intent = new Intent(ListSavedCarSearch.this, VehicleListActivity.class);
				    
				    intent.putExtra("ViewTitle", "Suchergebnis");
				    
				    // putExtra only takes such an object as Serializable or Parcelable, so
				    // ListCarsRequest has to remain one of these for this call to work.
				    intent.putExtra("WsVehicleSearchListRequest", request);
				    intent.putExtra("isSearchJob", true);
				    
				    startActivity(intent); 
				}
			});
			
			tmpRow.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ListSavedCarSearch.this);
					builder.setTitle("Suche l\u00f6schen");
					builder.setMessage("Wollen Sie die ausgew\u00e4hlte Suche l\u00f6schen?");
					
					builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// The tag is the row's index at build time. Because the table is
							// rebuilt after each delete, tags stay aligned with the stored list.
							// For example, deleting row 1 of 3 leaves two profiles, tagged 0 and 1
							// after the rebuild.
							int position = Integer.valueOf(tmpRow.getTag().toString());
							tmpListSearchProfiles.remove(position);
							searchProfileName.remove(position);
							
							// The same index is removed from freshly read settings, which are then
							// saved; the rebuilt table reads from these.
							UserSettings us = UserSettingsManager.getUserSettingsItem(ListSavedCarSearch.this);
				    		us.deleteSearchProfileFromList((Integer) tmpRow.getTag());
				    		UserSettingsManager.setUserSettingsItem(us, ListSavedCarSearch.this);
				    		
			    			// This reruns onResume, which clears the table and rebuilds the rows
			    			// from the saved settings.
			    			onResume();
				    		
						}
					});
					
					builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							dialog.dismiss();
							
						}
					});
					
					AlertDialog dialog = builder.create();
					dialog.show();
					
					// consume the long click so the row's click (search start) is not fired as well
					return true;
				}
			});
			
			
			((TextView) tmpRow.findViewById(R.id.tvListSaveCarSearch_Key)).setText(searchProfileName.get(i));
			
			// A summary part is added only when its data is present. Each part after the location
			// line begins with a newline.
			String values = "";	
			
			if (tmpSearchProfile.getGuidListNames() != null) {				
				// A single location shows its name; otherwise the count is shown. Three locations
				// give "3 ausgewählt", and an empty but non-null list gives "0 ausgewählt".
				if (tmpSearchProfile.getGuidListNames().size() == 1) {
					values += "Niederlassung: " + tmpSearchProfile.getGuidListNames().get(0);
				}
				else {
					values += "Niederlassung: " + tmpSearchProfile.getGuidListNames().size() + " ausgew\u00e4hlt";
				}				
			}
			
			if (tmpSearchProfile.getManufacturerId() != null) {
				values += "\nHersteller: " + tmpSearchProfile.getManufacturerName();
			}
			
			// For manufacturer id 221, the model group and variant names are shown. For any other
			// manufacturer, or when there is none, the else branch shows the first model name if
			// model ids exist.
			if (tmpSearchProfile.getManufacturerId() != null && tmpSearchProfile.getManufacturerId() == 221) {
				if (tmpSearchProfile.getModelGroupName() != null) {					
					values += "\nModellreihe: " + tmpSearchProfile.getModelGroupName();
				}	
				if (tmpSearchProfile.getVariantenNameList().size() > 0) {					
					// As with locations, one variant shows its name, and more show the count.
					if (tmpSearchProfile.getVariantenNameList().size() == 1) {
						values += "\nVarianten: " + tmpSearchProfile.getVariantenNameList().get(0);
					} 
					else {
						values += "\nVarianten: " + tmpSearchProfile.getVariantenNameList().size() + " ausgew\u00e4hlt";
					}
				}
			}
			else if (tmpSearchProfile.getModelIdList().size() > 0) {
				// Only the first model name is shown, even when several model ids are selected.
				values += "\nModell: " + tmpSearchProfile.getModelNameList().get(0);
			}

			((TextView) tmpRow.findViewById(R.id.tvListSaveCarSearch_Value)).setText(values);
			
			tlListSavedCarSearch.addView(tmpRow);
		}
	
	}



}
