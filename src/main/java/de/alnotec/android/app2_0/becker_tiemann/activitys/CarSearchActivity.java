/*
 * Shows a vehicle search form as a sectioned list, lets the user edit a search profile through it,
 * and shows how many vehicles match. On each resume the activity loads the stored profile, or
 * builds a default one from the customer's preselections. CreateTable then builds the sections off
 * the UI thread and calls refreshListView. refreshListView flattens sections and rows, fills each
 * row's text by calling profile methods named on the row, stores the profile and fires a count
 * request. createPickerDialog changes the profile through reflection and refreshes again, and the
 * count result decides what the search button opens.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.RangeSeekBar;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.CarSearchAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchSectionItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.newcarsearch.CarSearchSettings_new;
import de.alnotec.android.app2_0.becker_tiemann.newcarsearch.ShowListToSelectValues;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.AmWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetSearchCountRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsVehicleSearchCountRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.GetSearchCountResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Implements ActivityInterface, whose three setup methods onCreate calls in a fixed order, and
 * handles clicks for the header and bottom bar in onClick by comparing view identity.
 */
public class CarSearchActivity extends Activity implements ActivityInterface,
		View.OnClickListener {

	// NavigationBar
	private ImageView iv_header;
	/**
	 * Also used as the hit counter: VehicleSearchCount replaces the title with "SUCHE" while
	 * counting and then with the result.
	 */
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;

	// listView von der Suchmaske
	private ListView lvCarSearch;
	/**
	 * A new adapter is created on every refreshListView call rather than updating this one.
	 */
	private CarSearchAdapter carSearchAdapter;
	// Liste, auf der die Views der Sections und Rows erzeugt werden
	private ArrayList<Object> tmpList;
	/**
	 * Assigned in CreateTable.doInBackground and read by refreshListView, so it is null until the
	 * first CreateTable has run.
	 */
	private ArrayList<CarSearchSectionItem> sectionItemList;

	// tmpSearchProfil wird für die Dialogfenster mit den Seekbars und den
	// Fallback gebraucht
	private SearchProfile tmpSearchProfile;
	// Das aktuelle Searchprofil laden
	private SearchProfile searchProfile; 

	// Einstellungen (NEU)
	private CarSearchSettings_new currentSettings;
	private Button btnReset;
	/**
	 * Its label and target change with the last count result: "Treffer anzeigen" opens the result
	 * list, "Suche speichern" opens the save screen.
	 */
	private Button btnSearch;

	// webservice
	private GetSearchCountRequest searchCountRequest;
	private WsVehicleSearchCountRequest request;

	private SharedPreferences preferences;

	// Empfangene Daten
	private String viewTitle;

	private RelativeLayout rlBottomBar;

	private String searchCount = "";
	
	// Liefert die aktuelle Suche Fahrzeuge
	private boolean searchHaveVehicle = true;
	// ListViews merken
	private int currentFirstPosition;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: connectVariableToXmlFields requests the custom title feature, which
		// Android only allows before setContentView. setViewContent reads viewTitle, so
		// getIntentParameter must run before it.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();

		// CarSearchSettings_new
		currentSettings = new CarSearchSettings_new();
		
		// TrackPageView
		new TrackPageView().execute(this);

	}

	/**
	 * Runs on every return to the form, for example after a picker activity or the result list.
	 * The form is then rebuilt from whatever profile the user settings hold at that moment.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		//searchProfil bekommen

		// neues und leeres SearchProfile
		// erstelle in der UserSettinsManager das Searchprofile für den Kunden
		if (UserSettingsManager.getUserSettingsItem(this)
				.isSearchprofileAvailable()) {
			// A stored profile is reused as is, including every filter chosen earlier.
			searchProfile = UserSettingsManager.getUserSettingsItem(this)
					.getSearchProfile();
		} else {		
			// The default profile has metallic and VAT-deductible switched off and holds the
			// current customer's guid and short name. The customer's preselected manufacturer id
			// and name are copied in.
			searchProfile = new SearchProfile(this);
			searchProfile.setColorMetallic(false);
			searchProfile.setVatDetuctible(false);
			searchProfile.addGuidToList(UserSettingsManager.getUserSettingsItem(this)
					.getCustomerItem().getGuid());
			searchProfile.addNameToList(UserSettingsManager.getUserSettingsItem(this)
					.getCustomerItem().getCustomerShortName());


			searchProfile.setManufacturerId(Integer.valueOf(UserSettingsManager.getUserSettingsItem(this)
					.getCustomerItem().getPreselectedManufacturer()));
			searchProfile.setManufacturerName(UserSettingsManager.getUserSettingsItem(this)
					.getCustomerItem().getPreselectedManufacturerName());
		}
		
		// A fresh list for this resume; refreshListView clears and refills it each time.
		tmpList = new ArrayList<Object>();

		// CreateTable fills sectionItemList in the background and calls refreshListView from
		// onPostExecute, so the list stays empty until that finishes.
		new CreateTable().execute(this);
		
	}

	/**
	 * Nothing is saved here, because refreshListView already writes the profile into the user
	 * settings after every change.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads the "ViewTitle" extra; if the caller did not set it, viewTitle is null and the title
	 * TextView shows empty text.
	 */
	@Override
	public void getIntentParameter() {
		// Header Parameter
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	/**
	 * Aktualisiert die aktuelle ListView
	 */
	public void refreshListView() {
		
		// The profile is stored before the list is rebuilt, so every change made through a dialog
		// or the reset button is persisted.
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(this);
		userSettings.setSearchProfile(searchProfile);
		UserSettingsManager.setUserSettingsItem(userSettings, this);

		
		// Flattens sections into one list: each section is followed by its rows. For example,
		// sections with 3 and 2 rows give 7 entries: S1, r, r, r, S2, r, r.
		tmpList.clear();

		for (int i = 0; i < sectionItemList.size(); i++) {
			tmpList.add(sectionItemList.get(i));
			for (int j = 0; j < sectionItemList.get(i).getListCarSearchRowItem()
					.size(); j++) {
				CarSearchRowItem tmpRowItem = sectionItemList.get(i)
						.getListCarSearchRowItem().get(j);
				// Rows carry names of SearchProfile methods. The display method is looked up by
				// name with a single Context parameter, and its result becomes the row text.
				Class<?> c = searchProfile.getClass();
				try {					
					// ist der DisplayName leer, dann nehme den tag name (auf Variable zurückgreifen (über Reflection)
					if (tmpRowItem.getSearchProfileGetMethodName() != null) {
						// getDeclaredMethod only finds methods declared directly on the profile's
						// runtime class, not inherited ones, and throws NoSuchMethodException
						// rather than returning null.
						Method methodeNameDisplayName = c.getDeclaredMethod(tmpRowItem.getSearchProfileDisplayName(),Context.class);
						
						// WENN getMethode zugewiesen worden ist die Methode ausführen und Wert zuweisen
						if(methodeNameDisplayName != null){
							Object getResult =  methodeNameDisplayName.invoke(searchProfile,this);						
							if(getResult != null ){
								tmpRowItem.setValue(getResult.toString());
							}else{
								// A display method that returns null means nothing is chosen yet,
								// so the row shows the placeholder text.
								tmpRowItem.setValue("bitte auswählen");
							}
							
						}						
					}else{
						// Rows without a getter name, such as pure navigation rows, always show
						// the placeholder.
						tmpRowItem.setValue("bitte auswählen");
					}
				
				} 
				catch (IllegalArgumentException e) {
					// Reflection failures only print a stack trace. The row keeps its previous
					// value and is still added below.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}

				// Every row is added, whether or not its value could be read, so the list layout
				// does not depend on the reflection result.
				tmpList.add(tmpRowItem);
			}
		}

		// The new adapter resets scrolling, so setSelection restores the first visible position
		// saved when the last dialog was opened.
		carSearchAdapter = new CarSearchAdapter(this, tmpList);
		lvCarSearch.setAdapter(carSearchAdapter);
		lvCarSearch.setSelection(currentFirstPosition);
		
		// Each refresh starts a count for the shared request. The request holds the profile object
		// that was set on it, not this field, which is why the range dialog's cancel path sets it
		// again after replacing searchProfile.
		new VehicleSearchCount()
		.execute(searchCountRequest);


	}

	@Override
	public void connectVariableToXmlFields() {
		// Must run before setContentView or Android throws. The custom title layout is only
		// applied when the window supports the feature.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.carsearch);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		// The bottom bar layout is shared with contact screens; its contact buttons are hidden
		// here and only the reset and search pair is shown.
		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);
		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);
		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);

		rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);
		btnReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnReset.setVisibility(View.VISIBLE);
		btnReset.setTextColor(Color.BLACK);
		btnReset.setText(getResources().getString(R.string.btnReset));
		// Both bottom buttons report to this activity's onClick, which tells them apart by
		// reference.
		btnReset.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setText(getResources().getString(R.string.btnSearch));
		btnSearch.setOnClickListener(this);
		lvCarSearch = (ListView) findViewById(R.id.listView_carSearch);
	}

	@Override
	public void setViewContent() {
		// The header image is a drawable resource id taken from the current customer item.
		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText(viewTitle);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The checks are independent ifs, not else-if, but a view matches at most one stored
		// field, so only one branch runs.
		if (v == backArrow) {
			// Funktionen beim Klick auf den Backaarow
			onBackPressed();
		}
		if (v == menuButton) { // Navbar - Menu
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // alle Activities oberhalb von MenuActivity schließen
			startActivity(intent);
		}	
		if (v == btnReset) { // ListView reseten
			
			// Asks before resetting. "Ja" resets the profile in place and refreshes, which also
			// stores it and recounts; "Nein" only closes the dialog.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setTitle("Information");
			alt_bld.setMessage("Wollen Sie die aktuelle Suchparameter zurücksetzen?");
			alt_bld.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// reset searchprofile an Objekt
					searchProfile.resetSearchProfile(CarSearchActivity.this);
					// ListView refreshen
					refreshListView();		
				}
			});
			alt_bld.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Action for 'NO' Button
					dialog.dismiss();					
				}
			});
			AlertDialog alert = alt_bld.create();
			alert.show();

		}
		
		if (v == btnSearch){
			
			// Set by VehicleSearchCount. It starts as true, so a tap before the first count
			// arrives opens the result list.
			if(searchHaveVehicle){
			// Setze die Parameter des webservices
			ListCarsRequest request = new ListCarsRequest();
			request.setStringWebserviceUrl("http://search-service.example/SucheService.asmx/ListCars");
			request.setStringSortBy("Price ");
			request.setStringSortDirection("Desc");
			request.setNumberPageSize(Settings.PAGESIZE_KFZLIST);
			request.setSearchProfile(searchProfile);
			request.setFirstPictureAsBase64(true);
			request.setNumberContextid(BMW_Settings.CONTEXT_ID);
			request.setNumberPictureHeight(100);
			request.setNumberPictureWidth(100);
			request.setNumberPageIndex(1);
			request.setNumberLanguageId(1);

			
			// The request travels as an Intent extra, so ListCarsRequest must be Parcelable or
			// Serializable; the list activity receives its own copy.
			Intent intent = new Intent(CarSearchActivity.this, VehicleListActivity.class);
			intent.putExtra("ViewTitle", "Suchergebnis");
			intent.putExtra("WsVehicleSearchListRequest", request);
			startActivity(intent);
			} else {
				// With zero hits, or an unknown count, the button offers to save the search
				// instead of listing results.
				Intent intent = new Intent(this, SaveCarSearch.class);
				startActivity(intent);
			}
		}
		

		
	}

	/**
	 * Ein Dialog erzeugen, der das Auswählen eine Liste anzeigt
	 * 
	 * @param item
	 *            über das rowItem findet man die Internas
	 */
	public void createPickerDialog(final CarSearchRowItem item) {

		// Erstellt ein Dialogfenster.
		AlertDialog.Builder alert1 = new AlertDialog.Builder(this);

		// Der ListViewPosition merken, wenn man ein Dialog öffnet. So wird beim schließen des
		// Dialogs die ScrollViewPosition wieder gesetzt als eine neue ListView
		// erstellt wird
		currentFirstPosition = lvCarSearch.getFirstVisiblePosition();

		// SearchParamter_single_picker, bei diesen definitiv ein neuse Fensterzeigen
		if (item.getClickType().equals(
				"CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER")) {

			// The click types are checked one after another with equals; a type that matches none
			// does nothing. The profile is parcelled into the Intent, so the picker works on a
			// copy, and onResume reloads the profile from the user settings afterwards.
			Intent intent = new Intent(CarSearchActivity.this,
					ShowListToSelectValues.class);
			intent.putExtra("rowItem", item);
			intent.putExtra("searchProfile", (Parcelable) searchProfile);
			startActivity(intent);
		}
		// Ausstattung auf einer neuen Activity
		if (item.getClickType().equals(
				"Equipment")) {

			// Same picker screen as the single picker, with the extra "equipment" flag set to
			// true.
			Intent intent = new Intent(CarSearchActivity.this,
					ShowListToSelectValues.class);
			intent.putExtra("rowItem", item);
			intent.putExtra("searchProfile", (Parcelable) searchProfile);
			intent.putExtra("equipment", true);
			startActivity(intent);
		}


		// Multi-select: item.getAvailableContent().get(0) must hold "arrayValues" (labels) and
		// "arrayKeys" (ids) in the same order and of the same length.
		if (item.getClickType().equals(
				"CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT")) {

			// // // // CheckBox Dialog // // //
			
			// Mehrere Auswahlmöglichkeiten

			// Bekomme meine ArrayListe mit den Strings der Spinneritems
			ArrayList<String> array = (ArrayList<String>) item
					.getAvailableContent().get(0).get("arrayValues");
			
			// Lade meine Listen bei denen über den String werte auszulesen sind
			final ArrayList<Integer> arrayIds = (ArrayList<Integer>) item
					.getAvailableContent().get(0).get("arrayKeys");
			// Übergebe Liste für die Haken

			final boolean[] selectedIds = new boolean[array.size()];
			// Arrayliste für Liste
			final String[] mArray = new String[array.size()];

			// Aktuell selektierte Auswahl
			final ArrayList<Integer> searchProfileList = new ArrayList<Integer>();

			// Collects the ids already chosen by calling a getter for each listed property. The
			// getter name is "get" plus the property with its first letter capitalised, so
			// "colors" becomes "getColors". Each getter must return an ArrayList of Integer.
			Class<?> c = searchProfile.getClass();
			try {
				// Suchlist an Listenparameter anhängen (Um rauszufinden, welche Werte schon gesetzt wurden)
				if (item.getSearchProfilePropertyNames() != null) {

					for (int i = 0; i < item.getSearchProfilePropertyNames()
							.size(); i++) {
						Method methodeName = c.getDeclaredMethod(
								"get"
										+ Character.toUpperCase(item
												.getSearchProfilePropertyNames()
												.get(i).charAt(0))
										+ item.getSearchProfilePropertyNames()
												.get(i).substring(1));
						// Ids from several properties are merged into one list, so an entry is
						// ticked if any of them contains its key.
						searchProfileList.addAll((ArrayList<Integer>) (methodeName
								.invoke(searchProfile)));
					}
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}

			// Alle Werte an eine Liste hängen
			for (int i = 0; i < array.size(); i++) {
				// Entry i is ticked when its key arrayIds.get(i) is in the current profile list.
				mArray[i] = array.get(i);

				// Wenn die Id drin ist, dann setze eine TRUE
				if (searchProfileList.contains(arrayIds.get(i))) {
					selectedIds[i] = true;
				} else {
					selectedIds[i] = false;
				}
			}

			// Setze die Liste mit den Checkboxen
			alert1.setMultiChoiceItems(mArray, selectedIds,
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {
							// This is the same array given to the dialog, so it always holds the
							// visible tick state that the confirm button reads.
							selectedIds[which] = isChecked;
						}
					});

			// bei übernehmen werden die Werte zugewiesen
			alert1.setPositiveButton("Übernehmen",
					new DialogInterface.OnClickListener() {

						@SuppressWarnings("unchecked")
						public void onClick(DialogInterface dialog, int which) {
							// punkte an das suchprofil mit reflection
							Class<?> c = searchProfile.getClass();
							try {
								// The setter is looked up with the exact parameter type ArrayList,
								// not List or a subclass.
								if (item.getSearchProfileSetMethodName() != null) {
									Method methodeName = c.getDeclaredMethod(
											item.getSearchProfileSetMethodName(),
											ArrayList.class);

									// Keeps the keys of ticked entries in display order: keys [3,
									// 5, 8] with ticks [true, false, true] give [3, 8].
									ArrayList<Integer> arrayIdsSelected = new ArrayList<Integer>();
									for (int i = 0; i < arrayIds.size(); i++) {
										if (selectedIds[i]) {
											arrayIdsSelected.add(arrayIds.get(i));
										}
									}

									methodeName.invoke(searchProfile,
											arrayIdsSelected);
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
							// Refreshes even if the setter failed, which also stores the profile
							// and starts a new count.
							refreshListView();
						}

					});

			// Abbrechen schließt den Dialog
			alert1.setNegativeButton("Abbrechen",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			alert1.setTitle(item.getTitle());
			alert1.show();

		}

		if (item.getClickType().equals(
				"CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER")) {

			// Erstelle eine Kopie von dem Searchprofil und lade diese in temporäres Objekt
			// Wird für den "Absprung" gebraucht, wenn dann nochmal auf Fallback benötigt wird
			tmpSearchProfile = searchProfile.copy();

			// // // // Waage // // //

			// Kompletter Text über der Waage
			final TextView text = new TextView(this);
			// The label above the slider shows the range text produced by the row's getter.
			text.setPadding(10, 10, 10, 10);

			// Wird gebraucht, um die Seekbar zu repopdulieren
			final RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(
					(Integer) item.getAvailableContent().get(0).get("min"),
					(Integer) item.getAvailableContent().get(0).get("max"),
					this);

			// Die Waage soll bereits die gesetzten Werte anzeigen
			Class<?> c = searchProfile.getClass();
			// Presets the slider from the profile. Exactly two properties are expected, minimum
			// first and maximum second. Any other count, or a null value, leaves that thumb where
			// RangeSeekBar placed it.
			try {
				if (item.getSearchProfilePropertyNames() != null) {
					ArrayList<Integer> valueSet = new ArrayList<Integer>();

					for (int i = 0; i < item.getSearchProfilePropertyNames()
							.size(); i++) {
						Method methodeName = c.getDeclaredMethod(
								"get"
										+ Character.toUpperCase(item
												.getSearchProfilePropertyNames()
												.get(i).charAt(0))
										+ item.getSearchProfilePropertyNames()
												.get(i).substring(1));
						// Each range getter must return an Integer; the cast fails for any other
						// type and ends up in the catch blocks below.
						valueSet.add((Integer) methodeName
								.invoke(searchProfile));
					}

					if (valueSet.size() == 2) {

						// FirstValue => minValue
						if (valueSet.get(0) != null) {
							seekBar.setSelectedMinValue(valueSet.get(0));
						}

						// SecondeValue => maxValue
						if (valueSet.get(1) != null) {
							seekBar.setSelectedMaxValue(valueSet.get(1));
						}
					}

					// The label text comes from a getter that takes a Context. A null result shows
					// the placeholder in white.
					Method methodeName = c.getDeclaredMethod(
							item.getSearchProfileGetMethodName(), Context.class);

					if (methodeName.invoke(searchProfile, this) != null) {
						text.setText(methodeName.invoke(searchProfile, this)
								.toString());
					} else {
						text.setText("bitte auswählen");
						text.setTextColor(Color.WHITE);
					}
				}

			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}

			// Aktion OnRangeSeekBarChangeListener
			seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

				// Moving the thumbs does nothing here; the profile is only written in
				// onStartTrackingTouch.
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
						Integer minValue, Integer maxValue) {

				}

				// Writes into the live searchProfile as soon as a thumb is touched. That is why
				// the dialog keeps a copy in tmpSearchProfile and why cancelling restores it.
				@Override
				public void onStartTrackingTouch(RangeSeekBar<?> bar,
						Integer minValue, Integer maxValue) {
					// Werte auf die Schrittweite abrunden und an das
					// Searchprofile übergeben, danach den Text aktualisieren

					maxValue = maxValue
							- maxValue
							% (Integer) item.getAvailableContent().get(0)
									.get("stepSize");

					// Both values are rounded down to a multiple of stepSize. For example, with
					// step 500 a max of 12740 becomes 12740 - 240 = 12500, and a min of 1200
					// becomes 1000.
					minValue = minValue
							- minValue
							% (Integer) item.getAvailableContent().get(0)
									.get("stepSize");

					Class<?> c = searchProfile.getClass();
					try {
						if (item.getSearchProfileSetMethodName() != null) {
							// The range setter must take two Integer parameters, minimum first, so
							// either side can be passed as null.
							Method methodeName = c.getDeclaredMethod(
									item.getSearchProfileSetMethodName(),
									Integer.class, Integer.class);

							/*
							 * Wenn die Auswahl auf dem Minimum steht wird es
							 * als null betrachtet. Gebraucht für Sortierung
							 */
							if (minValue.intValue() == ((Integer) item
									.getAvailableContent().get(0).get("min")).intValue()) {
								// A minimum equal to the slider's lower limit is stored as null,
								// meaning no lower bound. For example, with min 0, a rounded 0
								// becomes null.
								minValue = null;
							}
							/*
							 * Wenn Auswahl auf dem Maximum steht wird es als
							 * null betrachtet.
							 */
							if (maxValue.intValue() == ((Integer) item
									.getAvailableContent().get(0).get("max")).intValue()) {
								// Likewise, a maximum equal to the slider's upper limit is stored
								// as null, meaning no upper bound.
								maxValue = null;
							}

							methodeName.invoke(searchProfile, minValue,
									maxValue);

							// Reads the range text again so the label matches what was just stored
							// in the profile.
							methodeName = c.getDeclaredMethod(
									item.getSearchProfileGetMethodName(),
									Context.class);

							if (methodeName.invoke(searchProfile,
									CarSearchActivity.this) == null) {
								text.setText("bitte auswählen");
							} else {
								text.setText(methodeName.invoke(searchProfile,
										CarSearchActivity.this).toString());
							}
							text.setTextColor(Color.WHITE);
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
				}
			});

			alert1.setTitle(item.getTitle());

			// Stacks the label above the slider as the dialog's custom view.
			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.addView(text);
			linear.addView(seekBar);

			alert1.setView(linear);

			alert1.setPositiveButton("Übernehmen",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							/*
							 * Nichts machen und Dialog schließen. Da es wärend
							 * dem Drücken dem Searchprofile übergeben wird. Wenn
							 * die Nulll gesetzt wird, wieder parentlist
							 * refreshen
							 */
							tmpSearchProfile = null;
							// The values are already in the profile, so confirming only drops the
							// backup and refreshes, which stores the profile and recounts.
							refreshListView();
							dialog.dismiss();
						}
					});

			alert1.setNegativeButton("Abbrechen",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// Setz das Searchprofile mit den Alten werten
							// zurück
							searchProfile = tmpSearchProfile.copy();
							// searchProfile now refers to a new copy, while the count request
							// still holds the old object, so it must be pointed at the restored
							// profile before refreshListView fires a count.
							searchCountRequest.setSearchProfile(searchProfile);
							tmpSearchProfile = null; // Leer das Profile
							refreshListView();
							dialog.dismiss();
						}
					});

			// Back schließt den Dialog nicht: der gezogene Wert steht schon im Suchprofil (s. Abbrechen)
			alert1.setCancelable(false);
			// The backup in tmpSearchProfile is cleared again by either button, so each open of
			// the range dialog takes a fresh copy.
			alert1.show();


		}

		if (item.getClickType().equals(
				"CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX")) {

			// Checkbox rows toggle at once, without a dialog. The getter takes a Context and
			// returns a Boolean, and the setter takes one Boolean. If the getter returns null,
			// nothing changes.
			Class<?> c = searchProfile.getClass();
			try {
				if (item.getSearchProfileGetMethodName() != null) {
					Method methodeName = c.getDeclaredMethod(
							item.getSearchProfileGetMethodName(), Context.class);

					// WENN getMethode zugewiesen worden ist die Methode ausführen und Wert zuweisen
					if (methodeName.invoke(searchProfile, this) != null) {

						// Wenne es gesetzt ist toggel es
						if ((Boolean) methodeName.invoke(searchProfile, this)) {
							// Flips true to false here and false to true in the else branch, using
							// the same setter in both cases.
							Method methodeNameSet = c.getDeclaredMethod(
									item.getSearchProfileSetMethodName(),
									Boolean.class);
							methodeNameSet.invoke(searchProfile, false);
						}
						else {
							Method methodeNameSet = c.getDeclaredMethod(
									item.getSearchProfileSetMethodName(),
									Boolean.class);
							methodeNameSet.invoke(searchProfile, true);
						}
						// Sets the row value to the new Boolean as text; refreshListView then sets
						// it again from the row's display method.
						item.setValue(methodeName.invoke(searchProfile, this)
								.toString());
					}
				}

			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}

			/*
			 * Über diesen Refresh können die ListView aktualisieren.
			 */
			refreshListView();

		}

	}

	/**
	 * Öffnet die übergebene URL im Browser
	 * 
	 * @param url
	 */
	public void openLink(String url) {

		// Hands the URL to any app that handles ACTION_VIEW; if none is installed, startActivity
		// throws ActivityNotFoundException.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	
	

	/*
	 * =========================================
	 * =============== AsyncTask ===============
	 * =========================================
	 */
	/**
	 * Methode, um die List zu befüllen
	 * 
	 */
	private class CreateTable extends AsyncTask<Context, Void, Void> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole background
		 * build.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CarSearchActivity.this, "",
					"Lade Daten...", true);
		}

		@Override
		protected Void doInBackground(Context... params) {
			// Replaces currentSettings and builds the sections for the current profile. params[0]
			// is the activity passed to execute.
			currentSettings = new CarSearchSettings_new();
			sectionItemList = currentSettings.carSearchSectionItemList(searchProfile, params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			
			// Erstelle GetSearchCountRequest mit SearchProfile
			searchCountRequest = new GetSearchCountRequest();
			// A new count request is created after each build and tied to the current profile. It
			// must exist before refreshListView, which passes it to VehicleSearchCount.
			searchCountRequest.setStringWebServiceUrl("http://search-service.example/SucheService.asmx/GetSearchCount");
			searchCountRequest.setSearchProfile(searchProfile);
			
			// Runs on the UI thread, where it is safe to touch the ListView and start the count
			// task.
			refreshListView();
		}

	}
	
	/**
	 * Tracking
	 */
	private class TrackPageView extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			
			// Logs the page view with the customer's name; it runs in the background so the UI
			// thread does not wait for tracking.
			TrackingManager.trackPageView( "Seitenaufruf- Fahrzeugsuche/Suchmaske", UserSettingsManager.getUserSettingsItem(CarSearchActivity.this)
					.getCustomerItem().getCustomerName(), "Fahrzeugsuche/Suchmaske", params[0] );
			
			return null;
		}
		
		
	}
	
	/**
	 * Methode, um die Anzahl der Fahrzeuge zu bekommen
	 * 
	 */
	private class VehicleSearchCount extends AsyncTask<GetSearchCountRequest, Void, GetSearchCountResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The title shows "SUCHE" in black while the count is running.
			tv_viewTitle.setText("SUCHE");
			tv_viewTitle.setTextColor(Color.BLACK);
		}

		@Override
		protected GetSearchCountResponse doInBackground(GetSearchCountRequest... request) {
			AmWebservice amWebservice = new AmWebservice();
			// Runs the web service call off the UI thread, using the request built in CreateTable.
			return amWebservice.performGetSearchCountRequest(request[0], CarSearchActivity.this);
		}

		@Override
		protected void onPostExecute(GetSearchCountResponse result) {
			super.onPostExecute(result);
			
			// The hit count is shown in the title only when the response reports no error, for
			// example "42 TREFFER".
			if(!result.getHasError()){
				tv_viewTitle.setText(String.valueOf(result.getNumberCarsCount()) + " TREFFER");
			}
			
			if(result.getNumberCarsCount() != null){
				
				// Zero hits switch the button to saving the search. Any other count enables it to
				// show the hits with white text.
				if(result.getNumberCarsCount() == 0){
					btnSearch.setText("Suche speichern");
					searchHaveVehicle = false;
				}else{
					btnSearch.setText("Treffer anzeigen");
					btnSearch.setTextColor(getResources().getColor(R.color.whiteColor));
					btnSearch.setFocusable(true);
					btnSearch.setClickable(true);
					searchHaveVehicle = true;	
				}
			}else{
				// A missing count is treated like zero hits: the title shows "0 Treffer" and the
				// button offers to save the search.
				searchHaveVehicle = false;
				tv_viewTitle.setText("0 Treffer");
				btnSearch.setText("Suche speichern");
			}
		}

	}

}
