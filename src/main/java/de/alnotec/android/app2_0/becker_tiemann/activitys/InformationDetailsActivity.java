/*
 * Shows one information page chosen by the "ViewTitle" intent extra. onCreate first binds the
 * views under a custom title bar, then reads the title, then loads the matching web page into a
 * transparent WebView and adjusts the bottom bar. On the tracking page the bottom bar stays, but
 * its other buttons are hidden and a tracking toggle is shown. Tapping the toggle flips the
 * tracking flag in the stored user settings, saves them and redraws the on/off image from the
 * saved value. onResume redraws that image the same way, so it follows changes made on other
 * screens.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

/**
 * class for showing the details of an information view
 * 
 *
 */
public class InformationDetailsActivity extends Activity implements ActivityInterface, View.OnClickListener {
	
	/**
	 * These are compared against the "ViewTitle" extra in setViewContent. A title that matches
	 * none of the handled ones, Feedback included, loads no page and leaves the bottom bar as the
	 * layout defines it.
	 */
	public static final String TYPE_TRACKING = "Tracking";
	public static final String TYPE_DATENSCHUTZ = "Datenschutz";
	public static final String TYPE_IMPRESSUM = "Impressum";
	public static final String TYPE_FEEDBACK = "Feedback";
	public static final String TYPE_VERSION = "Versionsinformationen";
	
	private ImageView iv_header;
	
	private TextView tv_viewTitle;
		
	private ImageView menuButton;	
	private ImageView btnTracking;
	private ImageView backArrow;
	private SharedPreferences trackingPreferences;
	private SharedPreferences.Editor editor;
	private boolean isTrackingActive;
	private RelativeLayout rlBottombar;
	
	private WebView wvDetails;
	
	private String viewTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		
		// Order matters: setViewContent uses tv_viewTitle, wvDetails and rlBottombar, so the views
		// must be bound first, and viewTitle must already be read from the intent.
		connectVariableToXmlFields();		
		getIntentParameter();
		setViewContent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The image follows the persisted setting each time the screen comes back to the front, so
		// a toggle changed elsewhere shows correctly here.
		if (UserSettingsManager.getUserSettingsItem(this).isTrackingActive()) {
			btnTracking.setImageResource(R.drawable.on);
		}
		else {
			btnTracking.setImageResource(R.drawable.off);
		}
	}
	
	@Override
	public void getIntentParameter() {
		
		// The extra holds the page title text, which is shown as the heading and also selects
		// which page loads.
		viewTitle = getIntent().getStringExtra("ViewTitle");
		
	}
	
	@Override
	public void connectVariableToXmlFields() {						
			
		// requestWindowFeature must come before setContentView, or the framework throws; the
		// custom title layout is only installed when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.information_details);

	    if (customTitleSupported )
	    {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	    }
	    
	    iv_header = (ImageView) findViewById(R.id.header_name);	    
	    // The header image resource comes from the customer item in the saved user settings, so
	    // those settings must exist before this screen opens.
	    iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
	    
	    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);        
        backArrow.setOnClickListener(this);
        
        menuButton  = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);      
        menuButton.setOnClickListener(this);
        
        tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		
		wvDetails = (WebView) findViewById(R.id.webView_information_details);
		wvDetails.setBackgroundColor(Color.TRANSPARENT);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) wvDetails.getLayoutParams(); 
		// The layout params object is changed in place; since this runs in onCreate before the
		// first layout pass, the 10-pixel margins take effect without a further layout request.
		mlp.setMargins(10, 10, 10, 0); 
		rlBottombar = (RelativeLayout) findViewById(R.id.informationDetailsBottomBar);
		
		btnTracking = (ImageView) findViewById(R.id.buttonTracking);
		btnTracking.setOnClickListener(this);
		
	}


	@Override
	public void setViewContent() {		
		// toUpperCase uses the device's default locale.
		tv_viewTitle.setText(viewTitle.toUpperCase());
		
		// These are separate ifs, not else-if, but the titles are distinct strings, so at most one
		// branch runs.
		if (viewTitle.equals(TYPE_IMPRESSUM)) {
			wvDetails.loadUrl("http://ipk.appmaker.example/cardealer/imprint_android.html");
			rlBottombar.setVisibility(View.GONE);
		}
		
		if (viewTitle.equals(TYPE_DATENSCHUTZ)) {
			wvDetails.loadUrl("http://ipk.appmaker.example/cardealer/dataprivacy_android.html");
			rlBottombar.setVisibility(View.GONE);
		}
		
		// This is the only branch that keeps the bottom bar. It hides the bar's default buttons
		// and shows the tracking toggle in their place.
		if (viewTitle.equals(TYPE_TRACKING)) {
			
			wvDetails.loadUrl("http://ipk.appmaker.example/cardealer/tracking_android.html");
			
			Button cmsSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
			cmsSettings.setVisibility(View.GONE);
			Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
			teamMemberEmail.setVisibility(View.GONE);
			Button teamMemberTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
			teamMemberTelefon.setVisibility(View.GONE);
			
			LinearLayout trackingButton = (LinearLayout) findViewById(R.id.linearLayoutBottomBarTracking);
			trackingButton.setVisibility(View.VISIBLE);
			
		}
		
		if (viewTitle.equals(TYPE_VERSION)) {
			wvDetails.loadUrl("http://ipk.appmaker.example/cardealer/version_android.html");
		
			rlBottombar.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {		
		
		// The checks compare by reference against the bound views; each click matches at most one
		// of them.
		if (v == backArrow) {			
			onBackPressed();	
        }
		
        if (v == menuButton) {
		
    		Intent intent = new Intent(InformationDetailsActivity.this, MenuActivity.class);
 
    		// With CLEAR_TOP, if the menu activity is already in the back stack, the activities
    		// above it are finished instead of a new menu being stacked on top.
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
    		startActivity(intent);	
       	}
       
        if (v == btnTracking) {
        	
			UserSettings userSettings = UserSettingsManager.getUserSettingsItem(this);            
			// The flag is read from fresh settings, inverted and written back. For example, a
			// stored true becomes false, and the image below switches to off.
			userSettings.setTrackingActive(!userSettings.isTrackingActive());	
			
			UserSettingsManager.setUserSettingsItem(userSettings, this);		
       		
			// The settings are read again instead of using the local object, so the image shows
			// what was actually persisted.
			if (UserSettingsManager.getUserSettingsItem(this).isTrackingActive()) {
				btnTracking.setImageResource(R.drawable.on);
			}
			else {
				btnTracking.setImageResource(R.drawable.off);
			}
        }     
		
	}


}
