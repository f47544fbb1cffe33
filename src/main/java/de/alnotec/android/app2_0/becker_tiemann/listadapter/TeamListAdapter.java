/*
 * Shows CmsContentItem objects as rows with a preview image, a headline and a subline. On small
 * screens the item's image is scaled to a fixed square before display. The scaled bitmap is
 * written back into the item, so later calls for the same item start from the already scaled
 * image. Line breaks are removed from the subline for display only; the item's own text is left
 * unchanged.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.HardwareSettings;

import java.util.List;

public class TeamListAdapter<T> extends BaseAdapter {

	private final Context mContext;
	/**
	 * Although the class is generic, every element must be a CmsContentItem, because getView casts
	 * each one.
	 */
	private final List<T> mTeamList;

	private boolean isSelected = true;
	private static final int TYPE_SEPARATOR = 1;
	private LinearLayout linearLayoutHorizontalScrollView;

	public TeamListAdapter(Context context, List<T> teamList) {
		this.mContext = context;
		this.mTeamList = teamList;
	}

	@Override
	public int getCount() {
		return mTeamList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTeamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (convertView == null) {
			inflater.inflate(R.layout.list_cms_content, null);
		}

		CmsContentItem entry = (CmsContentItem) mTeamList.get(position);
		View view = inflater.inflate(R.layout.items_listview_cms_content, null);

		ImageView ivPreviewImage = (ImageView) view.findViewById(R.id.previewImageCmsContent);

		// Screens reported as 320 or below get an 80 by 80 image, and 480 screens get 120 by 120;
		// other sizes keep the stored image. createScaledBitmap ignores the aspect ratio, so a 200
		// by 100 image becomes 80 by 80, and the true flag asks for filtered, smoothed scaling.
		if (HardwareSettings.isDisplayEqual320(view.getResources().getDisplayMetrics()) || HardwareSettings.isDisplayLess320(view.getResources().getDisplayMetrics())) {
			entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 80, 80, true));
		}

		if (HardwareSettings.isDisplayEqual480(view.getResources().getDisplayMetrics())) {
			entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 120, 120, true));
		}

		ivPreviewImage.setImageBitmap(entry.getImage());

		TextView tvHeadline = (TextView) view.findViewById(R.id.tvCmsContentHeadline);
		tvHeadline.setText(entry.getHeadline());

		TextView tvsubline = (TextView) view.findViewById(R.id.tvCmsContentSubline);
		tvsubline.setText(entry.getSubline());

		// The subline is first set as it is, then replaced when it holds newlines: "Line1\nLine2"
		// shows as "Line1Line2", with no space inserted.
		if (entry.getSubline().contains("\n")) {
			String subline = entry.getSubline().replace("\n", "");
			tvsubline.setText(subline);
		}

		return view;
	}
}
