/*
 * Builds a settings screen from a list of maps, each rendered according to its "type" entry.
 * "cmsTypeSelection" gives a section title row, and "standortSelection" gives a tappable
 * two-column row showing the current value. "sectionItemContent" gives a table of selectable
 * entries with a checkmark on the active ones. Taps go to the hosting SettingsActivity through
 * clickStandortRow or clickOnTableRow, so the context must be that activity.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.SettingsActivity;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Untyped list; each element must be a HashMap<String, Object> with a "type" entry, or the
	 * cast and the equals calls in getView fail.
	 */
	private final List mListSettingsContent;

	public SettingsAdapter(Context context, List settingsContentList) {
		this.mContext = context;
		this.mListSettingsContent = settingsContentList;
	}

	@Override
	public int getCount() {
		return mListSettingsContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mListSettingsContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * TableRow.setBackground, used below, needs Jelly Bean, which is the API level this annotation
	 * names.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			inflater.inflate(R.layout.item_listview_settings_sectionname, null);
		}

		View view = null;

		@SuppressWarnings("unchecked")
		final HashMap<String, Object> entry = (HashMap<String, Object>) mListSettingsContent.get(position);

		// A missing "type" entry throws a NullPointerException here, because equals is called on
		// the looked-up value.
		if (entry.get("type").equals("cmsTypeSelection")) {
			view = inflater.inflate(R.layout.item_listview_settings_sectionname, null);
			TextView tvSectiontitle = (TextView) view.findViewById(R.id.textViewTitleItemSettings);
			tvSectiontitle.setText((String) entry.get("title"));
		} else if (entry.get("type").equals("standortSelection")) {
			view = inflater.inflate(R.layout.tablerow_with_two_textfileds_settings, null);

			TextView tvSectiontitle = (TextView) view.findViewById(R.id.textViewDynamnic_addFinanzierung_key);
			// The label is fixed text; only the value column comes from the entry.
			tvSectiontitle.setText("Niederlassung");
			tvSectiontitle.setTypeface(Typeface.DEFAULT_BOLD);

			TextView tvSectionValue = (TextView) view.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key);
			tvSectionValue.setText(entry.get("value").toString());

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SettingsActivity) mContext).clickStandortRow();
				}
			});
		} else if (entry.get("type").equals("sectionItemContent")) {
			view = inflater.inflate(R.layout.item_listview_settings_value_checkbox, null);

			TableLayout tl = (TableLayout) view.findViewById(R.id.settingsTableLayout);

			@SuppressWarnings("unchecked")
			final ArrayList<Map<String, Object>> tmpList = (ArrayList<Map<String, Object>>) entry.get("value");
			@SuppressWarnings("unchecked")
			final ArrayList<Map<String, Object>> tmpListActive = (ArrayList<Map<String, Object>>) entry.get("valueActive");

			// viewType is captured for the click handler, which uses it to fetch the matching CMS
			// type list from Settings.
			final String viewType = (String) entry.get("viewType");

			for (int i = 0; i < tmpList.size(); i++) {
				final Map<String, Object> tmpMap = tmpList.get(i);
				TableRow tr = new TableRow(mContext);
				tr.setBackground(mContext.getResources().getDrawable(R.drawable.table_selector_without_arrow));

				final TextView tv1 = new TextView(mContext);
				ImageView iv = new ImageView(mContext);
				// The weights split each row 90 to 10 between label and checkmark; with a width of
				// 0 the space is shared by weight alone, so a 400 px row gives the label 360 and
				// the icon 40 before margins.
				TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.9f);
				TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
				params.gravity = Gravity.CENTER_VERTICAL;
				params1.gravity = Gravity.CENTER_VERTICAL;
				params.leftMargin = 10;
				params1.rightMargin = 10;
				tv1.setLayoutParams(params);
				tv1.setText((String) tmpMap.get("name"));
				tv1.setTextColor(Color.BLACK);
				tv1.setTypeface(Typeface.DEFAULT_BOLD);
				iv.setLayoutParams(params1);

				// mark the row if the same type/cmsType pair is among the active entries
				boolean showType = false;
				for (int j = 0; j < tmpListActive.size(); j++) {
					// A match needs both fields to be equal: an entry with type A and cmsType X is
					// checked only if some active entry has exactly A and X, not A and Y.
					if (tmpListActive.get(j).get("type").equals(tmpList.get(i).get("type")) && tmpListActive.get(j).get("cmsType").equals(tmpList.get(i).get("cmsType"))) {
						showType = true;
						break;
					}
				}
				if (showType) {
					iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkmark));
				} else {
					// Clearing the image leaves the 10 percent slot empty for unchecked rows, so
					// labels stay aligned.
					iv.setImageBitmap(null);
				}

				// The row index is kept as a tag, and the click handler uses it to pick the same
				// index from Settings.getCmsTypeListByCmsType(viewType). That list must therefore
				// match the "value" list's order and be at least as long.
				tr.setTag(i);
				tr.addView(tv1);
				tr.addView(iv);
				tl.addView(tr);

				tr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((SettingsActivity) mContext).clickOnTableRow(Settings.getCmsTypeListByCmsType(viewType).get((Integer) v.getTag()), tmpMap.get("type").toString());
					}
				});
			}
		}
		return view;
	}
}
