/*
 * Lets the user pick one value for a single search row and writes it straight into the saved
 * search profile. onCreate binds the views first, then unpacks the row and the profile from the
 * intent, then fills the list. Filling needs both the views and the row's key and value lists, so
 * this order must stay. Picking an entry stores the key by reflection and closes the screen, so
 * the caller learns of the change only through the saved profile.
 */
package de.alnotec.android.app2_0.becker_tiemann.newcarsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Auswahlliste der Fahrzeugsuche für eine Zeile der Suchmaske (Extras "rowItem", "searchProfile").
 * Angezeigt werden die "arrayValues" der Zeile; die Auswahl wird über "arrayKeys" mit dem Setter der
 * Zeile (Reflection) in das Suchprofil geschrieben und das Profil in den UserSettings gespeichert.
 * CarSearchActivity lädt es in onResume neu. Tippen speichert und schließt.
 */
public class ShowListToSelectValues extends Activity implements ActivityInterface,
		View.OnClickListener, AdapterView.OnItemClickListener {

	// NavigationBar
	private ImageView iv_header;
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;

	private ListView lvSelectValues;

	// Empfangene Daten
	private CarSearchRowItem rowItem;
	private SearchProfile searchProfile;

	// parallele Listen: Schlüssel (Integer, String oder Liste von Ids) und Anzeigetext
	private ArrayList<?> arrayKeys;
	/**
	 * Index i in arrayValues is the text for index i in arrayKeys. Both lists come from the same
	 * map and must be the same length, because the click handler indexes both with one position.
	 */
	private ArrayList<String> arrayValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getIntentParameter() {
		// Both extras are required. get(0) below also fails when the row has no available content.
		rowItem = (CarSearchRowItem) getIntent().getSerializableExtra("rowItem");
		searchProfile = getIntent().getParcelableExtra("searchProfile");

		HashMap<String, Object> content = rowItem.getAvailableContent().get(0);
		arrayKeys = (ArrayList<?>) content.get("arrayKeys");
		arrayValues = (ArrayList<String>) content.get("arrayValues");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature vor setContentView
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_list_to_select_values);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		iv_header = (ImageView) findViewById(R.id.header_name);
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		lvSelectValues = (ListView) findViewById(R.id.listView_selectValues);
	}

	@Override
	public void setViewContent() {
		// The header image comes from the customer stored in the user settings, not from the
		// intent.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem().getCustomerHeaderName());
		tv_viewTitle.setText(rowItem.getTitle());

		lvSelectValues.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvSelectValues.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, arrayValues));
		lvSelectValues.setOnItemClickListener(this);

		// aktuelle Auswahl des Suchprofils markieren
		Object currentValue = currentValue();
		// Matching uses equals, so types must agree: an Integer 5 from the getter matches an
		// Integer 5 key but not a Long 5. invoke boxes primitive return values, so int getters
		// still match Integer keys. If several keys match, the single-choice list keeps the last
		// one checked.
		for (int i = 0; i < arrayKeys.size(); i++) {
			if (currentValue != null && currentValue.equals(arrayKeys.get(i))) {
				lvSelectValues.setItemChecked(i, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // alle Activities oberhalb von MenuActivity schließen
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One position indexes both lists, so the stored key and the stored name always come from
		// the same entry.
		storeValue(arrayKeys.get(position), arrayValues.get(position));
		// finish runs only after the profile has been saved.
		finish();
	}

	/**
	 * Wert des Getters der Zeile (ohne Parameter), null wenn es ihn nicht gibt.
	 */
	private Object currentValue() {
		// getDeclaredMethod finds only methods declared on the profile's own class, not inherited
		// ones. Any failure, including a missing getter name, yields null, so no entry is
		// preselected.
		try {
			return searchProfile.getClass()
					.getDeclaredMethod(rowItem.getSearchProfileGetMethodName())
					.invoke(searchProfile);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Schreibt den Schlüssel mit dem Setter der Zeile in das Suchprofil und speichert das Profil.
	 * Führt das Profil zu einer Id auch den Namen (z.B. setManufacturerName, setModelName), wird der
	 * Anzeigetext als Name gesetzt.
	 */
	private void storeValue(Object key, String displayName) {

		Class<?> c = searchProfile.getClass();
		String setMethodName = rowItem.getSearchProfileSetMethodName();
		try {
			// The setter is found by the exact runtime class of the key: for an Integer key only
			// setX(Integer) matches, not setX(int). A failed lookup is only printed.
			Method methodeName = c.getDeclaredMethod(setMethodName, key.getClass());
			methodeName.invoke(searchProfile, key);

			// "bitte auswählen" setzt die Id auf null, dann keinen Namen setzen
			if (setMethodName.endsWith("Id") && currentValue() != null) {
				try {
					Method methodeNameSetName = c.getDeclaredMethod(
							setMethodName.substring(0, setMethodName.length() - 2) + "Name",
							String.class);
					methodeNameSetName.invoke(searchProfile, displayName);
				} catch (NoSuchMethodException e) {
					// kein Name zu dieser Id im Suchprofil
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Saving also happens after a reflection failure, in which case the profile is stored
		// unchanged.
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(this);
		userSettings.setSearchProfile(searchProfile);
		UserSettingsManager.setUserSettingsItem(userSettings, this);
	}
}
