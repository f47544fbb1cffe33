/*
 * Shows a bundled HTML page from the app's assets in a WebView under a custom title bar. The title
 * comes from the intent extra "viewTitle". The back arrow goes back, and the menu button returns
 * to MenuActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;

public class WarrantyInfo_Activity extends Activity implements ActivityInterface, View.OnClickListener
{

  private ImageView backArrow, menuButton;
  private TextView tv_viewTitle;
  private String viewTitle;
  private WebView wvWarrantyInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Views must be bound before setViewContent writes the title; requestWindowFeature must
    // precede setContentView.
    connectVariableToXmlFields();
    getIntentParameter();
    setViewContent();

    // JavaScript is enabled before loadUrl so the page's scripts run on this load.
    wvWarrantyInfo.getSettings().setJavaScriptEnabled(true);
    wvWarrantyInfo.loadUrl("file:///android_asset/info_porsche_approved.html");

  }

  @Override
  public void getIntentParameter()
  {
    // Null when the extra is missing; TextView.setText then shows empty text.
    viewTitle = getIntent().getStringExtra("viewTitle");
  }

  @Override
  public void connectVariableToXmlFields()
  {
    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.warranty_info);
    if (customTitleSupported)
    {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
    }

    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
    backArrow.setOnClickListener(this);
    menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
    menuButton.setOnClickListener(this);

    tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

    wvWarrantyInfo = (WebView) findViewById(R.id.webViewWarranty);
  }

  @Override
  public void setViewContent()
  {
    tv_viewTitle.setText(viewTitle);
  }

  @Override
  public void onClick(View v)
  {
    if (v == backArrow)
    {
      onBackPressed();
    }

    if (v == menuButton)
    {
      Intent intent = new Intent(this, MenuActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }

  }

}
