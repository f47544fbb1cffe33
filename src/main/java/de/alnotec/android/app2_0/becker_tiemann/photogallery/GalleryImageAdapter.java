/*
 * Feeds the activity's list of thumbnail URLs into a Gallery strip, one square image view per URL.
 * getView reuses a recycled view only when it is a FetchableImageView, and sizes new views from
 * density-independent units. It starts loading the URL with a placeholder and gives the item that
 * is the Gallery's selection when the view is bound a different border.
 */
package de.alnotec.android.app2_0.becker_tiemann.photogallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.applidium.shutterbug.FetchableImageView;

import de.alnotec.android.app2_0.becker_tiemann.R;

import java.util.List;

/**
 * Vorschaubilder fuer die Gallery-Leiste der PhotoGalleryActivity. Jede Zeile ist ein
 * (Fetchable)ImageView, da die Activity die Kinder der Gallery auf ImageView castet.
 */
public class GalleryImageAdapter extends BaseAdapter {

	// Kantenlaenge der Vorschaubilder in dp
	private static final int THUMBNAIL_SIZE_DP = 70;

	private final Context mContext;
	private final List<String> mImageUrls;

	public GalleryImageAdapter(Context context, List<String> imageUrls) {
		this.mContext = context;
		this.mImageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// The list is kept by reference, not copied, so the count always follows its current size.
		return mImageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FetchableImageView imageView;
		// parent is cast to Gallery further down, so this adapter works only inside a Gallery.
		if (convertView instanceof FetchableImageView) {
			imageView = (FetchableImageView) convertView;
		} else {
			imageView = new FetchableImageView(mContext, null);
			// Converts dp to pixels: at density 2.0 the thumbnail becomes 70 × 2 = 140 pixels
			// square. The padding of 3 is in raw pixels.
			int size = (int) (THUMBNAIL_SIZE_DP * mContext.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(3, 3, 3, 3);
		}
		// Die Liste enthaelt die Vorschau-URLs der Activity; der Platzhalter erscheint bis zum Laden.
		imageView.setImage(mImageUrls.get(position), R.drawable.bilder_laden);
		// Nicht ausgewaehlte Bilder tragen den einfachen Rahmen; die Activity hebt das gewaehlte hervor.
		imageView.setBackgroundResource(position == ((Gallery) parent).getSelectedItemPosition()
				? R.drawable.selected_image_border : R.drawable.image_border);
		return imageView;
	}

}
