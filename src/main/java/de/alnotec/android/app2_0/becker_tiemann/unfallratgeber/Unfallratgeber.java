/*
 * Accident-help hub screen with four image buttons (emergency call, checklist, flashlight and
 * Clever Repair), plus back and menu icons. Each button tap first starts a background task that
 * reports a page view with a path such as "Unfallratgeber/Notruf", then opens a dialog or an
 * activity. The flashlight opens only when the device reports a camera flash; otherwise a short
 * toast appears. Button images are built at runtime as pressed/normal state lists scaled to half
 * the display width. The emergency dialog is a static method that needs only the calling activity.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.clever_repair.CleverRepair;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;

public class Unfallratgeber extends Activity implements ActivityInterface,
		OnClickListener {

	private String viewTitle;
	private TextView tv_viewTitle;
	private ImageView backArrow, menuButton;
	private ImageButton ib_notruf, ib_ratgeber, ib_cleverRepair,
			ib_taschenlampe;
	/**
	 * Dialog entries by position: 0 cancels, 1 leads to the police call and 2 to the rescue call.
	 * The listener in showEmergencyCallDialog branches on these indexes, so the order must match.
	 */
	private static final String[] items_notruf = { "Abbrechen",
			"Polizei-Notruf (110)", "Rettungsdienst (112)" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound before viewTitle is read, so setViewContent sets the title again
		// afterwards.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if (v == ib_notruf) {
			// A new task is created each time, since an AsyncTask instance can be executed only
			// once; the tracking runs off the UI thread while the dialog opens at once.
			new TrackPageView().execute("Unfallratgeber/Notruf");
			showEmergencyCallDialog(this);

		}
		if (v == ib_ratgeber) {
			new TrackPageView().execute("Unfallratgeber/Checkliste");
			Intent intent = new Intent(this, Ratgeber.class);
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}
		if (v == ib_taschenlampe) {
			new TrackPageView().execute("Unfallratgeber/Taschenlampe");
			// Checks the package manager for a camera flash before starting FlashlightActivity,
			// which switches the flash to torch mode.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				Intent intent = new Intent(this, FlashlightActivity.class);
				startActivity(intent);

			} else {
				Toast toast = Toast
						.makeText(this,
								"diese Funktion unterstützt Ihr Handy nicht",
								Toast.LENGTH_SHORT);
				toast.show();

			}
		}
		if (v == ib_cleverRepair) {
			new TrackPageView().execute("Unfallratgeber/Clever Repair");
			Intent intent = new Intent(this, CleverRepair.class);
			intent.putExtra("ViewTitle", "Clever Repair");
			startActivity(intent);
		}

	}

	/**
	 * Notruf-Auswahl (110 / 112) mit Rückfrage vor dem Anruf. Wird vom Unfallratgeber und von der
	 * Menükachel "Notruf" aufgerufen.
	 */
	public static void showEmergencyCallDialog(final Activity activity) {
			// Builds the list on the given activity, whose context and startActivity the nested
			// listeners also use.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle("Notruf ");
			builder.setItems(items_notruf,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// item is the tapped position in items_notruf.
							if (item == 0) {
								dialog.dismiss();
							}
							if (item == 1) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										activity);
								builder.setTitle("Polizei-Notruf");
								builder.setMessage("Wollen Sie den Polizei-Notruf anrufen?\n110");
								builder.setPositiveButton(
										"Anrufen",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// ACTION_CALL dials 110 directly once Anrufen is
												// tapped, and it needs the CALL_PHONE permission.
												Uri number = Uri
														.parse("tel:110");
												Intent intent = new Intent(
														Intent.ACTION_CALL,
														number);
												activity.startActivity(intent);
											}
										});

								builder.setNegativeButton("Abbrechen",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								AlertDialog alert = builder.create();

								alert.show();
							}

							if (item == 2) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										activity);
								builder.setTitle("Feuerwehr-Notruf");
								builder.setMessage("Wollen Sie den Rettungsdienst anrufen?\n112");
								builder.setPositiveButton(
										"Anrufen",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Same confirm-then-call flow as the police branch,
												// with 112.
												Uri number = Uri
														.parse("tel:112");
												Intent intent = new Intent(
														Intent.ACTION_CALL,
														number);
												activity.startActivity(intent);
											}
										});

								builder.setNegativeButton("Abbrechen",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								AlertDialog alert = builder.create();

								alert.show();
							}

						}

					});

			AlertDialog alertDialog = builder.create();

			alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// Requested ahead of setContentView, as window features require; the custom title layout
		// is applied afterwards only if the request was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.unfallratgeber);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		ib_notruf = (ImageButton) findViewById(R.id.imageButton_notruf);
		ib_notruf.setOnClickListener(this);
		ib_ratgeber = (ImageButton) findViewById(R.id.imageButton_ratgeber);
		ib_ratgeber.setOnClickListener(this);
		ib_cleverRepair = (ImageButton) findViewById(R.id.imageButton_cleverRepair);
		ib_cleverRepair.setOnClickListener(this);
		ib_taschenlampe = (ImageButton) findViewById(R.id.imageButton_taschenlampe);
		ib_taschenlampe.setOnClickListener(this);

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText(viewTitle);

		// Each button gets a selector built from a normal and a pressed drawable name.
		ib_notruf.setImageDrawable(getMenuItemSelector("button_notruf",
				"button_notruf_over"));
		ib_ratgeber.setImageDrawable(getMenuItemSelector("button_ratgeber",
				"button_ratgeber_over"));
		ib_cleverRepair.setImageDrawable(getMenuItemSelector("button_smart",
				"button_smart_over"));
		ib_taschenlampe.setImageDrawable(getMenuItemSelector("button_lampe",
				"button_lampe_over"));
	}

	public Drawable getMenuItemSelector(String normalState, String pressedState) {

		// A fully qualified name of the form package:drawable/name needs no type or package
		// arguments, hence the two nulls; getIdentifier returns 0 when no such drawable exists.
		int normalStateResId = getResources()
				.getIdentifier(
						"de.alnotec.android.app2_0.becker_tiemann:drawable/"
								+ normalState, null, null);
		int pressedStateResId = getResources()
				.getIdentifier(
						"de.alnotec.android.app2_0.becker_tiemann:drawable/"
								+ pressedState, null, null);

		// get images for each state
		Bitmap bmNormal = BitmapFactory.decodeResource(getResources(),
				normalStateResId);
		// Scaled with filtering to a square of half the display width. For example, a
		// displayWidth() of 720 gives 360 by 360, and integer division turns 721 into 360 as well.
		bmNormal = Bitmap.createScaledBitmap(bmNormal,
				MenuActivity.displayWidth() / 2,
				MenuActivity.displayWidth() / 2, true);

		Bitmap bmPressed = BitmapFactory.decodeResource(getResources(),
				pressedStateResId);
		bmPressed = Bitmap.createScaledBitmap(bmPressed,
				MenuActivity.displayWidth() / 2,
				MenuActivity.displayWidth() / 2, true);

		// mutate gives each drawable its own state, so changing it does not touch other drawables
		// built from the same resources.
		Drawable stateNormal = new BitmapDrawable(getResources(), bmNormal)
				.mutate();
		Drawable statePressed = new BitmapDrawable(getResources(), bmPressed)
				.mutate();

		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first state that matches, so pressed is added before
		// enabled; in the reverse order a pressed, enabled button would keep the normal image.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				statePressed);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				stateNormal);

		return drawable;
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
	}
	
	/**
	 * Inner rather than static, so doInBackground can pass Unfallratgeber.this as context to the
	 * settings and tracking managers.
	 */
	private class TrackPageView extends AsyncTask<String,Void,Void>{

		@Override
		protected Void doInBackground(String... params) {
			// Sends params[0] twice, once prefixed with "Seitenaufruf - " and once alone, along
			// with the customer name from the user settings; this work runs on the background
			// thread.
			TrackingManager
			.trackPageView(
					"Seitenaufruf - " + params[0],
					UserSettingsManager.getUserSettingsItem(
							Unfallratgeber.this)
							.getCustomerItem().getCustomerName(), 
							params[0],
							Unfallratgeber.this);
			
			return null;
		}
		
	}

}
