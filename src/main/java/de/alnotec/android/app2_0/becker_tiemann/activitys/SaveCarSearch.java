/*
 * Summarises the current search profile from the user settings as a table of key/value rows and
 * proposes a name for it, which the user can edit before saving. onCreate binds the views first,
 * then adds one row per filter that is set. It builds the suggested name from the branch, the
 * manufacturer, and either the model group or the model. Tapping save runs a background task that
 * appends the entered name and the profile to the user settings, stores the settings and leaves
 * the screen; cancel just goes back.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

public class SaveCarSearch extends Activity implements ActivityInterface, OnClickListener {

	private TableLayout tlSaveSearch;
	private Button btnCancel, btnSave;
	private EditText etCarSearchName;
	/**
	 * Profile shown and saved here, read once in onCreate from the user settings.
	 */
	private SearchProfile searchProfile;
	/**
	 * Suggested search name, built up piece by piece in onCreate and copied into the name field at
	 * the end.
	 */
	private String etText;
	
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // This call runs setContentView, so it has to come before any view lookup or row
	        // insertion below.
	        connectVariableToXmlFields();
			getIntentParameter();
			setViewContent();
			etText = "";
			
	        UserSettings us = UserSettingsManager.getUserSettingsItem(this);
	        searchProfile = us.getSearchProfile();
	        //Niederlassung
	        if(searchProfile.getGuidListNames().size() > 0){
	        	TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
	        	((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Niederlassung");
	        	// One selected branch shows its name and several show a count; for example, three
	        	// branches give "3 ausgewählt", which also starts the suggested name.
	        	if(searchProfile.getGuidListNames().size() == 1){
	        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getGuidListNames().get(0));
	        		etText = searchProfile.getGuidListNames().get(0);
	        	} else {
	        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(String.valueOf(searchProfile.getGuidListNames().size()) + " ausgewählt");
	        		etText = String.valueOf(searchProfile.getGuidListNames().size()) + " ausgewählt";
	        	}
	        	tlSaveSearch.addView(tmpRow);
	        }
	        //Hersteller
	        if(searchProfile.getManufacturerId() != null && searchProfile.getManufacturerName() != null){
	        	TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
	        	((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Hersteller");
	        	((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getManufacturerName());
	        	// Each further part is appended with " - ", so a branch "A" and manufacturer "B"
	        	// give "A - B". With no branch selected, the suggested name starts with the
	        	// separator.
	        	etText += " - " + searchProfile.getManufacturerName();
	        	tlSaveSearch.addView(tmpRow);
	        }
	        //Modellreihe
	        if(searchProfile.getManufacturerId() != null && searchProfile.getManufacturerId() == 221){
	        	if(searchProfile.getModelGroupName() != null && searchProfile.getModelGroupId() != null){
	        		TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
	        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Modelreihe");
	        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getModelGroupName());
	        		etText += " - " + searchProfile.getModelGroupName();
	        		tlSaveSearch.addView(tmpRow);
	        	}
	        	// Variants get a row but are not added to the suggested name.
	        	if(searchProfile.getVariantenNameList().size() > 0){
	        		TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
	        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Variante");
	        		if(searchProfile.getVariantenNameList().size() == 1){
	        			((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getVariantenNameList().get(0));
	        		} else {
	        			((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(String.valueOf(searchProfile.getVariantenNameList().size()) + " ausgewählt");
	        		}
	        		tlSaveSearch.addView(tmpRow);
	        	}
        	//Modell
	        }else if(searchProfile.getModelIdList().size() > 0) {
	        	TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Modell");
        		((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getModelNameList().get(0));
        		etText += " - " + searchProfile.getModelNameList().get(0);
        		tlSaveSearch.addView(tmpRow);
	        }
	        etCarSearchName.setText(etText);
	 }
	
	public void getIntentParameter() {
		
	}

	public void connectVariableToXmlFields() {
		// The layout is set here, so this method must run before anything that looks up views.
		setContentView(R.layout.save_car_search);
		etCarSearchName = (EditText) findViewById(R.id.et_carSearchName);
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayoutContactForm);
		rl.setVisibility(View.VISIBLE );
		
		btnCancel = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setTextColor(Color.BLACK);
		btnCancel.setOnClickListener(this);
		btnCancel.setText("Abbrechen");
		
		btnSave = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(this);
		btnSave.setText("Suche speichern");
		
		// The shared bottom bar's e-mail, settings and telephone buttons are hidden, so only
		// cancel and save remain.
		Button email = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		email.setVisibility(View.GONE);
		Button settings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		settings.setVisibility(View.GONE);
		Button telefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		telefon.setVisibility(View.GONE);
		
		tlSaveSearch = (TableLayout)findViewById(R.id.tableLayoutSuche_speichern);
	}

	public void setViewContent() {
		
	}

	public void onClick(View v) {
		if(v == btnCancel) {
			onBackPressed();
		}
		// Saving needs the profile loaded in onCreate, and each tap starts a new task.
		if(v == btnSave && searchProfile != null){
			new SaveSearchprofile().execute(searchProfile);
		}
	}
	
	/**
	 * Stores the profile off the main thread while a progress dialog covers the screen, then
	 * confirms with a toast and goes back.
	 */
	private class SaveSearchprofile extends AsyncTask<SearchProfile, Void, Void> {
		
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(SaveCarSearch.this, "", "Suche wird gespeichert..." , true);
		}
		
		@Override
		protected Void doInBackground(SearchProfile... searchProfile) {
			
			UserSettings us = UserSettingsManager.getUserSettingsItem(SaveCarSearch.this);
			// The name is read from the edit field when the task runs, so any user edits to the
			// suggested name are what get saved.
			us.addNameToList(etCarSearchName.getText().toString());
			us.addSearchProfileToList(searchProfile[0]);
			// The changed settings take effect only once they are written back here.
			UserSettingsManager.setUserSettingsItem(us, SaveCarSearch.this);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "Die Suche wurde erfolgreich gespeichert.", Toast.LENGTH_SHORT).show();
			// Going back after the toast returns the user to the screen that opened this one.
			onBackPressed();
		}
	}
}
