/*
 * Shows the pictures of one photo gallery item passed in the launching intent as a strip of
 * preview thumbnails plus one large view of the selected picture. Arrow taps, strip selection and
 * horizontal flings all move the shared index selectedImagePosition, which the arrow images, the
 * large view, the download task and the landscape hand-off all read. onCreate wires the views
 * before reading the intent, and builds the URL lists before setupUI, because the adapter and the
 * arrow logic index into them. onResume restores a position from private preferences when one is
 * stored, and the back and menu buttons clear that store. Info shows the item's description;
 * Aktion downloads the full-size picture in the background to save it to the media store or share
 * it by e-mail.
 */
package de.alnotec.android.app2_0.becker_tiemann.photogallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applidium.shutterbug.FetchableImageView;
import com.applidium.shutterbug.cache.ImageCache;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.VehicleDetail_Landscape_Activity;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.PhotoGalleryItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Verantwortlich fuer das anzeigen von einem Foto bzw. einer verscheinden
 * Bildern
 * 
 */
public class PhotoGalleryActivity extends Activity implements ActivityInterface,View.OnClickListener {

	private ImageView iv_header;
	private ImageView backArrow;
	private ImageView menuButton;
	/**
	 * Preview URLs, index-aligned with pictureUrlFullSize, so one position addresses the same
	 * picture in both lists.
	 */
	private List<String> picturePaths;
	private List<String> pictureUrlFullSize;
	private TextView tvViewTitle;
	private String viewTitle;
	private GalleryImageAdapter galImageAdapter;
	private Gallery gallery;
	/**
	 * Shared index into both URL lists, written by the arrows, the gallery listener, the swipe
	 * listener, onResume and setNewPosition.
	 */
	private int selectedImagePosition = 0;
	private FetchableImageView selectedImageView;
	private ImageView leftArrowImageView;
	private ImageView rightArrowImageView;
	private PhotoGalleryItem photoItem;
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Written both by the large view's fetch callback and by the download task, and read by the
	 * task's onPostExecute.
	 */
	private Bitmap bm;
	private Button btnInfo;
	private Button btnAction;
	private RelativeLayout rlBottomBar;
	private LinearLayout llRootLayout;
	private Drawable drawable;
	/**
	 * Assigned at the end of onCreate, so it is set before onResume and any click handler reads
	 * it.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and its result decides whether
		// the custom title layout is applied.
		Boolean result = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.photogallery_new);

		if (result) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		
		// Views are looked up before the intent is read, because setViewContent needs both
		// tvViewTitle and viewTitle.
		connectVariableToXmlFields();
		getIntentParameter();
		// Daten setzen, erstmal nur den Titel der Seite
		setViewContent();

		// Page-View Tracking
		new TrackPhotoGallery().execute(this);

		// Galerie als gelesen merken
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		// Adds the id only when it is absent, so reopening a gallery leaves no duplicate entries
		// and skips a needless settings write.
		if (!us.getReadCmsItems_Fotogalerie().contains(photoItem.getId())) {
			us.addReadFotoGalerieToList(photoItem.getId());
			UserSettingsManager.setUserSettingsItem(us, this);
		}

		// Bilderuebergabe setzen
		getDrawablesList();
		// UI setzen
		setupUI();

		// SharedPreferences zum Merken der Position des gewaehlten Bildes
		preferences = getSharedPreferences("picturePosition", MODE_PRIVATE);
		// The editor is kept so that back and menu can later clear the stored position.
		edit = preferences.edit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// gespeicherte Bildposition wiederherstellen, falls vorhanden
		if (preferences.contains("position")) {
			
			// contains() has already matched, so the default is never used; gallery.setSelection
			// also notifies the selection listener, which refreshes the arrows and borders.
			selectedImagePosition = preferences.getInt("position", selectedImagePosition);
			setSelectedImage(selectedImagePosition);
			gallery.setSelection(selectedImagePosition);
		}
	}

	/**
	 * UI setzen
	 */
	private void setupUI() {

		// Passing only a context makes the listener build its own GestureDetector bound to itself.
		SwipeGestureListener glistener = new SwipeGestureListener(this);
		selectedImageView = (FetchableImageView) findViewById(R.id.selected_imageview);
		// onTouch returns true, so the large view consumes every touch and feeds it to the
		// detector.
		selectedImageView.setOnTouchListener(glistener);
		selectedImageView.setListener(new FetchableImageView.FetchableImageViewListener() {
			
			@Override
			public void onImageFetched(Bitmap bitmap, String url) {

			// Keeps the bitmap the large view last fetched.
			bm = bitmap;
			}
			
			@Override
			public void onImageFailure(String url) {
				
			}
		});
							

		leftArrowImageView = (ImageView) findViewById(R.id.left_arrow_imageview);
		rightArrowImageView = (ImageView) findViewById(R.id.right_arrow_imageview);
		gallery = (Gallery) findViewById(R.id.gallery);

		leftArrowImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clamps at the first picture; when the selection changes, the gallery listener
				// updates the arrows and the large image.
				if (selectedImagePosition > 0) {
					selectedImagePosition--;
				}
				gallery.setSelection(selectedImagePosition, false);
			}
		});

		rightArrowImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clamps at the last index: with 3 pictures, a tap at position 2 keeps it at 2.
				if (selectedImagePosition < picturePaths.size() - 1) {
					selectedImagePosition++;
				}
				gallery.setSelection(selectedImagePosition, false);
			}
		});

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Keeps the shared index in step with the strip before the arrow images are
				// chosen.
				selectedImagePosition = position;

				// A middle position enables both arrows. Position 0 disables the left arrow, the
				// last position the right one; the other arrow is enabled when there is a picture
				// that way.
				if (selectedImagePosition > 0
						&& selectedImagePosition < picturePaths.size() - 1) {
					leftArrowImageView
							.setImageDrawable(getResources().getDrawable(
									R.drawable.arrow_left_enabled));
					rightArrowImageView.setImageDrawable(getResources()
							.getDrawable(R.drawable.arrow_right_enabled));
				} else if (selectedImagePosition == 0) {
					leftArrowImageView
							.setImageDrawable(getResources().getDrawable(
									R.drawable.arrow_left_disabled));
					// Example: with one picture the right arrow is disabled, with two or more it
					// is enabled.
					rightArrowImageView.setImageDrawable(getResources().getDrawable(picturePaths.size() > 1
							? R.drawable.arrow_right_enabled : R.drawable.arrow_right_disabled));
				} else if (selectedImagePosition == picturePaths.size() - 1) {
					rightArrowImageView.setImageDrawable(getResources()
							.getDrawable(R.drawable.arrow_right_disabled));
					leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
				}

				// Border first, then the large view loads the preview URL for the new position.
				changeBorderForSelectedImage(selectedImagePosition);
				setSelectedImage(selectedImagePosition);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		galImageAdapter = new GalleryImageAdapter(this, picturePaths);
		gallery.setAdapter(galImageAdapter);

		// An empty list is not selected; otherwise the strip starts at index 0, the field's
		// initial value.
		if (picturePaths.size() > 0) {
			gallery.setSelection(selectedImagePosition, false);
		}
		// A single picture has no next picture, so the right arrow starts disabled.
		if (picturePaths.size() == 1) {
			rightArrowImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_right_disabled));
		}
	}

	/**
	 * Resets every child the strip currently holds to the plain border, then marks the selected
	 * view; the 3 pixel padding insets the image so the background border stays visible.
	 */
	private void changeBorderForSelectedImage(int selectedItemPos) {
		int childs = gallery.getChildCount();
		for (int i = 0; i < childs; i++) {
			ImageView Imgview = (ImageView) gallery.getChildAt(i);
			Imgview.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.image_border));
			Imgview.setPadding(3, 3, 3, 3);
		}

		ImageView Imgview = (ImageView) gallery.getSelectedView();
		Imgview.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.selected_image_border));
		Imgview.setPadding(3, 3, 3, 3);
	}

	/***
	 * Bild-URLs fuer Vorschau und Originalgroesse aufbauen
	 */
	private void getDrawablesList() {

		// Builds both lists from the same source, one entry per path and in the same order, which
		// keeps their indices aligned.
		picturePaths = new ArrayList<String>();
		pictureUrlFullSize = new ArrayList<String>();	
		for (int j = 0; j < photoItem.getImagePathList().size(); j++) {

			// Appends query parameters with the display width and a fixed height of 500; with
			// width 480, path p becomes p&m=b&w=480&h=500.
			picturePaths.add(photoItem.getImagePathList().get(j)+"&m=b"+"&w="+MenuActivity.displayWidth()+"&h="+500);
			// The unmodified path is the one downloaded for saving and e-mail.
			pictureUrlFullSize.add(photoItem.getImagePathList().get(j));		
		}
	}

	private void setSelectedImage(int position) {
		// Shows the bilder_laden drawable while the preview URL is fetched; CENTER_INSIDE scales
		// it down to fit without cropping.
		selectedImageView.setImage(picturePaths.get(position),
				R.drawable.bilder_laden);
		selectedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void getIntentParameter() {

		// The launching intent must carry the item as a parcelable under photoGalleryItem; the
		// rest of onCreate reads photoItem.
		photoItem = getIntent().getExtras().getParcelable(
				"photoGalleryItem");
		viewTitle = photoItem.getTitle();

	}

	@Override
	public void connectVariableToXmlFields() {

		iv_header = (ImageView) findViewById(R.id.header_name);
		// The header image depends on the customer stored in the user settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem()
				.getCustomerHeaderName());
		
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tvViewTitle.setMaxLines(1);
		
		// The shared bottom bar hides its settings and contact buttons; the form reset and send
		// buttons are reused below as Info and Aktion.
		Button settings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		settings.setVisibility(View.GONE);
		
		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);
		
		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);
		
		rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);
		
		btnInfo = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnInfo.setVisibility(View.VISIBLE);
		btnInfo.setTextColor(Color.BLACK);
		btnInfo.setText("   Info  ");
		btnInfo.setOnClickListener(this);
		
		btnAction = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnAction.setVisibility(View.VISIBLE);
		btnAction.setTextColor(Color.BLACK);
		btnAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbarbutton_bottombar_selector));
		btnAction.setOnClickListener(this);
		btnAction.setText("   Aktion   ");
		
		llRootLayout = (LinearLayout) findViewById(R.id.rootPhotoGallery);
		
	}

	@Override
	public void setViewContent() {
		// Textfelder setzen
		if (viewTitle != null) {
			// A null title leaves whatever text the layout already has.
			tvViewTitle.setText(viewTitle.toUpperCase());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the stored position so the next opening starts again at the first picture.
		edit.clear();
		edit.commit();
		// Empties the image cache shared by FetchableImageView loads.
		ImageCache.getSharedImageCache(this).clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.rootPhotoGallery));
	}

	/**
	 * Walks the view tree depth first and detaches each background drawable's callback, so the
	 * drawables no longer hold their views.
	 */
	@SuppressWarnings("deprecation")
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
		}
	}

