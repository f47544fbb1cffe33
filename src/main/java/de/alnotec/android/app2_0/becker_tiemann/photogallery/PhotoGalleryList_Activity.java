/*
 * Shows a list of photo galleries fetched from a webservice and opens the tapped gallery in
 * PhotoGalleryActivity. onCreate binds the views, reads the request and view type from the
 * launching intent, sets the title, and then hands the request to a background task. That task
 * shows a blocking progress dialog, runs the request off the main thread, and then either fills
 * the list or shows an info dialog that leaves the screen. The adapter shares the activity's item
 * list, marks each row as read or unread from stored ids, and loads a thumbnail.
 */
package de.alnotec.android.app2_0.becker_tiemann.photogallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applidium.shutterbug.FetchableImageView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.PhotoGalleryItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.PhotoGallerySettings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsCms2ListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsCms2ListResponse;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryList_Activity extends Activity implements ActivityInterface,
															       View.OnClickListener {

	// Content
	private DemoAdapter adapter;

	// Views
	private ListView lvPhotoGalleryList;

	// Header_view
	private ImageView iv_header;
	private ImageView backArrow;
	private Button settings;
	private ImageView menuButton;
	private TextView tv_viewTitle;

	// Variables
	private List<String> mUrls = new ArrayList<String>();
	private List<String> mTitles = new ArrayList<String>();
	/**
	 * Shared with the adapter and the item click handler, so a row position indexes the same item
	 * in both.
	 */
	private List<PhotoGalleryItem> listPhotoItems = new ArrayList<PhotoGalleryItem>();
	private String viewTitle;
	private String type;

	// objects
	private WsCms2ListRequest cms2ListRequest;
	private WsCms2ListResponse response;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before setViewContent writes the title, and
		// cms2ListRequest must be read before the task is executed with it.
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();
		new LoadPhotoGalleryList().execute(cms2ListRequest);
	}

	@Override
	public void getIntentParameter() {
		Bundle b = getIntent().getExtras();
		// Expects the caller to supply extras under these exact keys, because getExtras returns
		// null when there are none.
		this.cms2ListRequest = b.getParcelable("WsCms2ListRequest");
		// The title comes from static settings, not from the intent.
		this.viewTitle = PhotoGallerySettings.stringViewTitle();
		// Passed to the adapter, which calls equals on it for every row, so the caller must supply
		// ViewType.
		this.type = b.getString("ViewType");
	}

	@Override
	public void connectVariableToXmlFields() {
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_cms_content);
		if (customTitleSupported) {
			// The custom title layout is applied only when the feature was granted.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
		iv_header = (ImageView)findViewById(R.id.header_name);
		// The header image is a resource id taken from the stored customer settings.
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
				.getCustomerItem()
				.getCustomerHeaderName());
		backArrow = (ImageView)findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView)findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		settings = (Button)findViewById(R.id.bottomBarButton_Settings_Cms);
		settings.setOnClickListener(this);
		tv_viewTitle = (TextView)findViewById(R.id.textViewTitel_Subheadline);
		this.lvPhotoGalleryList = (ListView)this.findViewById(R.id.listView_listNews);
		final RelativeLayout rl_footer = (RelativeLayout)findViewById(R.id.relativeLayoutBottomBar);
		// The bottom bar, which holds the settings button, is hidden.
		rl_footer.setVisibility(View.GONE);
	}

	@Override
	public void setViewContent() {
		if (this.viewTitle != null) {
			// Upper-casing uses the default locale.
			this.tv_viewTitle.setText(this.viewTitle.toUpperCase());
		}
	}

	private class LoadPhotoGalleryList extends AsyncTask<WsCms2ListRequest, Void, WsCms2ListResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is an indeterminate, non-cancelable-by-design progress dialog, and both
			// branches of onPostExecute dismiss it.
			progressDialog = ProgressDialog.show(PhotoGalleryList_Activity.this,
					"",
					"Bitte warten...",
					true);
		}

		@Override
		protected WsCms2ListResponse doInBackground(WsCms2ListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request passed to execute is used.
			return webservice.performCms2ListRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsCms2ListResponse result) {
			super.onPostExecute(result);
			response = result;
			// A response with an empty gallery list takes the else branch and shows the message
			// instead of the list.
			if (response.getListPhotoGalleryItems().size() > 0) {
				// Items are appended to the shared list, which the new adapter then wraps
				// directly.
				listPhotoItems.addAll(response.getListPhotoGalleryItems());
				adapter = new DemoAdapter(listPhotoItems, type, PhotoGalleryList_Activity.this);
				lvPhotoGalleryList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();

				lvPhotoGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent = new Intent(PhotoGalleryList_Activity.this,
								PhotoGalleryActivity.class);
						// The item at the tapped position is forwarded under the key
						// "photoGalleryItem".
						intent.putExtra("photoGalleryItem", listPhotoItems.get(position));
						PhotoGalleryList_Activity.this.startActivity(intent);
					}
				});

			} else {
				progressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(PhotoGalleryList_Activity.this);
				builder.setTitle("Information");
				builder.setMessage("Keine Fotogalerie vorhanden");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// After acknowledging, the user is sent back as if the back key had been
						// pressed.
						onBackPressed();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	}

	private class DemoAdapter extends BaseAdapter {

		private List<PhotoGalleryItem> mPhotoItems;
		/**
		 * Holds the ids of galleries already read, and a row is styled by whether its item id is
		 * in here.
		 */
		private ArrayList<Integer> readList = new ArrayList<Integer>();
		private String type;
		private final Context mContext;

		public DemoAdapter(List<PhotoGalleryItem> photoItems,
						   String type,
						   Context c) {
			mPhotoItems = photoItems;
			this.type = type;
			mContext = c;
		}

		@Override
		public int getCount() {
			// The count is read live from the shared list, so appending items there changes the
			// row count.
			return mPhotoItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is passed in, so each branch below must
			// fully reset any styling.
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.items_listview_photogallery, null);
			}

			LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.mainLayoutPhotoGalleryList);
			FetchableImageView image = (FetchableImageView)convertView.findViewById(R.id.image);
			// The read ids are loaded from the user settings only for the
			// CONST_HOME_MENU_FOTOGALERIE type, and they are reloaded on every row bind. Other types
			// keep the empty list, so all their galleries show as unread.
			if (type.equals("CONST_HOME_MENU_FOTOGALERIE")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext)
						.getReadCmsItems_Fotogalerie();
			}

			// For example, with readList [3, 7], an item with id 5 gets padding 10 and the unread
			// selector, while id 7 takes the else branch.
			if (!(readList.contains(mPhotoItems.get(position)
					.getId()))) {
				image.setPadding(10, 10, 10, 10);
				ll.setBackgroundResource(R.drawable.items_listview_cms_content_unread_selector);
			} else {
				// wiederverwendete Zeilen zuruecksetzen
				image.setPadding(0, 0, 0, 0);
				ll.setBackgroundResource(android.R.color.white);
			}

			TextView text = (TextView)convertView.findViewById(R.id.tvCmsContentHeadline);
			text.setText(mPhotoItems.get(position)
					.getTitle());

			TextView text2 = (TextView)convertView.findViewById(R.id.tvCmsContentSubline);
			text2.setText(mPhotoItems.get(position)
					.getDescription());

			if (mPhotoItems.get(position)
					.getImagePathList()
					.size() > 0) {
				// The suffix begins with "&", so the stored first path is expected to already
				// carry a query string.
				image.setImage(mPhotoItems.get(position)
						.getImagePathList()
						.get(0) + "&m=o&w=100&h=100",
						R.drawable.image_missing_klein);
			} else {
				// A null URL leaves only the placeholder, which also clears a thumbnail left in a
				// recycled row.
				image.setImage(null, R.drawable.image_missing_klein);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity, and clicks from any other registered view fall through
		// with no action.
		if (v == backArrow) {
			this.onBackPressed();
		}
		if (v == menuButton) {
			final Intent intent = new Intent(this, MenuActivity.class);
			// With CLEAR_TOP, an existing MenuActivity in the task is brought forward and the
			// activities above it are finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

}
