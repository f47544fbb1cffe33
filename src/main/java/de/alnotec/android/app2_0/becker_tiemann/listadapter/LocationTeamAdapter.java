/*
 * Shows a flat list of LocationItem objects, one row per item with its location name, and forwards
 * taps to the hosting LocationSelectionForTeamActivity through buildRequest. The arguments are the
 * tapped position, the location name and the location id, in that order, and the context must be
 * that activity for the cast to succeed.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.LocationSelectionForTeamActivity;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;

import java.util.List;

public class LocationTeamAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<LocationItem> mListlocation;

	public LocationTeamAdapter(Context context, List<LocationItem> listLocationTeam) {
		this.mContext = context;
		this.mListlocation = listLocationTeam;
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
		
		// Each call inflates a new row, so the tag and the listener below are set on every view
		// this method returns.
		View view = inflater.inflate(R.layout.items_location_for_team, null);
		TextView locationName = (TextView) view.findViewById(R.id.tvLocationTeam);
		locationName.setText(mListlocation.get(position).getLocationName());
		// The position tag lets the listener find the LocationItem behind whichever view was
		// tapped.
		view.setTag(position);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LocationSelectionForTeamActivity) mContext).buildRequest((Integer) v.getTag(), mListlocation.get((Integer) v.getTag()).getLocationName(), mListlocation.get((Integer) v.getTag()).getLocationId());
			}
		});
		return view;
	}
}
