/*
 * Shows the picture urls from the intent as a swipeable full-screen pager, each page a
 * FetchableImageView that loads its url behind a placeholder. onCreate builds the pager and opens
 * it at the page the caller asked for. onPause writes the page on display back to the shared
 * preferences the callers read. A recreation in portrait ends the screen before anything is built.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.applidium.shutterbug.FetchableImageView;

import de.alnotec.android.app2_0.becker_tiemann.R;

/**
 * Vollbild-Ansicht der Bilder im Querformat, geöffnet von VehicleDetailActivity (Startseite als
 * Extra "pagePosition") und PhotoGalleryActivity (Extra "position"); die Bild-Urls kommen als
 * String[] "picture". Die zuletzt gezeigte Seite wird in den Preferences "picturePosition" unter
 * "position" gespeichert, dort lesen beide Aufrufer sie in onResume. Zurück im Hochformat schließt
 * die Ansicht.
 */
public class VehicleDetail_Landscape_Activity extends Activity {

	private ViewPager pager;
	private String[] pictureUrls;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences("picturePosition", Context.MODE_PRIVATE);

		// nach dem Drehen ins Hochformat neu erstellt: zurück zur aufrufenden Ansicht
		if (savedInstanceState != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Only a recreation, where savedInstanceState is set, is closed this way; a first
			// start while the device is in portrait still shows the pictures.
			finish();
			return;
		}

		// The title feature must be requested before setContentView, which is why both window
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vehicledetail_landscape);

		pictureUrls = getIntent().getStringArrayExtra("picture");
		// "pagePosition" wins when both extras are present; with neither the pager starts at page
		// 0.
		int position = getIntent().getIntExtra("pagePosition",
				getIntent().getIntExtra("position", 0));

		pager = (ViewPager) findViewById(R.id.viewPagerLandscape);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pictureUrls.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int pos) {
				FetchableImageView iv = new FetchableImageView(container.getContext(), null);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setImage(pictureUrls[pos],
						getResources().getDrawable(R.drawable.bilder_laden));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int pos, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so identity is the
				// whole test.
				return view == object;
			}
		});
		pager.setCurrentItem(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// gezeigte Seite für den Aufrufer merken
		if (pager != null) {
			// Reached only when onCreate built the pager; after an early finish nothing is written
			// and the callers keep the position stored before.
			preferences.edit().putInt("position", pager.getCurrentItem()).commit();
		}
	}
}
