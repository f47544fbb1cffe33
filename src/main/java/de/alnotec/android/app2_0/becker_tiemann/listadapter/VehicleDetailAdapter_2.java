/*
 * Turns the rows built for the vehicle detail page, each a HashMap keyed by "type", into views: an
 * if-chain in getView picks a layout per type and wires clicks to the hosting
 * VehicleDetailActivity. The picture slider and its circle indicator are built once by the
 * constructor and returned as they are for their rows, while every other row is inflated anew on
 * each call. A background task downloads the real pictures and swaps them into the slider's page
 * adapter. The shown page is written to the same preferences the landscape viewer uses.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import de.alnotec.android.app2_0.becker_tiemann.PageAdapter_VehicleDetail;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.VehicleDetailActivity;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Zeilen der Fahrzeugdetailseite, wie VehicleDetailActivity.createListViewData sie baut. Jede Zeile
 * ist eine HashMap, deren "type" die Darstellung wählt: "pictures" (Bilder-Slider),
 * "viewPageIndicator", "menuImages", "keyValueItems", "co2Label", "warranty", "buttonsAusstattung",
 * "technicalData" und "SingleStringItem". Klicks gehen an die Methoden der VehicleDetailActivity.
 * Der Slider (pager) wird einmal im Konstruktor gebaut und bleibt erhalten, auch wenn die Activity
 * den Adapter neu setzt; die Bilder werden aus den "pictureurls" nachgeladen.
 */