/**
 * Click Listener fuer Zurueck-, Menu-, Info- und Aktion-Button
 */
	@Override
	public void onClick(View v) {
		// Clears the stored position, releases drawable callbacks and asks for a garbage
		// collection before the normal back handling, which clears the store again.
		if (v == backArrow) {
			
			edit.clear();
			edit.commit();
			unbindDrawables(findViewById(R.id.rootPhotoGallery));
			System.gc();
			onBackPressed();
		}
		if (v == menuButton) {
			
			edit.clear();
			edit.commit();
			Intent i = new Intent(this, MenuActivity.class);
			// CLEAR_TOP reuses a MenuActivity already on the back stack and finishes the
			// activities above it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		if(v == btnInfo){
			// Shows the item's title and description with a single Ok button that only dismisses
			// the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(photoItem.getTitle());
			builder.setMessage(photoItem.getDescription());
			builder.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		if(v == btnAction){
			// The chosen item index becomes the task's mode: 0 saves the picture, 1 shares it by
			// e-mail.
			final CharSequence[] sequences = { "Speichern", "E-Mail" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Aktion");
			builder.setItems(sequences, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int position) {
					if(position == 0){
						new LoadImageInOriginalSize().execute(position);
					}
					if(position == 1){
						new LoadImageInOriginalSize().execute(position);
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Konfigurationspruefer der Activity
	 * Im Landscape Mode wird die Querformat-Ansicht geoeffnet
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Copies the preview URLs into a String array, because the landscape activity receives
			// them as an array extra together with the current position.
			String[] tmpPicturesList = new String[picturePaths.size()];
			tmpPicturesList = picturePaths.toArray(tmpPicturesList);
			Intent i = new Intent( this,
					VehicleDetail_Landscape_Activity.class);
			i.putExtra("picture", tmpPicturesList);
			i.putExtra("position", selectedImagePosition);
			startActivity(i);
		}
	}
	
	
	/**
	 * Sets the index only; no image or arrow is refreshed.
	 */
	public void setNewPosition(int newPosition){
		selectedImagePosition = newPosition;
	}
	
	/**
	 * Downloads the full-size picture of the current position into bm. A null result signals a
	 * failed download for saving and for e-mail.
	 */
	private class LoadImageInOriginalSize extends AsyncTask<Integer, Void, Integer>{

		/**
		 * Shown on the UI thread before the download and dismissed in onPostExecute whatever the
		 * result.
		 */
		ProgressDialog pd;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(PhotoGalleryActivity.this, "", "Bitte warten...", true);
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			
			// Eine Galerie ohne Bilder hat nichts zu laden
			if (pictureUrlFullSize.isEmpty()) {
				return null;
			}
			// Save mode decodes the stream with BitmapFactory, which yields null for data it
			// cannot decode, and onPostExecute then reports the failure.
			if (params[0]==0){				
				
				try{
				    // The index is read when the download runs, so it fetches whichever picture is
				    // selected at that moment.
				    URL aURL = new URL(pictureUrlFullSize.get(selectedImagePosition));
				    
				    HttpURLConnection conn=(HttpURLConnection)aURL.openConnection();
				    
				    conn.setDoInput(true);
				    conn.connect();
				    InputStream is = conn.getInputStream();
				    bm= BitmapFactory.decodeStream(is);
				    is.close();
				    conn.disconnect();
				} catch (IOException e) {
				    e.printStackTrace();
				    return null;
				}
			}
			// E-mail mode decodes through a Drawable and takes its bitmap.
			if (params[0]==1){
				
				try {
					URL newurl = new URL(pictureUrlFullSize.get(selectedImagePosition)); 
					InputStream is = newurl.openStream();
				     drawable = Drawable.createFromStream(is, "srcName");
				     is.close();
					 // This cast requires the stream to decode into a BitmapDrawable; other data
					 // counts as a failed download.
					 if (!(drawable instanceof BitmapDrawable)) {
						 return null;
					 }
					 bm =((BitmapDrawable)drawable).getBitmap();
				}
				catch (IOException e) { 
					e.printStackTrace();
					return null;
				}
				
			}
			
			// Returning the mode tells onPostExecute which action to finish.
			return params[0];
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Laden fehlgeschlagen
			if (result == null) {
				Toast.makeText(PhotoGalleryActivity.this, "Das Bild konnte nicht gespeichert werden!", Toast.LENGTH_LONG).show();
				return;
			}
			if (result.equals(0)){
				
				if(bm != null){
					
					
					 // The bitmap is stored under the item's title with an empty description.
					 MediaStore.Images.Media.insertImage(
							 getContentResolver(),
							 bm,photoItem.getTitle(), "");
							
					Toast.makeText(PhotoGalleryActivity.this, "Bild gespeichert", Toast.LENGTH_LONG).show();
					
				}
				else{
					Toast.makeText(PhotoGalleryActivity.this, "Das Bild konnte nicht gespeichert werden!", Toast.LENGTH_LONG).show();
				}
				
			}
			if (result.equals(1)){
				// Bild in der MediaStore ablegen und dessen URI holen
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm,photoItem.getTitle()+"_"+selectedImagePosition, null);
				// insertImage returns null when the image could not be stored.
				if (path == null) {
					Toast.makeText(PhotoGalleryActivity.this, "Das Bild konnte nicht gespeichert werden!", Toast.LENGTH_LONG).show();
					return;
				}
				
				Uri screenshotUri = Uri.parse(path); // parse the image bitmap URI
				
				// Create e-mail intent
				final Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND);
				// The chooser opens an app that shares the stored image through its media URI.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri); // setting screenshot image
				emailIntent.setType("image/png");
				PhotoGalleryActivity.this.startActivity(Intent.createChooser(emailIntent, "Send email using"));
			}
		}
	}
	
	/**
	 * Turns horizontal flings on the large view into next and previous steps of the shared index;
	 * flings that are mainly vertical are detected but do nothing.
	 */
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

		Context context;
		GestureDetector gDetector;
		/**
		 * Distances are in MotionEvent pixels and the velocity threshold in pixels per second.
		 */
		static final int SWIPE_MIN_DISTANCE = 120;
		static final int SWIPE_MAX_OFF_PATH = 250;
		static final int SWIPE_THRESHOLD_VELOCITY = 200;

		public SwipeGestureListener() {
			super();
		}

		public SwipeGestureListener(Context context) {
			this(context, null);
		}

		public SwipeGestureListener(Context context, GestureDetector gDetector) {

			if (gDetector == null)
				gDetector = new GestureDetector(context, this);

			this.context = context;
			this.gDetector = gDetector;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			boolean result = false;

			// More than 250 pixels of vertical travel takes the vertical branch, whose direction
			// cases are empty.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				if(Math.abs(e1.getX() - e2.getX()) <= SWIPE_MAX_OFF_PATH){
					if (Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY)
						return result;

					// bottom to top
					if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) {
					}
					// top to bottom
					else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
					}
				}
			} else {
				// Flings slower than 200 pixels per second horizontally are ignored.
				if (Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY)
					return result;

				// Example: a finger moving from x 400 to x 200 covers 200 > 120 pixels to the left
				// and shows the next picture, clamped at the last one.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
					if (selectedImagePosition < picturePaths.size() - 1) {
						selectedImagePosition = selectedImagePosition + 1;
					}
					if (selectedImagePosition < picturePaths.size()) {
						setSelectedImage(selectedImagePosition);
						gallery.setSelection(selectedImagePosition);
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
					if (selectedImagePosition > 0) {
						selectedImagePosition = selectedImagePosition - 1;

					}
					if (selectedImagePosition >= 0 && selectedImagePosition < picturePaths.size()) {
						setSelectedImage(selectedImagePosition);
						gallery.setSelection(selectedImagePosition);
					}
				}
			}
			// The base class returns false for flings.
			result = super.onFling(e1, e2, velocityX, velocityY);
			return result;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			getDetector().onTouchEvent(event);
			return true;
		}

		public GestureDetector getDetector() {
			return gDetector;
		}
	}
	
	/**
	 * Reports the page view off the UI thread, with the customer name from the user settings and
	 * the gallery title.
	 */
	private class TrackPhotoGallery extends AsyncTask<Context, Void, Void>{
		@Override
		protected Void doInBackground(Context... params) {
			TrackingManager.trackCmsContent("Fotogalerie", UserSettingsManager.getUserSettingsItem(params[0]).getCustomerItem().getCustomerName(), photoItem.getTitle(), PhotoGalleryActivity.this);
			return null;
		}
	}

}
