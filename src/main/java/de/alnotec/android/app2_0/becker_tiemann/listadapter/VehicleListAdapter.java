/*
 * Renders a vehicle list that mixes VehicleListItem rows with map-based rows. Vehicle rows load
 * their preview through FetchableImageView from the item's image URL plus a size suffix chosen by
 * screen width. Items in the user's favourite list get a banner bitmap painted over the image,
 * both when the download arrives and over the drawable already shown. Map rows, chosen by their
 * "type" entry, show a load-more indicator with a spinner, a left-aligned VAT note or a CO2 info
 * text.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.applidium.shutterbug.FetchableImageView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.HardwareSettings;

import java.util.HashMap;
import java.util.List;

public class VehicleListAdapter<T> extends BaseAdapter {

	private final Context mContext;
	/**
	 * Elements are either VehicleListItem objects or HashMap<String, Object> with a "type" String;
	 * anything else reaches the map cast in getView.
	 */
	private final List<T> mListVehicleItems;

	public VehicleListAdapter(Context context, List<T> vehicleItemList) {
		this.mContext = context;
		this.mListVehicleItems = vehicleItemList;
	}

	@Override
	public int getCount() {
		return mListVehicleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListVehicleItems.get(position);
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

		View view = null;

		// The class must match exactly, so a subclass of VehicleListItem is sent to the map branch
		// and fails the cast.
		if (mListVehicleItems.get(position).getClass() == VehicleListItem.class) {
			final VehicleListItem entry = (VehicleListItem) mListVehicleItems.get(position);
			view = inflater.inflate(R.layout.items_listview_cms_content_test, null);

			// row is a final alias of the inflated view, so the anonymous failure listener can
			// reach its resources.
			final View row = view;
			final FetchableImageView ivPreviewImage = (FetchableImageView) view.findViewById(R.id.previewImageCmsContent);

			// Screens that HardwareSettings reports as wider than 720 request 320 by 320 instead
			// of 120 by 120; the suffix is appended to the item URL as it is.
			String imageSizeInUrl = "&m=b&h=120&w=120";
			if (HardwareSettings.isDisplayGreater720(view.getResources().getDisplayMetrics())) {
				imageSizeInUrl = "&m=b&h=320&w=320";
			}

			// URLs naming the missing-image file skip the download and show the bundled
			// placeholder directly.
			if (!entry.getImageUrl().contains("Image-Missing")) {
				if (UserSettingsManager.isVehicleInFavoriteList(entry.getItemId(), mContext)) {

					// favourites get the banner drawn over the preview image
					ivPreviewImage.setImage(entry.getImageUrl() + imageSizeInUrl, view.getResources().getDrawable(R.drawable.image_missing_klein_120));
					ivPreviewImage.setListener(new FetchableImageView.FetchableImageViewListener() {

						@Override
						public void onImageFetched(Bitmap bitmap, String url) {
							// The banner is scaled to the fetched bitmap's own size and drawn with
							// an identity matrix at the origin. A 120 by 120 download therefore
							// gets a 120 by 120 banner covering the whole photo. The banderolle
							// resource must be a BitmapDrawable for the cast.
							Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
							final Canvas canvas = new Canvas(bmOverlay);

							Matrix matrix = new Matrix();
							canvas.drawBitmap(bitmap, matrix, null);

							Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle);

							Bitmap bm = ((BitmapDrawable) d).getBitmap();
							bm = Bitmap.createScaledBitmap(bm, bitmap.getWidth(), bitmap.getHeight(), true);

							canvas.drawBitmap(bm, matrix, null);
							ivPreviewImage.setImageBitmap(bmOverlay);
						}

						@Override
						public void onImageFailure(String url) {
						}
					});

					// Applies the same overlay at once to whatever drawable the view holds at this
					// moment. If that drawable is not a BitmapDrawable, or anything else fails,
					// the exception is only printed and the row is still returned.
					try {
						Bitmap bmCurrent = ((BitmapDrawable) ivPreviewImage.getDrawable()).getBitmap();
						Bitmap bmOverlay = Bitmap.createBitmap(bmCurrent.getWidth(), bmCurrent.getHeight(), bmCurrent.getConfig());
						Canvas canvas = new Canvas(bmOverlay);

						Matrix matrix = new Matrix();
						canvas.drawBitmap(bmCurrent, matrix, null);

						Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle);

						Bitmap bm = ((BitmapDrawable) d).getBitmap();
						bm = Bitmap.createScaledBitmap(bm, bmCurrent.getWidth(), bmCurrent.getHeight(), true);

						canvas.drawBitmap(bm, matrix, null);
						ivPreviewImage.setImageBitmap(bmOverlay);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					ivPreviewImage.setImage(entry.getImageUrl() + imageSizeInUrl, view.getResources().getDrawable(R.drawable.image_missing_klein_120));
					ivPreviewImage.setListener(new FetchableImageView.FetchableImageViewListener() {

						@Override
						public void onImageFetched(Bitmap bitmap, String url) {

						}

						@Override
						public void onImageFailure(String url) {
							// Only failures whose URL names the missing-image file fall back to
							// the bundled placeholder; other failures keep what setImage left in
							// the view.
							if (url.contains("Image-Missing.jpg")) {
								ivPreviewImage.setImageDrawable(row.getResources().getDrawable(R.drawable.image_missing_klein_120));
							}
						}
					});
				}

			} else {
				// show standard image
				ivPreviewImage.setImageDrawable(view.getResources().getDrawable(R.drawable.image_missing_klein_120));
			}

			TextView tvHeadline = (TextView) view.findViewById(R.id.tvCmsContentHeadline);
			tvHeadline.setText(entry.getHeadline());
			tvHeadline.setTypeface(Typeface.DEFAULT_BOLD);

			TextView tvSubline = (TextView) view.findViewById(R.id.tvCmsContentSubline);
			tvSubline.setText(entry.getSubline());
		} else {

			@SuppressWarnings("unchecked")
			final HashMap<String, Object> entry = (HashMap<String, Object>) mListVehicleItems.get(position);

			// Load-more rows show the title centred, with a visible spinner.
			if (entry.get("type").equals("loadMore")) {
				view = inflater.inflate(R.layout.loadmore, null);

				final TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreData);
				tvLoadMore.setText((String) entry.get("title"));
				tvLoadMore.setGravity(Gravity.CENTER);

				final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
				pb.setVisibility(View.VISIBLE);
			} else if (entry.get("type").equals("vatDetuctible")) {

				// This type reuses the load-more layout but fills a different text view, left
				// aligned, and hides the spinner.
				view = inflater.inflate(R.layout.loadmore, null);

				final TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst);
				tvLoadMore.setVisibility(View.VISIBLE);
				tvLoadMore.setText((String) entry.get("title"));
				tvLoadMore.setGravity(Gravity.LEFT);

				final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
				pb.setVisibility(View.GONE);

			} else if (entry.get("type").equals("co2Info")) {

				// CO2 rows use their own layout and touch no spinner.
				view = inflater.inflate(R.layout.show_co2_info, null);

				final TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst_1);
				tvLoadMore.setVisibility(View.VISIBLE);
				tvLoadMore.setText((String) entry.get("title"));
				tvLoadMore.setGravity(Gravity.LEFT);
			}
		}
		return view;
	}
}