public class VehicleDetailAdapter_2<T> extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<HashMap<String, Object>> mListItems;
	/**
	 * Target size in pixels for downloaded pictures and the slider height; downloads are scaled to
	 * exactly this size, so their aspect ratio is not kept.
	 */
	private final int pictureWidth;
	private final int pictureHeight;

	// Bilder-Slider mit Seitenanzeige
	public ViewPager pager;
	private PageAdapter_VehicleDetail pageAdapter;
	private CirclePageIndicator indicator;

	// aktiver Knopf Ausstattung / Serienausstattung / Technische Daten (1..3)
	private int buttonActive = 1;

	/**
	 * @param loadedPictures nicht verwendet (VehicleDetailActivity übergibt null): der Slider zeigt
	 *            die Bilder der Zeile "pictures" und lädt sie aus deren Urls nach
	 */
	public VehicleDetailAdapter_2(Context context, ArrayList<HashMap<String, Object>> items,
			ArrayList<Bitmap> loadedPictures, int pictureWidth, int pictureHeight) {
		this.mContext = context;
		this.mListItems = items;
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;

		// Each row of type "pictures" builds a slider; with more than one, the fields keep the
		// last.
		for (int i = 0; i < items.size(); i++) {
			if ("pictures".equals(items.get(i).get("type"))) {
				createPager(items.get(i));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void createPager(HashMap<String, Object> entry) {

		// The row must hold a list of Bitmaps under "vehiclePictures": they are the placeholders,
		// and their count is the page count.
		ArrayList<Object> pictures = (ArrayList<Object>) entry.get("vehiclePictures");

		pageAdapter = new PageAdapter_VehicleDetail(
				((FragmentActivity) mContext).getSupportFragmentManager());
		pageAdapter.menuContext = mContext;
		for (int i = 0; i < pictures.size(); i++) {
			pageAdapter.addPicturesToList((Bitmap) pictures.get(i));
		}
		pageAdapter.setPageCount(pictures.size());

		pager = new ViewPager(mContext);
		// Die Fragmente der Seiten hängen über die Id am Pager: jeder Pager braucht eine eigene
		pager.setId(View.generateViewId());
		// AbsListView params, because the pager is handed to the list directly as a row view.
		pager.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, pictureHeight));
		pager.setAdapter(pageAdapter);

		indicator = new CirclePageIndicator(mContext);
		indicator.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		indicator.setPadding(10, 10, 10, 10);
		indicator.setBackgroundColor(Color.WHITE);
		indicator.setFillColor(mContext.getResources().getColor(R.color.fillColorViewPageIndicator));
		// The indicator makes itself the pager's page listener, so the position listener below is
		// set on the indicator instead of on the pager.
		indicator.setViewPager(pager);
		// gezeigtes Bild merken, VehicleDetailActivity stellt es in onResume wieder ein
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Same preferences file and key that VehicleDetail_Landscape_Activity writes in
				// onPause, so both screens share the last shown picture.
				mContext.getSharedPreferences("picturePosition", Context.MODE_PRIVATE).edit()
						.putInt("position", position).commit();
			}
		});

		ArrayList<String> urls = (ArrayList<String>) entry.get("pictureurls");
		// Without urls no task starts and the placeholders stay.
		if (urls != null && urls.size() > 0) {
			new LoadPictures().execute(urls.toArray(new String[urls.size()]));
		}
	}

	/**
	 * Hebt den Knopf 1..3 der Ausstattungs-Knöpfe hervor (wirksam beim nächsten Aufbau der Zeilen).
	 */
	public void setButtonActive(int button) {
		// Only stores the number; the highlight appears once getView rebuilds the button row, e.g.
		// after notifyDataSetChanged.
		this.buttonActive = button;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Slider und Seitenanzeige gibt es nur einmal: nicht wiederverwenden
		Object type = mListItems.get(position).get("type");
		if ("pictures".equals(type) || "viewPageIndicator".equals(type)) {
			return IGNORE_ITEM_VIEW_TYPE;
		}
		// All other rows share type 0; getView inflates them anew anyway and never reads
		// convertView.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final VehicleDetailActivity activity = (VehicleDetailActivity) mContext;
		final HashMap<String, Object> entry = mListItems.get(position);
		// Every row must carry a String "type", or the equals calls below fail; an unknown type
		// falls through to the key/value layout, where a null value shows as "null".
		String type = (String) entry.get("type");
		View view;

		if (type.equals("pictures")) {
			// The same pager object is returned every time, so it keeps its current page and
			// loaded pictures across list rebuilds.
			return pager;

		} else if (type.equals("viewPageIndicator")) {
			return indicator;

		} else if (type.equals("menuImages")) {
			// Bilder, Video, Finanzierung, Favorit; der Wert ist Boolean oder der String "true"
			view = inflater.inflate(R.layout.item_vehicledetail_buttonrow, parent, false);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.llVehicleDetailButtons);

			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> menuItems = (ArrayList<HashMap<String, Object>>) entry.get("value");
			for (int i = 0; i < menuItems.size(); i++) {
				String menuType = (String) menuItems.get(i).get("type");
				// Boolean.TRUE or "true" in any letter case give true; false, null or any other
				// text give false and a grey button.
				boolean available = Boolean.valueOf(String.valueOf(menuItems.get(i).get("value")));
				Button button = addButton(ll, "", available);

				// The pictures button gets a label only and no click listener.
				if (menuType.equals("pictureImage")) {
					button.setText("Bilder");
				} else if (menuType.equals("videoPicture")) {
					button.setText("Video");
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.onClickVideoItem();
						}
					});
				} else if (menuType.equals("finanzierungPicture")) {
					button.setText("Finanzierung");
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.onClickFinancialItem();
						}
					});
				} else if (menuType.equals("favoritePicture")) {
					// Favorit: gemerkt oder nicht, beide Zustände sind anklickbar
					button.setText(available ? "Gemerkt" : "Merken");
					// Black even when not remembered, overriding the grey addButton gives
					// unavailable buttons.
					button.setTextColor(Color.BLACK);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.onClickFavoriteItem();
						}
					});
				}
			}

		} else if (type.equals("co2Label")) {
			view = inflater.inflate(R.layout.item_vehicledetail_co2label, parent, false);
			ImageView ivLabel = (ImageView) view.findViewById(R.id.ivVehicleDetailCo2Label);
			Bitmap label = (Bitmap) entry.get("co2Image");
			// With no label bitmap the class is shown as text, e.g. value "B" gives
			// "CO2-Effizienzklasse B".
			if (label != null) {
				ivLabel.setImageBitmap(label);
			} else {
				// Klasse ohne Label-Bild: die Nummer der Klasse zeigen
				ivLabel.setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.tvVehicleDetailCo2Key))
						.setText("CO2-Effizienzklasse " + entry.get("value"));
			}

		} else if (type.equals("warranty")) {
			// Boolean-Wert: der Name des Siegels ist das Logo; Text-Wert (BMW): der Text selbst
			view = inflater.inflate(R.layout.item_vehicledetail_warranty, parent, false);
			((TextView) view.findViewById(R.id.tvVehicleDetailWarrantyKey)).setText((String) entry.get("key"));
			final String warrantyType = (String) entry.get("warrantyType");
			TextView tvLogo = (TextView) view.findViewById(R.id.tvVehicleDetailWarrantyLogo);
			// A String value is shown as given; a Boolean or any other value shows the warranty
			// type name instead.
			tvLogo.setText(entry.get("value") instanceof String ? (String) entry.get("value") : warrantyType);

			// nur Porsche Approved hat eine Info-Seite
			if (DataSettings.PORSCHE_APPROVED.equals(warrantyType)) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.onClickWarrantyItem();
					}
				});
			}

		} else if (type.equals("buttonsAusstattung")) {
			// Knöpfe mit Tag "1".."3" in der Reihenfolge der Beschriftungen
			view = inflater.inflate(R.layout.item_vehicledetail_buttonrow, parent, false);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.llVehicleDetailButtons);

			@SuppressWarnings("unchecked")
			ArrayList<String> labels = (ArrayList<String>) entry.get("value");
			for (int i = 0; i < labels.size(); i++) {
				// Button i gets tag i + 1, so the first label is "1" and matches buttonActive 1.
				final String tag = String.valueOf(i + 1);
				Button button = addButton(ll, labels.get(i), true);
				if (i + 1 == buttonActive) {
					// The plain colour replaces the selector background set in addButton.
					button.setBackgroundColor(0xFF1565C0);
					button.setTextColor(Color.WHITE);
				}
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.onClickButtonAusstattung(tag);
					}
				});
			}

		} else if (type.equals("technicalData")) {
			// Titel, eine Zeile je Eintrag der Liste, dazu der Freitext der Ausstattung
			view = inflater.inflate(R.layout.item_vehicledetail_equipment, parent, false);
			((TextView) view.findViewById(R.id.tvVehicleDetailEquipmentTitle)).setText((String) entry.get("key"));

			StringBuilder lines = new StringBuilder();
			// A list of "A" and "B" becomes two lines, "• A" and "• B"; a single value is shown by
			// its text and a missing one as empty.
			if (entry.get("value") instanceof Collection) {
				for (Object line : (Collection<?>) entry.get("value")) {
					if (lines.length() > 0) {
						lines.append("\n");
					}
					lines.append("• ").append(line);
				}
			} else if (entry.get("value") != null) {
				lines.append(entry.get("value"));
			}
			((TextView) view.findViewById(R.id.tvVehicleDetailEquipmentList)).setText(lines.toString());

			String freeText = (String) entry.get("equipmentFreeText");
			// The free text view is changed only for non-empty text; otherwise it keeps the
			// visibility from the layout.
			if (freeText != null && freeText.length() > 0) {
				TextView tvFreeText = (TextView) view.findViewById(R.id.tvVehicleDetailEquipmentFreeText);
				tvFreeText.setText(freeText);
				tvFreeText.setVisibility(View.VISIBLE);
			}

		} else if (type.equals("SingleStringItem")) {
			// CO2-Hinweis; Klick öffnet den Leitfaden
			view = inflater.inflate(R.layout.show_co2_info, parent, false);
			((TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst_1)).setText((String) entry.get("value"));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onClickCo2InfoText();
				}
			});

		} else {
			// "keyValueItems"
			view = inflater.inflate(R.layout.item_vehicledetail_keyvalue, parent, false);
			((TextView) view.findViewById(R.id.tvVehicleDetailKey)).setText((String) entry.get("key"));
			((TextView) view.findViewById(R.id.tvVehicleDetailValue)).setText(String.valueOf(entry.get("value")));
		}

		return view;
	}

	/**
	 * Knopf mit gleicher Breite in der Knopfzeile; nicht verfügbare Funktionen grau.
	 */
	private Button addButton(LinearLayout ll, String text, boolean available) {
		Button button = new Button(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		// Margins and padding here are raw pixels, not dp.
		params.setMargins(2, 4, 2, 4);
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.toolbarbutton_bottombar_selector);
		button.setPadding(4, 8, 4, 8);
		button.setText(text);
		button.setTextSize(12);
		button.setTextColor(available ? Color.BLACK : Color.GRAY);
		ll.addView(button);
		return button;
	}

	/**
	 * Lädt die Bilder des Sliders nach. Ein geladenes Bild ersetzt den Platzhalter; die Seiten um die
	 * aktuelle Seite sind schon aufgebaut und werden neu aufgebaut, die übrigen zeigen es beim Aufbau.
	 */
	private class LoadPictures extends AsyncTask<String, Object, Void> {

		@Override
		protected Void doInBackground(String... urls) {
			// Pictures load one after another in url order, and the url index names the page.
			for (int i = 0; i < urls.length; i++) {
				try {
					InputStream in = new URL(urls[i]).openStream();
					Bitmap bm = BitmapFactory.decodeStream(in);
					in.close();
					// A picture that cannot be decoded or throws an IOException is skipped, and
					// its page keeps the placeholder.
					if (bm != null) {
						// Scaled to exactly pictureWidth by pictureHeight; index and bitmap go to
						// the UI thread as a pair.
						publishProgress(i, Bitmap.createScaledBitmap(bm, pictureWidth, pictureHeight, true));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// Runs on the UI thread; the url index must match the page index in the list
			// getPictures returns.
			int index = (Integer) values[0];
			pageAdapter.getPictures().set(index, (Bitmap) values[1]);

			int current = pager.getCurrentItem();
			// ViewPager keeps the current page and one on each side built, so only those need
			// rebuilding: with page 2 shown, picture 3 rebuilds the pages and picture 5 is only
			// stored.
			if (Math.abs(index - current) <= 1) {
				// Setting the adapter again rebuilds the pages and resets the position, so the
				// current page is restored right after without animation.
				pager.setAdapter(pageAdapter);
				pager.setCurrentItem(current, false);
			}
		}
	}
}
