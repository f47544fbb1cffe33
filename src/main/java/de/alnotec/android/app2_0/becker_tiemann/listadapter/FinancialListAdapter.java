/*
 * Feeds a list widget with key/value rows: each element of the supplied list is a map whose "key"
 * and "value" strings appear side by side in one row. The list is stored by reference, not copied,
 * so the rows reflect its current contents.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;

import java.util.HashMap;
import java.util.List;

public class FinancialListAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Each map must hold entries under "key" and "value"; getView calls toString on both, so a
	 * missing entry throws a NullPointerException.
	 */
	private final List<HashMap<String, String>> mListFinancialItem;

	public FinancialListAdapter(Context mContext, List<HashMap<String, String>> mListFinancialItem) {
		this.mContext = mContext;
		this.mListFinancialItem = mListFinancialItem;
	}

	@Override
	public int getCount() {
		return mListFinancialItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFinancialItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id only names the same entry while the list order stays
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		HashMap<String, String> entry = mListFinancialItem.get(position);

		// A recycled row is reused as it is and only a missing one is inflated; both text fields
		// are overwritten below either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.financial_list_item_key_value, null);
		}

		TextView key = (TextView) convertView.findViewById(R.id.tv_financial_detail_key);
		TextView value = (TextView) convertView.findViewById(R.id.tv_financial_detail_value);
		key.setText(entry.get("key").toString());
		value.setText(entry.get("value").toString());

		return convertView;
	}

}
