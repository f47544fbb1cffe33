package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import de.alnotec.android.app2_0.becker_tiemann.PageAdapter;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.ApplicationClass;
import de.alnotec.android.app2_0.becker_tiemann.manager.KeyVisualActionManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.HardwareSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.Installation;

import java.util.Date;

/**
 * Main menu with a paged grid, a page indicator and a key visual WebView. Device and app details
 * are kept in static fields, read through the static getters below.
 */
public class MenuActivity extends FragmentActivity implements View.OnClickListener {
	private final static int	        MENUCOLUMNCOUNT_3 = 3;
	private final static int			MENUROWCOUNT_3 = 3;
	private final static int			MENUROWCOUNT_4 = 4;
	private final static int			ONEMENUPAGE = 1;
	private final static int			TWOMENUPAGES = 2;
	/**
	 * Set on every onCreate and 0 before the first one. Columns × rows gives the cells per page: 3
	 * × 3 = 9 on small displays, 3 × 4 = 12 otherwise.
	 */
	public static int menuColumCount;
	public static int menuRowCount;
	/**
	 * These static values are overwritten by each onCreate and stay 0 or null until it has run
	 * once.
	 */
	private static int displayHeight;
	private static int displayWidth;
	private static String userId;
	private static String apiVersion;
	private static String apiName;
	private static String model;
	private static String device;
	private static String locale;
	private static String appVersion;
	private WebView wvKeyVisual;
	private ImageView iv_header;
	private PageAdapter mPageAdapter;
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private int currentView = 0;
	private ImageView ivMenuFallback;
	private RelativeLayout activityBackground;

	/**
	 * Handles onCreate event for the current activity
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Request a window feature before setting the content view for the current activity. Assign the status to customTitleSupported
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Set the content view to the current xml file "main" and set customTitleSupported
		setContentView(R.layout.main);
		if (customTitleSupported) 
		{
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
		
		activityBackground = (RelativeLayout)findViewById(R.id.relativeLayoutMenuActivity);
		activityBackground.setBackgroundResource(R.color.background);

		// get the current display size on this device
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// assign display width and display height to global variables
		displayWidth = displayMetrics.widthPixels;
		// The pixel sizes follow the orientation at creation time. A rotated device reports
		// swapped values.
		displayHeight = displayMetrics.heightPixels;

		// get installation id and assign it to global variable user id
		userId = Installation.id(this);

		// clear global variable app version and try to get the current build version
		appVersion = "";
		// appVersion falls back to "" when the package lookup fails.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
			appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
			e.printStackTrace();
		}

		// get user settings item from UserSettingsManager (class)
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(getApplicationContext());

		// if user settings not set appversion then set appversion
		// else if user settings app version not equals global variable appVersion then reset search profile and initialize search profile again and set also appVersion
		if (userSettings.getAppVersion() == null) {
			// First start: only the version is stored, and the search profile is left as it is.
			userSettings.setAppVersion(appVersion);
			UserSettingsManager.setUserSettingsItem(userSettings, getApplicationContext()); 
		} else if (!userSettings.getAppVersion().equals(appVersion)) {
			// alter Profilfilter zurücksetzen (erst vorhanden, wenn die Fahrzeugsuche einmal geoeffnet wurde) ...
			if (userSettings.getSearchProfile() != null) userSettings.getSearchProfile().resetSearchProfile(getApplicationContext());
			// Suchfilter setzen
			SearchProfile searchProfile = new SearchProfile(getApplicationContext());
			searchProfile.setColorMetallic(false);
			searchProfile.setVatDetuctible(false);
			searchProfile.addGuidToList(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getGuid());
			searchProfile.addNameToList(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getCustomerShortName());
			searchProfile.setManufacturerId(Integer.valueOf(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getPreselectedManufacturer()));
			searchProfile.setManufacturerName(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getPreselectedManufacturerName());
			userSettings.setSearchProfile(searchProfile);
			// set current application version to userSettings
			userSettings.setAppVersion(appVersion);
			// Saving the new version here means the next start with the same version skips the
			// reset.
			UserSettingsManager.setUserSettingsItem(userSettings, getApplicationContext()); 
		}

		// get image view by id
		ivMenuFallback = (ImageView)findViewById(R.id.menuFallback);
		
		// set attributes from android os
		apiVersion = "SDK-Version: "+android.os.Build.VERSION.SDK_INT;
		// Example: SDK_INT 19 gives "SDK-Version: 19", and RELEASE "4.4" gives "Android 4.4".
		apiName = "Android "+android.os.Build.VERSION.RELEASE;
		device = android.os.Build.MANUFACTURER;
		model = android.os.Build.MODEL;
		// The display name is rendered in the device's default locale.
		locale = getResources().getConfiguration().locale.getDisplayName();

		// initialize page adapter for view pager ui element
		mPageAdapter = new PageAdapter( getSupportFragmentManager() );
		mPageAdapter.menuContext = this;

		// get view pager ui element and assign reference to global variable mViewPager of type ViewPager
		mViewPager = (ViewPager)findViewById(R.id.viewpager);

		// get circle page indicator ui element and assign reference to global variable mIndicator of type CirclePageIndicator
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		mIndicator.setBackgroundColor(Color.WHITE);
		mIndicator.setFillColor(getResources().getColor(R.color.fillColorViewPageIndicator));
		
		// set adapter at view pager component
		mViewPager.setAdapter( mPageAdapter );

		// set view pager ui element at page view indicator
		mIndicator.setViewPager( mViewPager );

		// establish anonymous onPageChangeListener at view pager ui element
		mViewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() 
		{
			/**
			 * Set current view at application
			 * @param position
			 */
			public void onPageSelected( int position ) {
				mIndicator.setCurrentItem( position );
				// The chosen page is stored in the application object so onResume can restore it
				// after the activity returns.
				mViewPager.setCurrentItem( position );
				ApplicationClass.getApplication(MenuActivity.this).setCurrentView(position);
			}

