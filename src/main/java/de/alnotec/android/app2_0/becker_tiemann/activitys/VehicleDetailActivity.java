/*
 * Shows the detail page for one vehicle from a search or favourites list. onCreate wires the
 * views, reads the request and title from the launching intent, and starts LoadVehicleDetails,
 * which fetches the vehicle through AmWebservice on a background thread. When the response has no
 * error, createListViewData turns the VehicleItem into an ordered list of maps, each tagged with a
 * "type" string, and hands it to VehicleDetailAdapter_2 for the pull-to-refresh list. Pulling down
 * or up loads the previous or next id from the id list carried in the request, reusing the same
 * request object. The click handlers read the shared tmpVehicleItem and dataToShow, so they need a
 * finished load first.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.PageAdapter_VehicleDetail;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.VehicleDetailAdapter_2;
import de.alnotec.android.app2_0.becker_tiemann.manager.ContactManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialOptionItem;
import de.alnotec.android.app2_0.becker_tiemann.model.MediaItem;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.AmWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetCarRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.GetCarResponse;

import java.util.ArrayList;
import java.util.HashMap;

//Detailseite zu einem Fahrzeug aus der Fahrzeugliste
public class VehicleDetailActivity extends FragmentActivity implements
		ActivityInterface, OnClickListener {

	private PageAdapter_VehicleDetail vehicleDetailPageAdapter;
	/**
	 * List adapter over dataToShow, assigned in createListViewData; until the first load finishes
	 * it is null, which is why onResume checks it before touching its pager.
	 */
	public VehicleDetailAdapter_2<Object> adapter_2;
	private PullToRefreshListView listView;
	private ImageView iv_header;
	private ImageView backArrow;
	private String viewTitle;
	private TextView tv_viewTitle;
	private Button btnContact;
	private ImageView menuButton;
	/**
	 * Rows of the detail list in display order; every map carries a "type" string plus
	 * row-specific keys such as "key", "value", "co2Image" or "warrantyType".
	 */
	ArrayList<HashMap<String, Object>> dataToShow;
	/**
	 * Both flags are only ever set to true, by the equipment button handlers; nothing in this
	 * class resets them.
	 */
	boolean isTechnicalData = false;
	boolean isSerienausstattung = false;
	private boolean showCircleIndicator;

	private static final String PULL_FROM_START = "PULL_FROM_START";
	private static final String PULL_FROM_END = "PULL_FROM_END";
	private String pullToRefreshDirection;

	private ArrayList<Bitmap> pictureList = new ArrayList<Bitmap>();
	private GetCarRequest getCarRequest;
	private GetCarResponse response;
	/**
	 * Vehicle of the most recent successful or failed response, set by createListViewData;
	 * favourite, financing, video, warranty and contact actions all read it.
	 */
	private VehicleItem tmpVehicleItem;
	/**
	 * Image download URLs of the shown vehicle, rebuilt on every list build and handed to the
	 * landscape screen on rotation.
	 */
	ArrayList<String> pictureUrls;

	/**
	 * Contact options from a string array resource; the dialog compares entries by exact text, so
	 * only "per Telefon" and "per E-Mail" trigger an action.
	 */
	private String[] contactForm;

	/**
	 * Ids of the whole result list and the index of the shown vehicle within it; the pull handlers
	 * move the index by one and keep it inside 0 to size minus 1.
	 */
	private ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
	private Integer positionInVehicleList = -1;
	/**
	 * These three maps mark the single equipment slot of dataToShow. The button handlers find the
	 * slot by asking the list for whichever of them it holds; List.contains and indexOf use
	 * HashMap.equals, so matching is by content, not by object identity, and a null field never
	 * matches.
	 */
	HashMap<String, Object> mapStandardList;
	HashMap<String, Object> mapJatoList;
	HashMap<String, Object> mapTechnicalData;

	/**
	 * Private preferences file "picturePosition"; onResume restores the picture pager page from
	 * its "position" int.
	 */
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first: it requests the custom title window feature, which Android only accepts
		// before setContentView, and it binds the views the next steps write into.
		connectVariableToXmlFields();

		// Fills viewTitle and getCarRequest, which setViewContent and the load below depend on.
		getIntentParameter();

		setViewContent();

		vehicleDetailPageAdapter = new PageAdapter_VehicleDetail(
				getSupportFragmentManager());
		vehicleDetailPageAdapter.menuContext = this;

		contactForm = getResources().getStringArray(
				R.array.contactFormTelefon_Email);

		preferences = this.getSharedPreferences("picturePosition",
				Context.MODE_PRIVATE);

		// Starts the asynchronous load; until its onPostExecute runs, response, tmpVehicleItem,
		// dataToShow and adapter_2 are still null.
		new LoadVehicleDetails().execute(getCarRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the saved picture page; without a stored "position" the pager goes back to the
		// first page.
		if (preferences.contains("position")) {
			if (adapter_2 != null) {
				adapter_2.pager.setCurrentItem(preferences.getInt("position",
						0));
			}
		} else {
			if (adapter_2 != null) {
				adapter_2.pager.setCurrentItem(0);
			}
		}
	}

	@Override
	public void getIntentParameter() {
		// Expects a "WsVehicleRequest" parcelable and a "ViewTitle" string in the extras; a launch
		// without extras would fail on the first get call.
		Bundle b = this.getIntent().getExtras();
		this.getCarRequest = b.getParcelable("WsVehicleRequest");
		this.viewTitle = b.getString("ViewTitle");
		// The result id list and the starting index both come from the request, so the pull
		// navigation walks the same list the user searched.
		vehicleIdList = getCarRequest.getVehicleIdList();
		positionInVehicleList = getCarRequest.getNumberVehicleSearchposition();

		// innerhalb der onCreate()-Methode aufrufen
		if (b.getBoolean("favoritenRequest")) {
			new TrackPageViewFavorite().execute(this);
		} else {
			// manuelles Tracking
			new TrackPageView().execute(this);
		}
	}

	/**
	 * Sends a page view labelled as the favourites detail page, together with the stored customer
	 * name; params[0] is the context given to execute.
	 */
	private class TrackPageViewFavorite extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			TrackingManager.trackPageView("Seitenaufruf- Favoriten/Detailseite",
					UserSettingsManager.getUserSettingsItem(
							VehicleDetailActivity.this).getCustomerItem()
							.getCustomerName(), "Favoriten/Detailseite",
					params[0]);
			return null;
		}

	}

	/**
	 * Same as the favourites variant but labelled as the search detail page.
	 */
	private class TrackPageView extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			// manuelles Tracking
			TrackingManager.trackPageView("Seitenaufruf- Fahrzeugsuche/Detailseite",
					UserSettingsManager.getUserSettingsItem(
							VehicleDetailActivity.this).getCustomerItem()
							.getCustomerName(), "Fahrzeugsuche/Detailseite",
					params[0]);
			return null;
		}

	}

	@Override
	public void connectVariableToXmlFields() {

		// The feature request has to come before setContentView; the custom title layout is only
		// applied when the window grants the feature.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.vehicle_detail);

		if (customTitleSupported) {
			getWindow()
					.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
							R.layout.custom_title);
		}

		this.iv_header = (ImageView) findViewById(R.id.header_name);
		// Holt sich die Einstellungen des Nutzers aus den gespeicherten
		// Preferances
		this.iv_header.setImageResource(UserSettingsManager
				.getUserSettingsItem(VehicleDetailActivity.this)
				.getCustomerItem().getCustomerHeaderName());

		this.backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		this.backArrow.setOnClickListener(this);
		this.menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		this.menuButton.setOnClickListener(this);
		this.tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		// The shared bottom bar button is relabelled in code to act as the contact button on this
		// screen.
		this.btnContact = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		this.btnContact.setText("Kontakt");
		this.btnContact.setTextColor(Color.BLACK);
		this.btnContact.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

	}

	@Override
	public void setViewContent() {
		// Temporary title from the intent; createListViewData replaces it with the vehicle name
		// once the data has arrived. A null title would throw here.
		this.tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {

		// Separate ifs rather than else-if; any given view matches at most one branch.
		if (v == this.backArrow) {
			onBackPressed();
		}

		if (v == this.menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// The dialog is only offered when the contact option array was loaded.
		if (v == this.btnContact && contactForm != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Kontaktmöglichkeit");

			builder.setItems(contactForm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The 'which' argument contains the index position
					// of the selected item

					// Bei Standard-Auswahl "per Telefon"
					if (contactForm[which].equals("per Telefon")) {
						ContactManager.createAlertDialogForTelefon(
								tmpVehicleItem.getContactPhone(), "vehicle",
								VehicleDetailActivity.this);
					}
					// Bei Standard-Auswahl "per e-Mail"
					if (contactForm[which].equals("per E-Mail")) {
						// The request form receives identity, name parts, price and recipient
						// address of the shown vehicle as separate extras.
						Intent intent = new Intent(VehicleDetailActivity.this,
								CarReqeustActivity.class);
						intent.putExtra("ViewTitle", "Fahrzeug Anfragen");
						// packen den Identifier des gewählten Fahrzeuges in
						// der Intent
						intent.putExtra("vehicleId",
								tmpVehicleItem.getVehicleId());
						intent.putExtra("manufacturer",
								tmpVehicleItem.getManufacturerName());
						intent.putExtra("model", tmpVehicleItem.getModelName());
						intent.putExtra("modelExtension",
								tmpVehicleItem.getModelExtension());
						intent.putExtra("price",
								tmpVehicleItem.getConsumerPriceTotalPrice());

						intent.putExtra("emailToAddress",
								tmpVehicleItem.getContactMail());
						System.out.println("emailToAddress: "
								+ tmpVehicleItem.getContactMail());
						startActivity(intent);
					}
				}
			});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	public void createListViewData() {

		// Rebuilds the whole list from scratch on every call, after each load and after each
		// favourite toggle. Resulting order: pictures, optional page indicator, menu icons,
		// key/value rows in the fixed order below, CO2 label, warranty rows, equipment buttons,
		// one equipment section, CO2 info text.
		dataToShow = new ArrayList<HashMap<String, Object>>();
		tmpVehicleItem = response.getVehicleItem();

		/**
		 * Der Name des Fahrzeuges als Sub-Headline
		 */
		String name = "";
		// Parts are appended with a leading space, so a null manufacturer with model "A" and
		// extension "B" gives " A B", shown upper-cased.
		if (tmpVehicleItem.getManufacturerName() != null) {
			name = tmpVehicleItem.getManufacturerName();
		}
		if (tmpVehicleItem.getModelName() != null) {
			name = name + " " + tmpVehicleItem.getModelName();
		}
		if (tmpVehicleItem.getModelExtension() != null) {
			name = name + " " + tmpVehicleItem.getModelExtension();
		}
		this.tv_viewTitle.setText(name.toUpperCase());

		/**
		 * Der Slider mit allen Bildern des Fahrzeuges
		 */

		HashMap<String, Object> mapMediaItems = new HashMap<String, Object>();
		ArrayList<Object> mediaItemsList = new ArrayList<Object>();
		// Liste für Bilder Url für die Vollbild Anzeige
		ArrayList<String> urlList = new ArrayList<String>();
		this.pictureUrls = new ArrayList<String>();

		// One loading bitmap is reused as placeholder for every image; the adapter receives the
		// URL list separately to fetch the real pictures. The cast requires the resource to decode
		// to a BitmapDrawable.
		Drawable d = getResources().getDrawable(R.drawable.bilder_laden);
		Bitmap loadingBitmap =((BitmapDrawable)d).getBitmap();

		for (int i = 0; i < tmpVehicleItem.getMediaItems().size(); i++) {
			// Nur interessant für Bilder (Videos links Button erfolgt in der
			// Subline)
			MediaItem tmpMediaItem = tmpVehicleItem.getMediaItems().get(i);
			// Constant first, so a media item with a null type is skipped instead of throwing;
			// non-image media only appear through the menu icons.
			if ("MEDIA_TYPE_IMAGE".equals(tmpMediaItem.getMediaType())) {
				System.out.println("pictureUrl: "
						+ tmpMediaItem.getDownloadurl());
				// speichert die Urls als String in der ListUrl und übergibt sie
				// an die DetailVollBildansicht (Landscape)
				this.pictureUrls.add(tmpMediaItem.getDownloadurl());
				// mit diesen Url werden die Bilder dann vom Server runteregladen
				urlList.add(tmpMediaItem.getDownloadurl());
				mediaItemsList.add(loadingBitmap);
			}
		}
		// Falls noch kein Bild vorhanden ist, wird ein Platzhalterbild
		// "kein Bild vorhanden" verwendet
		if (mediaItemsList.size() == 0) {
			Bitmap tmpBm = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_missing_gross);
			tmpBm = Helper.generateBitmapScaledBitmap(tmpBm,
					MenuActivity.displayWidth(), 1.45);
			mediaItemsList.add(tmpBm);
			showCircleIndicator = false;
		}else{
			showCircleIndicator = true;
			
		}

		mapMediaItems.put("type", "pictures");
		mapMediaItems.put("vehiclePictures", mediaItemsList);
		mapMediaItems.put("pictureurls", urlList);
		dataToShow.add(mapMediaItems);
		
		//HashMap für Circle Indicator
		
		if (showCircleIndicator) {
			HashMap<String, Object> mapIndicator = new HashMap<String, Object>();
			mapIndicator.put("type", "viewPageIndicator");
			mapIndicator.put("key", "");
			mapIndicator.put("value", "");
			dataToShow.add(mapIndicator);
		}

		/**
		 * MenuImages (Bilder, Video[Ja, Nein], Finanzierung[Ja, Nein], Favorit[Ja, Nein])
		 */

		HashMap<String, Object> mapMenuItems = new HashMap<String, Object>();
		mapMenuItems.put("type", "menuImages");
		ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

		// Four icons in fixed order: pictures always enabled (stored as the string "true"), then
		// video, financing and favourite as Booleans.
		HashMap<String, Object> menuPicture = new HashMap<String, Object>();
		menuPicture.put("type", "pictureImage");
		menuPicture.put("value", "true");
		menuItems.add(menuPicture);

		HashMap<String, Object> menuVideo = new HashMap<String, Object>();
		menuVideo.put("type", "videoPicture");
		menuVideo.put("value", tmpVehicleItem.hasVehicleItemVideo());
		menuItems.add(menuVideo);

		HashMap<String, Object> menuFinanzierung = new HashMap<String, Object>();
		menuFinanzierung.put("type", "finanzierungPicture");
		// The financing icon depends only on best offers, while onClickFinancialItem checks the
		// full financial options first.
		if (tmpVehicleItem.getFinancialBestOffers().size() > 0) {
			menuFinanzierung.put("value", true);
		} else {
			menuFinanzierung.put("value", false);
		}
		menuItems.add(menuFinanzierung);

		HashMap<String, Object> menuFavorite = new HashMap<String, Object>();
		menuFavorite.put("type", "favoritePicture");
		// Favourite state is read from stored settings at build time, which is why
		// onClickFavoriteItem rebuilds the list to refresh this icon.
		menuFavorite.put(
				"value",
				UserSettingsManager.isVehicleInFavoriteList(
						tmpVehicleItem.getVehicleId(),
						VehicleDetailActivity.this));
		menuItems.add(menuFavorite);

		mapMenuItems.put("value", menuItems);

		dataToShow.add(mapMenuItems);

		// Each key/value row is added only when its getter returns non-null, so absent data leaves
		// no empty row.
		if (tmpVehicleItem.getConsumerPriceTotalPrice() != null) {
			// Preis
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Preis");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getConsumerPriceTotalPrice());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getBodyName() != null) {
			// Modell
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Modell");
			mapKeyValueItems.put("value", tmpVehicleItem.getBodyName());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getUsageName() != null) {
			// Fahrzeugart
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Fahrzeugart");
			mapKeyValueItems.put("value", tmpVehicleItem.getUsageName());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getKw() != null) {
			// Leistung
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Leistung");
			mapKeyValueItems.put("value", tmpVehicleItem.getKw());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getCubicCapacity() != null) {
			// Hubraum
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Hubraum");
			mapKeyValueItems.put("value", tmpVehicleItem.getCubicCapacity());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getGearBoxName() != null) {
			// Getriebe
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Getriebe");
			mapKeyValueItems.put("value", tmpVehicleItem.getGearBoxName());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getMileage() != null) {
			// Laufleistung
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Laufleistung");
			mapKeyValueItems.put("value", tmpVehicleItem.getMileage());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getDateOfFirstRegistration() != null) {
			// Erstzulassung
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Erstzulassung");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getDateOfFirstRegistration());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getPreviousOwnersCount() != null) {
			// Anzahl Fahrzeugehalter
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Anzahl Fahrzeughalter");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getPreviousOwnersCount());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getFuelConsumptionCombined() != null) {
			// Verbrauch kombiniert
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch kombiniert *");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getFuelConsumptionCombined());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getFuelConsumptionUrban() != null) {
			// Verbrauch innerorts
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch innerorts *");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getFuelConsumptionUrban());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getFuelConsumptionSuburban() != null) {
			// Verbrauch außerorts
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch außerorts *");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getFuelConsumptionSuburban());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getCo2EmissionCombined() != null) {
			// CO2-Emission kombiniert
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "CO2-Emissionen kombiniert *");
			mapKeyValueItems.put("value",
					tmpVehicleItem.getCo2EmissionCombined());
			dataToShow.add(mapKeyValueItems);
		}

		// Class ids 1 to 8 select the efficiency label images A+ through G, e.g. id 3 picks the
		// "b" drawable; any other id still adds the row, just without a "co2Image" entry.
		if (tmpVehicleItem.getCo2EfficiencyClassId() != null) {
			// Co2-Kategorie (EfficiencyLabel: differenziert in "A+, A, B, ...")
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "co2Label");
			mapKeyValueItems.put("value", tmpVehicleItem
					.getCo2EfficiencyClassId());
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 1) {
				mapKeyValueItems.put(
						"co2Image",
						resizeLabel(getResources().getDrawable(
								R.drawable.co2_efficiency_class_aplus)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 2) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_a)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 3) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_b)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 4) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_c)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 5) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_d)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 6) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_e)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 7) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_f)));
			}
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 8) {
				mapKeyValueItems.put("co2Image", resizeLabel(getResources()
						.getDrawable(R.drawable.co2_efficiency_class_g)));
			}
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getFuelName() != null) {
			// Kraftstoff
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoff");
			mapKeyValueItems.put("value", tmpVehicleItem.getFuelName());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getDoorsCount() != null) {
			// Türenanzahl
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Türenanzahl");
			mapKeyValueItems.put("value", tmpVehicleItem.getDoorsCount());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getSeatCount() != null) {
			// Anzahl der Sitze
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Anzahl Sitzplätze");
			mapKeyValueItems.put("value", tmpVehicleItem.getSeatCount());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getPaintColor() != null) {
			// Farbe
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Farbe");
			mapKeyValueItems.put("value", tmpVehicleItem.getPaintColor());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getSeatCover() != null) {
			// Sitzbezug
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Sitzbezug");
			mapKeyValueItems.put("value", tmpVehicleItem.getSeatCover());
			dataToShow.add(mapKeyValueItems);
		}

		// HU row: a true flag shows "neu"; a false flag shows the next inspection date, and if
		// that date is missing no row is added.
		if (tmpVehicleItem.getHasNewTechnicialInspection() != null) {
			// HU (neu oder Datum der nächsten HU)
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "HU");

			if (tmpVehicleItem.getHasNewTechnicialInspection()) {
				mapKeyValueItems.put("value", "neu");
				dataToShow.add(mapKeyValueItems);
			} else // Datum der nächsten HU
			if (tmpVehicleItem.getDateOfNextTechnicialInspection() != null) {
				mapKeyValueItems.put("value",
						tmpVehicleItem.getDateOfNextTechnicialInspection());
				dataToShow.add(mapKeyValueItems);
			}
		}

		if (tmpVehicleItem.getDateAvailableFrom() != null) {
			// Verfügbar ab (Datum)
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Verfügbar ab");
			mapKeyValueItems.put("value", tmpVehicleItem.getDateAvailableFrom());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getOrderNumber() != null) {
			// Fahrzeugnummer
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Fahrzeugnummer");
			mapKeyValueItems.put("value", tmpVehicleItem.getOrderNumber());
			dataToShow.add(mapKeyValueItems);
		}

		if (tmpVehicleItem.getLocationOwner() != null) {
			// Standort
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Standort");
			mapKeyValueItems.put("value", tmpVehicleItem.getLocationOwner());
			dataToShow.add(mapKeyValueItems);
		}

		// Qualitätssiegel

		if (tmpVehicleItem.getHasPorscheApproved() != null
				&& tmpVehicleItem.getHasPorscheApproved()) {
			// boolean "Porsche Approved"
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "warranty");

			mapKeyValueItems.put("key", "Services");
			mapKeyValueItems.put("value", tmpVehicleItem.getHasPorscheApproved());
			mapKeyValueItems.put("warrantyType", "Porsche Approved");
			dataToShow.add(mapKeyValueItems);
		}

		// Entered when any of the four flags is present; the true ones are joined with "\n" into
		// one row. If only the second and fourth are true, the text starts with a newline and
		// holds two lines. No row when none is true.
		if (tmpVehicleItem.getHasBmwPremiumSelection() != null
				|| tmpVehicleItem.getHasBmwEfficientDynamics() != null
				|| tmpVehicleItem.getHasBmwDeliveryService() != null
				|| tmpVehicleItem.getHasEuroPlusguarantee() != null) {
			String warrantyString = "";

			if (tmpVehicleItem.getHasBmwPremiumSelection()) {
				// boolean "BMW Premium Selection"
				warrantyString = "BMW Premium Selection";
			}
			if (tmpVehicleItem.getHasBmwEfficientDynamics()) {
				// boolean "BMW EfficientDynamics"
				warrantyString = warrantyString + "\nBMW Efficient Dynamics";

			}
			if (tmpVehicleItem.getHasBmwDeliveryService()) {
				// boolean "BMW Lieferservice"
				warrantyString = warrantyString + "\nBMW Lieferservice";
			}
			if (tmpVehicleItem.getHasEuroPlusguarantee()) {
				// boolean "EuropPlusGarantie"
				warrantyString = warrantyString + "\nEUROPlus Garantie";
			}
			if (warrantyString.length() > 0) {
				HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
				mapKeyValueItems.put("type", "warranty");
				mapKeyValueItems.put("key", "Services");
				mapKeyValueItems.put("value", warrantyString);
				mapKeyValueItems.put("warrantyType", "BMW Premnium Selection");
				dataToShow.add(mapKeyValueItems);
			}
		}

		if (tmpVehicleItem.getHasMiniNext() != null
				&& tmpVehicleItem.getHasMiniNext()) {
			// boolean "MiniNext"
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "warranty");
			mapKeyValueItems.put("key", "Garantie");
			mapKeyValueItems.put("value", tmpVehicleItem.getHasMiniNext());
			mapKeyValueItems.put("warrantyType", "MINI Next");
			dataToShow.add(mapKeyValueItems);
		}

		// Button labels: the first depends on getHasJatoEquipment, the second appears only with
		// standard equipment, and "Technische Daten" is always last, so there are two or three
		// buttons.
		ArrayList<String> tmpList = new ArrayList<String>();

		if (tmpVehicleItem.getHasJatoEquipment()) {
			tmpList.add("Sonder-" + "\n" + "ausstattung");
		} else {
			tmpList.add("Aus-" + "\n" + "stattung");
		}

		if (tmpVehicleItem.getHasStandardEquipment()) {
			tmpList.add("Serien-" + "\n" + "ausstattung");
		}

		tmpList.add("Technische" + "\n" + "Daten");

		HashMap<String, Object> mapButtonsAusstattung = new HashMap<String, Object>();
		mapButtonsAusstattung.put("type", "buttonsAusstattung");
		mapButtonsAusstattung.put("key", "");
		mapButtonsAusstattung.put("value", tmpList);
		dataToShow.add(mapButtonsAusstattung);

		// Initial equipment section matching the first button; it is stored in mapJatoList so the
		// button handlers can find and replace this slot later. If the chosen list is null, no
		// section is added.
		if (tmpVehicleItem.getHasJatoEquipment()) {
			// Sonderausstattung für "JATO" Fahrzeuge
			if (tmpVehicleItem.getEquipmentOptionalJatoList() != null) {
				mapJatoList = new HashMap<String, Object>();
				mapJatoList.put("type", "technicalData");
				mapJatoList.put("key", "Sonderausstattung");
				mapJatoList.put("value",
						tmpVehicleItem.getEquipmentOptionalJatoList());
				mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());

				dataToShow.add(mapJatoList);

			}
		} else if (tmpVehicleItem.getEquipmentOptionalList() != null) {		//Ausstattung
			mapJatoList = new HashMap<String, Object>();
			mapJatoList.put("type", "technicalData");
			mapJatoList.put("key", "Ausstattung");
			mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalList());
			mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
			
			dataToShow.add(mapJatoList);
		}

		// Closing row with the CO2 information text from resources.
		HashMap<String, Object> mapStringItem = new HashMap<String, Object>();
		mapStringItem.put("type", "SingleStringItem");
		mapStringItem.put("key", "co2");

		mapStringItem.put("value",
				getResources().getString(R.string.co2Info_VehicleDetail));
		dataToShow.add(mapStringItem);

		// When the previous instance handed over an adapter, it is reused as is and the freshly
		// built dataToShow is not passed to it.
		Object retainedAdapter = this.getLastNonConfigurationInstance();
		if (retainedAdapter != null) {
			adapter_2 = (VehicleDetailAdapter_2<Object>) retainedAdapter;	//Details deren Bilder schon geladen sind
		} else {
			// Picture height is width divided by 1.33 and truncated, e.g. a 720 px wide display
			// gives 541 px.
			adapter_2 = new VehicleDetailAdapter_2<Object>(this,
					dataToShow, null, MenuActivity.displayWidth(),
					(int) (MenuActivity.displayWidth() /1.33));
		}
		
		listView.setAdapter(adapter_2);
		
	}

	/**
	 * Handles the equipment buttons by tag "1", "2" or "3". Each branch builds the chosen section,
	 * finds the current equipment slot by looking for the other two section maps, replaces it,
	 * marks the button active and reattaches the adapter. The inner ListView state is saved before
	 * and restored after reattaching, so the scroll position survives the refresh.
	 */
	public void onClickButtonAusstattung(String tag) {

		/**
		 * Button 1 (Ausstattung // Sonderausstattung){ JATO }
		 */

		if (tag.equals("1")) {
			
			int indexTag1 = -1; 
			
			// mapStandardList is checked last, so its index wins if both are found.
			if (dataToShow.contains(mapTechnicalData)){
				indexTag1 = dataToShow.indexOf(mapTechnicalData);
			}
			if (dataToShow.contains(mapStandardList)){
				indexTag1 = dataToShow.indexOf(mapStandardList);
			}
			
			// Sonderausstattung für "JATO" Fahrzeuge
			if (tmpVehicleItem.getHasJatoEquipment()) {
				if (tmpVehicleItem.getEquipmentOptionalJatoList() != null) {
					mapJatoList = new HashMap<String, Object>();
					mapJatoList.put("type", "technicalData");
					mapJatoList.put("key", "Sonderausstattung");
					mapJatoList.put("value",
							tmpVehicleItem.getEquipmentOptionalJatoList());
					mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());					
					
					// The set only happens when one of the other sections is in the list, which
					// also means indexTag1 is not -1 there.
					if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapStandardList)){
					dataToShow.set(indexTag1, mapJatoList);
				}
					
				isSerienausstattung = true;
				
				// Reattaching the same adapter forces the list to redraw its rows from the changed
				// dataToShow.
				if(indexTag1 != -1){
					Parcelable state = listView.getRefreshableView()
							.onSaveInstanceState();
					adapter_2.setButtonActive(1);
					
					listView.setAdapter(adapter_2);
					
					
					listView.getRefreshableView().onRestoreInstanceState(state);
				}
			}
			} else //Pflichtfeld für "NICHT-JATO" Fahrzeuge
			if (tmpVehicleItem.getEquipmentOptionalList() != null) {
				
				mapJatoList = new HashMap<String, Object>();
				mapJatoList.put("type", "technicalData");
				mapJatoList.put("key", "Ausstattung");
				mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalList());
				mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
				
				if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapStandardList)){
					dataToShow.set(indexTag1, mapJatoList);
					}
					
				isSerienausstattung = true;
				
				if(indexTag1 != -1){
					Parcelable state = listView.getRefreshableView()
							.onSaveInstanceState();
					adapter_2.setButtonActive(1);
					
					listView.setAdapter(adapter_2);
					
					
					listView.getRefreshableView().onRestoreInstanceState(state);
				}
			}
		}

		/**
		 * Button 2 (Serienausstattung / Technische Daten): getStandardEquipment(),
		 * wenn nicht vorhanden, TechnicalDataList.
		 */

		if (tag.equals("2")) {

			// Tag "2" is the standard equipment button when that data exists; otherwise the second
			// button is "Technische Daten" and the branch below handles it.
			if (tmpVehicleItem.getHasStandardEquipment()) {

				int indexTag2 = -1; 
				
				if (dataToShow.contains(mapTechnicalData)){
					indexTag2 = dataToShow.indexOf(mapTechnicalData);
				}
				// Here mapJatoList takes precedence over mapTechnicalData when both are found.
				if (dataToShow.contains(mapJatoList)){
					indexTag2 = dataToShow.indexOf(mapJatoList);
				}
				
				if (tmpVehicleItem.getEquipmentStandardList() != null) {
					mapStandardList = new HashMap<String, Object>();
					mapStandardList.put("type", "technicalData");
					mapStandardList.put("key", "Serienausstattung");
					mapStandardList.put("value",
							tmpVehicleItem.getEquipmentStandardList());
					
					if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapJatoList)){
					dataToShow.set(indexTag2, mapStandardList);
					}
					
					isSerienausstattung = true;
					
					if(indexTag2 != -1){
						Parcelable state = listView.getRefreshableView()
								.onSaveInstanceState();
						adapter_2.setButtonActive(2);
						
						listView.setAdapter(adapter_2);
						
						
						listView.getRefreshableView().onRestoreInstanceState(state);
					}
				}
			}

			// Fallback for vehicles without standard equipment: the second button shows technical
			// data, replacing whichever equipment section is in the slot.
			if (!tmpVehicleItem.getHasStandardEquipment()
					&& tmpVehicleItem.getTechnicalDataList() != null) {
				mapTechnicalData = new HashMap<String, Object>();
				mapTechnicalData.put("type", "technicalData");
				mapTechnicalData.put("key", "Technische Daten");
				mapTechnicalData.put("value",
						tmpVehicleItem.getTechnicalDataList());
				
				isTechnicalData = true;
				
				int indexTag3 = -1; 
				if (dataToShow.contains(mapJatoList)){
					indexTag3 = dataToShow.indexOf(mapJatoList);
				}
				if (dataToShow.contains(mapStandardList)){
					indexTag3 = dataToShow.indexOf(mapStandardList);
				}
				
				if(indexTag3 != -1){
				dataToShow.set(indexTag3, mapTechnicalData);
				Parcelable state = listView.getRefreshableView()
						.onSaveInstanceState();
				adapter_2.setButtonActive(2);
				
				listView.setAdapter(adapter_2);
				
				
				listView.getRefreshableView().onRestoreInstanceState(state);
				}
			}
		}

		/**
		 * Button 3 (Technische Daten): TechnicalDataList.
		 */

		if (tag.equals("3")) {

			// Tag "3" is only present with standard equipment and always shows the technical data
			// list.
			if (tmpVehicleItem.getTechnicalDataList() != null) {
				mapTechnicalData = new HashMap<String, Object>();
				mapTechnicalData.put("type", "technicalData");
				mapTechnicalData.put("key", "Technische Daten");
				mapTechnicalData.put("value",
						tmpVehicleItem.getTechnicalDataList());
				
				isTechnicalData = true;
				
				int indexTag3 = -1; 
				if (dataToShow.contains(mapJatoList)){
					indexTag3 = dataToShow.indexOf(mapJatoList);
				}
				if (dataToShow.contains(mapStandardList)){
					indexTag3 = dataToShow.indexOf(mapStandardList);
				}
				
				if(indexTag3 != -1){
					dataToShow.set(indexTag3, mapTechnicalData);
					Parcelable state = listView.getRefreshableView()
							.onSaveInstanceState();
					adapter_2.setButtonActive(3);
					
					listView.setAdapter(adapter_2);
					
					
					listView.getRefreshableView().onRestoreInstanceState(state);
				}
				
			}

		}
	}

	/**
	 * Scales an efficiency label to the display width through Helper; the drawable must be a
	 * BitmapDrawable for the cast.
	 */
	private Bitmap resizeLabel(Drawable d) {
		
		
		Bitmap tmp =((BitmapDrawable)d).getBitmap();
		return Helper.generateBitmapScaledBitmap(
				tmp,
				MenuActivity.displayWidth());
	}
	
	/**
	 * Toggles the vehicle in the stored favourites: settings are read, changed and written back as
	 * a whole, then the list is rebuilt so the favourite icon reflects the new state. The rebuild
	 * also puts the equipment slot back to its first section.
	 */
	public void onClickFavoriteItem() {

		// falls schon einmal hinzugefügt wurde, dann wird das Fahrzeug aus
		// der Favoritenliste entfernt
		if (UserSettingsManager.isVehicleInFavoriteList(
				tmpVehicleItem.getVehicleId(), VehicleDetailActivity.this)) {
			UserSettings settings = UserSettingsManager
					.getUserSettingsItem(VehicleDetailActivity.this);
			settings.deleteFavoriteItemFromList(tmpVehicleItem.getVehicleId());
			UserSettingsManager.setUserSettingsItem(settings,
					VehicleDetailActivity.this);

			Toast.makeText(VehicleDetailActivity.this,
					"Fahrzeug aus Favoritenliste gelöscht.", Toast.LENGTH_LONG)
					.show();

		} else {
			FavoriteItem item = new FavoriteItem();
			item.setVehicleId(tmpVehicleItem.getVehicleId());
			item.setVehicleName(tmpVehicleItem.getManufacturerName() + " "
					+ tmpVehicleItem.getModelName() + " "
					+ tmpVehicleItem.getModelExtension());

			UserSettings settings = UserSettingsManager
					.getUserSettingsItem(VehicleDetailActivity.this);
			settings.addFavoriteItemToList(item);
			UserSettingsManager.setUserSettingsItem(settings,
					VehicleDetailActivity.this);

			Toast.makeText(VehicleDetailActivity.this,
					"Fahrzeug zu Favoritenliste hinzugefügt.", Toast.LENGTH_LONG)
					.show();
		}
		createListViewData();
	}

	public void onClickFinancialItem() {

		// Precedence: full financial options open the calculation screen; otherwise the first best
		// offer opens the offer screen; with neither a toast is shown.
		if (tmpVehicleItem.getFinancialOptions().size() == 0) {
			// Keine Finanzierungsoptionen vorhanden, daher wird das beste Angebot angezeigt
			if (tmpVehicleItem.getFinancialBestOffers().size() > 0) {
				
				//Falls es ein Leasingangebot
				Intent intent = new Intent(this,
						Financial_BestOffer_Activity.class);
				
				
				// The title depends only on the leasing flag of the first best offer.
				if(tmpVehicleItem.getFinancialBestOffers().get(0).getIsLeasingOffer()){
					intent.putExtra("viewTitle", "Leasingangebot");
				}else{
					//Falls es ein Finanzierungsangebot
					intent.putExtra("viewTitle", "Finanzierungsangebot");
				}
			
				intent.putExtra("financialItem", tmpVehicleItem
						.getFinancialBestOffers().get(0));
				startActivity(intent);
			} else {
				// FinancialBestOffer Liste ist leer
				Toast.makeText(
						VehicleDetailActivity.this,
						"Für dieses Fahrzeug existiert kein Finanzierung-/Leassingangebot.",
						Toast.LENGTH_LONG).show();
			}

		} else {
			// FinancialOptions Liste ist NICHT leer
			Intent intent = new Intent(this,
					Financial_Calculation_Activity.class);
			intent.putExtra("viewTitle", "Finanzierungen");
			ArrayList<FinancialOptionItem> list = tmpVehicleItem
					.getFinancialOptions();
			// putParcelableArrayListExtra requires the elements to be Parcelable; the receiver
			// also gets price, id and name for its calculation.
			intent.putParcelableArrayListExtra("financialOptionList", list);
			intent.putExtra("price", tmpVehicleItem.getPriceAsInteger());
			intent.putExtra("vehicleId", tmpVehicleItem.getVehicleId());
			intent.putExtra("vehicleName", tmpVehicleItem.getManufacturerName()
					+ " " + tmpVehicleItem.getModelName() + " "
					+ tmpVehicleItem.getModelExtension());

			startActivity(intent);
		}
	}

	public void onClickVideoItem() {

		// The video id is everything after the first "/v/", e.g. a URL ending "/v/abc123" yields
		// "abc123".
		if (tmpVehicleItem.hasVehicleItemVideo()) {
			
			// Video-Id steht hinter "/v/" in der YouTube-Url
			int index = tmpVehicleItem.getYouTubeVideoUrl().indexOf("/v/");

			String videoId = tmpVehicleItem.getYouTubeVideoUrl().substring(
					index + 3);

			// Opens the id through a dedicated video app URI scheme and asks for fullscreen
			// playback.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
			i.putExtra("force_fullscreen", true);
			startActivity(i);

		} else {
			Toast.makeText(VehicleDetailActivity.this,
					"Für dieses Fahrzeug existiert kein Video.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void onClickWarrantyItem() {

		// Logo öffnet die Leistungsgarantie intern
		if (tmpVehicleItem.getHasPorscheApproved() != null) {

			Intent intent = new Intent(this, WarrantyInfo_Activity.class);
			intent.putExtra("viewTitle", "PORSCHE APPROVED");
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean eventWasConsumed;

		// Die Menütaste des Geräts öffnet den Kontaktdialog.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			onClick(this.btnContact);
			eventWasConsumed = true;

		} else {
			eventWasConsumed = super.onKeyDown(keyCode, event);
		}

		return eventWasConsumed;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android delivers this callback only for configuration changes the activity is declared
		// to handle itself.
		super.onConfigurationChanged(newConfig);

		// Turning to landscape opens the full-screen picture view with all image URLs and the
		// current pager page; it reads pictureUrls and adapter_2, so a list must have been built.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			String[] tmpPicturesList = new String[pictureUrls.size()];
			tmpPicturesList = pictureUrls.toArray(tmpPicturesList);
			
			
			Intent intent = new Intent(this,
					VehicleDetail_Landscape_Activity.class);

			intent.putExtra("picture", tmpPicturesList);
			intent.putExtra("pagePosition", adapter_2.pager.getCurrentItem());
			startActivity(intent);

		}
	}

	public void onClickCo2InfoText() {
		
		// Asks before leaving the app; OK opens the linked page with ACTION_VIEW, Abbrechen just
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("CO2 Emission");
		builder.setMessage("Wollen Sie die Internetseite www.dat.de öffnen?");

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Uri path = Uri
								.parse("http://www.dat.de/angebote/verlagsprodukte/leitfaden-kraftstoffverbrauch.html");
						Intent intent = new Intent(
								Intent.ACTION_VIEW, path);
						startActivity(intent);
					}
				});

		builder.setNegativeButton("Abbrechen",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert1 = builder.create();
		alert1.show();
		
	}

	/**
	 * Fetches one vehicle in the background and rebuilds the list on the main thread. onPreExecute
	 * shows a blocking progress dialog, doInBackground calls the webservice and records a content
	 * view, and onPostExecute stores the response, reinstalls the pull listeners and fills the
	 * list.
	 */
	private class LoadVehicleDetails extends
			AsyncTask<GetCarRequest, Void, GetCarResponse> {
		private String mode;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(VehicleDetailActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected GetCarResponse doInBackground(GetCarRequest... request) {

			AmWebservice amWebservice = new AmWebservice();
			// Runs off the main thread, so it only talks to the webservice and tracking and leaves
			// all view updates to onPostExecute.
			GetCarResponse response = amWebservice
					.performGetCarRequest(request[0]);

			TrackingManager.trackVehicleContent(
					UserSettingsManager
							.getUserSettingsItem(VehicleDetailActivity.this)
							.getCustomerItem().getCustomerName(),
					response.getVehicleItem().getManufacturerName()
							+ " "
							+ response.getVehicleItem().getModelName()
							+ " "
							+ response.getVehicleItem()
									.getModelExtension(),
					VehicleDetailActivity.this);
			return response;
		}

		@Override
		protected void onPostExecute(GetCarResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// The activity field is replaced even for an error response; the list is only rebuilt
			// further down when there is no error.
			VehicleDetailActivity.this.response = result;

			// Ends the refresh animation started by a pull before loading the next vehicle.
			listView.onRefreshComplete();

			// Ziehen nach unten/oben lädt das vorherige/nächste Fahrzeug der Liste
			listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// At index 0 there is no previous vehicle, so the delayed message task runs
					// instead of a load.
					if (positionInVehicleList > 0) {
						// The single request object is changed in place and reused for the next
						// load.
						getCarRequest
								.setNumberCarId(vehicleIdList
										.get(positionInVehicleList - 1));
						new LoadVehicleDetails()
								.execute(getCarRequest);
						// The index moves right after the task is started; its result arrives
						// later on the main thread, when the index already points to the loaded
						// vehicle.
						positionInVehicleList--;
					} else {
						new GetDataTask().execute("pullDownToRefresh");
					}
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// With three ids, index 2 is the last one, so pulling up there shows the "no
					// next vehicle" message.
					if (positionInVehicleList < vehicleIdList.size() - 1) {
						getCarRequest
								.setNumberCarId(vehicleIdList
										.get(positionInVehicleList + 1));
						new LoadVehicleDetails()
								.execute(getCarRequest);
						positionInVehicleList++;
					} else {
						new GetDataTask().execute("pullUpToRefresh");
					}
				}
			});

			// On error the rows of the previously shown vehicle stay visible.
			if (!response.getHasError()) {
				createListViewData();
			}

		}
	}

	/**
	 * Ends a pull at either end of the list: it waits one second in the background and returns its
	 * argument unchanged, so onPostExecute knows which direction was pulled.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String> {

		// Simulates a background job.
		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {

			// Stops the refresh indicator before showing which end of the list was reached.
			listView.onRefreshComplete();

			// Only "pullDownToRefresh" shows the "no previous vehicle" message; any other string
			// shows the "no next vehicle" message.
			if (result.equals("pullDownToRefresh")) {
				Toast toast = Toast
						.makeText(
								VehicleDetailActivity.this,
								"kein vorheriges Fahrzeug vorhanden",
								Toast.LENGTH_LONG);
				toast.show();
			} else {
				Toast toast = Toast.makeText(
						VehicleDetailActivity.this,
						"kein nächstes Fahrzeug vorhanden", Toast.LENGTH_LONG);
				toast.show();
			}

			super.onPostExecute(result);
		}

	}

}
