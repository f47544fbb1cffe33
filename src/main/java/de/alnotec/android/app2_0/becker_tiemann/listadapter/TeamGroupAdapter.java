/*
 * Lists team group names as plain text rows, reusing the location row layout. A tap passes the
 * row's position and group name to TeamGroupsActivity.loadTeamList, so the context must be that
 * activity for the cast in the handler to succeed.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.TeamGroupsActivity;

import java.util.List;

public class TeamGroupAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mListTeamGroup;

	public TeamGroupAdapter(Context context, List<String> listTeamGroup) {
		this.mContext = context;
		this.mListTeamGroup = listTeamGroup;
	}

	@Override
	public int getCount() {
		return mListTeamGroup.size();
	}

	@Override
	public Object getItem(int position) {
		return mListTeamGroup.get(position);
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

		// Each call inflates a fresh row, so every returned view gets its own tag and listener.
		View view = inflater.inflate(R.layout.items_location_for_team, null);
		TextView teamGroup = (TextView) view.findViewById(R.id.tvLocationTeam);
		teamGroup.setText(mListTeamGroup.get(position));
		// The position tag lets the listener read back the tapped index. The name is then fetched
		// from the list at that index, so it reflects the list's contents at click time.
		view.setTag(position);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TeamGroupsActivity) mContext).loadTeamList((Integer) v.getTag(), mListTeamGroup.get((Integer) v.getTag()));
			}
		});
		return view;
	}
}