			// just forwarding method from base class
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {}

			// just forwarding method from base class
			public void onPageScrollStateChanged( int state ) {}
		} );
		
		// get information if the display size less than 480. if true then set attribute values for menu be determinate by screen size
		if (HardwareSettings.isDisplayLess480(getResources().getDisplayMetrics())) {
			// Both branches use two pages and three columns. Only the row count depends on the
			// display size.
			mPageAdapter.setPageCount(TWOMENUPAGES);
			menuColumCount = MENUCOLUMNCOUNT_3;
			menuRowCount = MENUROWCOUNT_3;
		} else {
			mPageAdapter.setPageCount(TWOMENUPAGES);
			menuRowCount = MENUROWCOUNT_4;
			menuColumCount = MENUCOLUMNCOUNT_3;
		}

		// Notify the attached observers that the underlying data has been changed and any View reflecting the data set should refresh itself.
		mPageAdapter.notifyDataSetChanged();

		// set image by name at menu header
		iv_header = (ImageView)findViewById(R.id.header_name);	
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());

		// initialize key visual web view from given parameters and settings
		wvKeyVisual = (WebView) findViewById(R.id.webView_keyVisual);
		wvKeyVisual.setWebViewClient(new myWebViewClient());
		wvKeyVisual.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled for the customer's key visual page.
		wvKeyVisual.loadUrl(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getKvUrl());
		wvKeyVisual.setOnClickListener(this);

		// set initial scale of the view port for different display widths
		if(displayWidth() == 540){
		    wvKeyVisual.setInitialScale(169);
		}
		
		if(displayWidth() > 540 && displayWidth() <= 720){
		    wvKeyVisual.setInitialScale(225);
		}
		
		if(displayWidth() > 720 && displayWidth() < 1080){
		    wvKeyVisual.setInitialScale(245);
		}
		
		if(displayWidth() >= 1080 && displayWidth() < 1440){
		    wvKeyVisual.setInitialScale(340);
		}
		
		if(displayWidth() >= 1440){
		    wvKeyVisual.setInitialScale(450);
		}
		
		// disable scrolling for key visual
		wvKeyVisual.setVerticalScrollBarEnabled(false);
		wvKeyVisual.setHorizontalScrollBarEnabled(false);
		wvKeyVisual.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes only ACTION_MOVE, so the key visual cannot be dragged
				// while taps still reach the WebView.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
	}

	private void checkNotNull(Object object, String message)
	{
	}

	/**
	 * Handles the event if the activity goes in background
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unbinding background of the given root view (menu layout) 
	 * @param view
	 */
	private void unbindDrawables(View view) 
	{
		// unbinding background
		if (view.getBackground() != null) 
		{
			view.getBackground().setCallback(null);
		}
		
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) 
		{
			// call method recursively  for every child view
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			// delete all views from current root viewgroup view
			((ViewGroup) view).removeAllViews();
		}
	}
	
	/**
	 * Handles the event if the activity goes in visible focus
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();

		// No page has been selected yet in this process, so start at the first page. Otherwise the
		// stored Integer is unboxed.
		if (ApplicationClass.getApplication(this).getCurrentView() == null) 
		{
			mViewPager.setCurrentItem(0);
			mIndicator.setCurrentItem(0);
		} 
		else 
		{
			mViewPager.setCurrentItem(ApplicationClass.getApplication(this).getCurrentView());
			mIndicator.setCurrentItem(ApplicationClass.getApplication(this).getCurrentView());
		}
	}

	/**
	 * Handles the back press event
	 */
	@Override
	public void onBackPressed() 
	{
		// Back goes to the home screen without finishing this activity, so the menu stays in
		// place.
		startActivity(new Intent (Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
	}

	/**
	 * Get display height
	 * @return
	 */
	public static int displayHeight() { return displayHeight; }

	/**
	 * Get display width
	 * @return
	 */
	public static int displayWidth() { return displayWidth; }

	/**
	 * Get api version
	 * @return
	 */
	public static String apiVersion() { return apiVersion; }

	/**
	 * Get api naem
	 * @return
	 */
	public static String apiName() { return apiName; }

	/**
	 * Get device identifier
	 * @return
	 */
	public static String device() { return device; }

	/**
	 * Get model version
	 * @return
	 */
	public static String model() { return model; }

	/**
	 * Get local
	 * @return
	 */
	public static String locale() { return locale; }

	/**
	 * Get app version
	 * @return
	 */
	public static String appVersion() { return appVersion; }

	public static String userId() { return userId; }
	
	/**
	 * While a page loads or after an error, the fallback image is shown instead of the WebView.
	 * The WebView becomes visible only in onPageFinished, and only when no error was received.
	 */
	public class myWebViewClient extends WebViewClient {
		
		private boolean pageError = false;
		
		/**
		 * Handles the event if the key visual webview begins partial load page
		 * @param view
		 * @param url
		 * @param favicon
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageError = false;
            ivMenuFallback.setVisibility(View.VISIBLE);
            wvKeyVisual.setVisibility(View.GONE);
		}
		
		/**
		 * Handles the event if an error occur inside the key visual webview 
		 * @param view
		 * @param errorCode
		 * @param description
		 * @param failingUrl
		 */
		@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
            // The error description is shown to the user as a short toast.
            Toast.makeText(MenuActivity.this, description, Toast.LENGTH_SHORT).show();
            pageError = true;
            ivMenuFallback.setVisibility(View.VISIBLE);
            wvKeyVisual.setVisibility(View.GONE);
        }
		
		/**
		 * Handles the event if the key visual webview finished loading
		 * @param view
		 * @param url
		 */
		@Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!pageError) {
                ivMenuFallback.setVisibility(View.GONE);
                wvKeyVisual.setVisibility(View.VISIBLE);
            }
            KeyVisualActionManager keyVisualActionManager = new KeyVisualActionManager(url);
    		// Query values are read by position: the first is the action type, the second the
    		// title and the third the target.
    		String []urlParameterList = keyVisualActionManager.extractQueryParameter();
    		int indexType = urlParameterList[0].indexOf("=");
    		
    		// Without "=" in the first entry no action is taken. cmsLink and browserLink need at
    		// least three entries, or the index access throws.
    		if(indexType > -1){
    			if(urlParameterList[0].substring(indexType+1).equals(KeyVisualActionManager.KEYVISUAL_TYPE_CMS_LINK)){
    				CmsContentItem item = new CmsContentItem();
					// A third entry "u=abc" gives index 1 and substring(2) = "abc". With no "=",
					// index is -1 and the whole entry is used.
					int index = urlParameterList[2].indexOf("=");
					item.setContentUrl(urlParameterList[2].substring(index+1));
					// Only the content URL is real. The other fields get id -1, empty strings and
					// a 1×1 ARGB_8888 bitmap of 4 bytes.
					item.setItemId(-1);
					item.setCreationDate(new Date());
					item.setHeadline("");
					item.setSubline("");
					item.setImageUrl("");
					item.setContactEmail("");
					item.setContactPhone("");
					item.setTableSection("");
					Bitmap.Config conf = Bitmap.Config.ARGB_8888; 
			        Bitmap bm = Bitmap.createBitmap(1, 1, conf); 	
					item.setImage(bm);
					int indexTitle = urlParameterList[1].indexOf("=");
					String title = urlParameterList[1].substring(indexTitle+1);
					Intent intent = new Intent(MenuActivity.this, CmsContentDetailActivity.class);
					intent.putExtra("ViewTitle", title);
					intent.putExtra("cmsContentItem", item);
					intent.putExtra("keyVisual", "yes");
					intent.putExtra("viewType", "CONST_HOME_MENU_NEWS");
					startActivity(intent);
    			}
    			
    			// The type can only equal one value, so at most one of the two branches runs.
    			if(urlParameterList[0].substring(indexType+1).equals(KeyVisualActionManager.KEYVISUAL_TYPE_BROWSER_LINK)){
    				int indexUrl = urlParameterList[2].indexOf("=");
    				// Final so the dialog listener can capture it. The browser opens only after
    				// the user confirms.
    				final String urlLink = urlParameterList[2].substring(indexUrl+1);
    				AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        			builder.setTitle("Link öffnen ?");
        			builder.setMessage("Wollen Sie den link im Browser öffnen?");
        			builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLink));
							startActivity(browserIntent);
						}
					});
        			builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
        			builder.show();
    			}
    		}
        }
	}

	@Override
	public void onClick(View v) {
		
	}
}
