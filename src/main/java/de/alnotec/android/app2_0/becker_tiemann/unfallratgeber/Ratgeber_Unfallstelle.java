/*
 * Shows one of four checklist layouts, chosen by the "id" extra, under a custom title with back
 * and menu icons. onCreate binds the views of the chosen layout first, then reads the "ViewTitle"
 * extra and writes it into the subheadline.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;

public class Ratgeber_Unfallstelle extends Activity implements
		ActivityInterface, OnClickListener {
	private String viewTitle;
	private TextView tv_viewTitle;
	private ImageView backArrow, menuButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The "id" extra must be present and one of "1" to "4". A missing extra makes equals throw
		// a NullPointerException, and any other value leaves no layout set, so the lookups below
		// find no views.
		if (getIntent().getStringExtra("id").equals("1")) {
			setContentView(R.layout.ratgeber_unfallstelle);
		}
		if (getIntent().getStringExtra("id").equals("2")) {
			setContentView(R.layout.ratgeber_verletzte);
		}
		if (getIntent().getStringExtra("id").equals("3")) {
			setContentView(R.layout.ratgeber_polizei);
		}
		if (getIntent().getStringExtra("id").equals("4")) {
			setContentView(R.layout.ratgeber_unfalldaten);
		}

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		// Each of the four layouts must contain these subheadline views, since they are looked up
		// by the same ids whichever layout was loaded.
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// Same menu jump as in Ratgeber, finishing the screens above an existing MenuActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

}
