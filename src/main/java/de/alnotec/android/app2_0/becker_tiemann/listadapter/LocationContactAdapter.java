/*
 * Renders a mixed list where String elements become section header rows and every other element,
 * which must be a LocationItem, becomes a clickable location row. A tap on a location row passes
 * the location's id, its position in this list and its name to the hosting
 * LocationSelectionForContactActivity, so the context given to the constructor must be that
 * activity. Header rows get no click handling.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.LocationSelectionForContactActivity;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class LocationContactAdapter<T> extends BaseAdapter {

	private final Context mContext;
	/**
	 * Elements are either String headers or LocationItem objects; any other type fails at the
	 * LocationItem cast in getView.
	 */
	private final List<T> mListlocation;

	public LocationContactAdapter(Context context, ArrayList<T> tmpList) {
		this.mContext = context;
		this.mListlocation = tmpList;
	}

	@Override
	public int getCount() {
		return mListlocation.size();
	}

	@Override
	public Object getItem(int position) {
		return mListlocation.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			inflater.inflate(R.layout.list_location_for_team, null);
		}
		inflater.inflate(R.layout.items_location_for_team, null);
		View view;

		// String entries are section headers, everything else is a LocationItem
		if (mListlocation.get(position).getClass() == String.class) {
			view = inflater.inflate(R.layout.sectionname_item_locationlist_contact, null);
			TextView name = (TextView) view.findViewById(R.id.tvSectionnameLocationContact);
			name.setText((String) mListlocation.get(position));
		} else {
			view = inflater.inflate(R.layout.items_location_for_team, null);
			// The position is stored as the view's tag so the click handler can look up the tapped
			// element from the view it receives.
			view.setTag(position);
			TextView name = (TextView) view.findViewById(R.id.tvLocationTeam);
			name.setText(((LocationItem) mListlocation.get(position)).getLocationName());
			name.setTypeface(Typeface.DEFAULT);

			// The handler casts mContext to LocationSelectionForContactActivity and throws a
			// ClassCastException for any other context. It reads the id and the name from the list
			// at click time, so both come from the list's contents at that moment.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((LocationSelectionForContactActivity) mContext).buildContactRequest(((LocationItem) mListlocation.get((Integer) v.getTag())).getLocationId(), (Integer) v.getTag(),
							((LocationItem) mListlocation.get((Integer) v.getTag())).getLocationName());
				}
			});
		}
		return view;
	}
}
