/*
 * Feeds the car-search list from a mixed list of section and row items, inflating a fresh view on
 * every call instead of reusing convertView. Rows are rendered either as title and value or, for
 * the checkbox display type, as title and checkbox. Every row view gets its own click listener
 * that hands the row to the hosting activity.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.CarSearchActivity;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchSectionItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;

import java.util.ArrayList;

/**
 * Suchmaske der Fahrzeugsuche. Die Liste enthält CarSearchSectionItem (Überschrift) und danach
 * deren CarSearchRowItem, in der Reihenfolge von CarSearchActivity.refreshListView. Eine Zeile zeigt
 * Titel und Wert oder, beim Anzeigetyp CHECKBOX, eine Checkbox; ein Klick auf die Zeile geht an
 * CarSearchActivity.createPickerDialog.
 */
public class CarSearchAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<Object> mListItems;

	/**
	 * The list is kept as given, not copied, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public CarSearchAdapter(Context context, ArrayList<Object> items) {
		this.mContext = context;
		this.mListItems = items;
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
	public boolean isEnabled(int position) {
		// Überschriften sind nicht anklickbar
		return mListItems.get(position) instanceof CarSearchRowItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view;

		// Section items return at once with only their title set; everything else must be a
		// CarSearchRowItem or the cast below fails.
		if (mListItems.get(position) instanceof CarSearchSectionItem) {
			CarSearchSectionItem section = (CarSearchSectionItem) mListItems.get(position);
			view = inflater.inflate(R.layout.item_carsearch_section, parent, false);
			((TextView) view.findViewById(R.id.tvCarSearchSectionTitle)).setText(section.getSectionTitle());
			return view;
		}

		final CarSearchRowItem row = (CarSearchRowItem) mListItems.get(position);

		// Only the exact string "true" checks the box; "false", any other text or null leaves it
		// unchecked.
		if (DataSettings.CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX.equals(row.getDisplayTableType())) {
			// Der Wert ist der Text des Boolean aus dem Suchprofil ("true"/"false")
			view = inflater.inflate(R.layout.item_carsearch_checkbox, parent, false);
			((TextView) view.findViewById(R.id.tvCarSearchCheckboxTitle)).setText(row.getTitle());
			((CheckBox) view.findViewById(R.id.cbCarSearchRow)).setChecked("true".equals(row.getValue()));
		} else {
			// Every other display type, including null, shows the value as plain text.
			view = inflater.inflate(R.layout.item_carsearch_row, parent, false);
			((TextView) view.findViewById(R.id.tvCarSearchRowTitle)).setText(row.getTitle());
			((TextView) view.findViewById(R.id.tvCarSearchRowValue)).setText(row.getValue());
		}

		// Klick auf die Zeile: Auswahl je nach ClickType der Zeile
		view.setOnClickListener(new View.OnClickListener() {
			// mContext must be the CarSearchActivity itself, since the click casts it to call
			// createPickerDialog with this row.
			@Override
			public void onClick(View v) {
				((CarSearchActivity) mContext).createPickerDialog(row);
			}
		});

		return view;
	}
}
