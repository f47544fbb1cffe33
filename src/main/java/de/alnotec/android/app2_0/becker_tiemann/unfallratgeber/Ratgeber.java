/*
 * Checklist menu screen with five table rows, plus back and menu icons in the subheadline. The
 * first four rows open Ratgeber_Unfallstelle with an id from "1" to "4", which picks the checklist
 * layout there. The fifth row opens a two-step dialog: choose a location, then confirm with a
 * call, an e-mail or cancel. onCreate wires the views first, then reads the title extra and shows
 * it.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;

public class Ratgeber extends Activity implements ActivityInterface, OnClickListener {

	private ImageView backArrow, menuButton;
	private TextView tv_viewTitle, tv_ratgeber;
	private String viewTitle;
	private TableRow tr_unfallstelle, tr_verletzte, tr_polizei, tr_unfalldaten,
			tr_schaden;
	private final String[] items_schaden_Melden = { "per Telefon",
			"per E-Mail", "Abbrechen" };
	/**
	 * Index of the location picked in the first dialog, read by the call and e-mail buttons of the
	 * second dialog; it stays -1 until a location is picked.
	 */
	private int clickPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title text set while binding views uses viewTitle before it has been read, so
		// setViewContent sets it again after getIntentParameter.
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
			// CLEAR_TOP finishes the activities above an existing MenuActivity in the task instead
			// of stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == tr_unfallstelle) {
			Intent intent = new Intent(this, Ratgeber_Unfallstelle.class);
			// The id string selects which checklist layout Ratgeber_Unfallstelle loads; rows two
			// to four pass "2", "3" and "4" the same way.
			intent.putExtra("id", "1");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}

		if (v == tr_verletzte) {

			Intent intent = new Intent(this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "2");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}

		if (v == tr_polizei) {
			Intent intent = new Intent(this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "3");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}

		if (v == tr_unfalldaten) {
			Intent intent = new Intent(this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "4");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}

		if (v == tr_schaden) {
			// Location names with a trailing cancel entry; a position below 8 indexes the e-mail
			// and phone arrays, which have no cancel entry and must stay in the same order.
			final String[] items = { "Bünde", "Bielefeld-Senne", "Bückeburg",
					"Lemgo", "Lübbecke", "Minden", "Stadthagen", "Stolzenau",
					"Abbrechen" };

			final String[] itemsEmailAddress = { "buende@autohaus.example",
					"senne@autohaus.example", "bueckeburg@autohaus.example",
					"lemgo@autohaus.example", "luebbecke@autohaus.example",
					"minden@autohaus.example", "stadthagen@autohaus.example",
					"stolzenau@autohaus.example"

			};

			final String[] itemsTelnumber = { "+49 0000 0000-1",
					"+49 0000 0000-2", "+49 0000 0000-3", "+49 0000 0000-4",
					"+49 0000 0000-5", "+49 0000 0000-6", "+49 0000 0000-7",
					"+49 0000 0000-8" };

			AlertDialog.Builder builder = new AlertDialog.Builder(Ratgeber.this);
			builder.setTitle("Melden Sie Ihren Schaden dem Autohaus Muster");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position) {

					// The last entry is cancel. For example, picking Lemgo gives position 3, so
					// the second dialog shows and uses the fourth phone number and the fourth
					// e-mail address.
					if (position == items.length - 1) {
						dialog.dismiss();
					} else {
						// Kept in the field so the nested button listeners below can read the
						// picked index.
						clickPosition = position;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Ratgeber.this);
						builder.setTitle("Standort " + items[position]);
						builder.setMessage("Wollen Sie Ihren Schaden dem Standort "
								+ items[position]
								+ " melden?"
								+ "\nTelefon: "
								+ itemsTelnumber[position]
								+ "\nE-Mail: " + itemsEmailAddress[position]);
						builder.setPositiveButton("Anrufen",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// The chosen number is passed through
										// Helper.parsePhoneNumber before it becomes a tel: URI;
										// ACTION_CALL dials at once and needs the CALL_PHONE
										// permission.
										Uri number = Uri.parse("tel:"
												+ Helper.parsePhoneNumber(itemsTelnumber[clickPosition]));
										Intent intent = new Intent(
												Intent.ACTION_CALL, number);
										startActivity(intent);
									}
								});

						builder.setNegativeButton("E-Mail schreiben",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// ACTION_SEND with type text/plain lets the user pick a
										// sending app; only the recipient is preset, through
										// EXTRA_EMAIL, which takes a string array.
										Intent emailIntent = new Intent(
												android.content.Intent.ACTION_SEND);
										String[] emailList = { itemsEmailAddress[clickPosition] };
										emailIntent.putExtra(
												android.content.Intent.EXTRA_EMAIL,
												emailList);

										emailIntent.setType("text/plain");
										startActivity(emailIntent);
									}
								});

						builder.setNeutralButton("Abbrechen",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

						AlertDialog dialog2 = builder.create();

						dialog2.show();

					}

				}

			});

			AlertDialog dialog = builder.create();

			dialog.show();
		}

	}

	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// The custom title must be requested before setContentView and applied after it.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ratgeber);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText(viewTitle);

		// Each row and icon reports taps to onClick, which tells them apart by object identity.
		tr_unfallstelle = (TableRow) findViewById(R.id.tableRow1_ratgeber);
		tr_unfallstelle.setOnClickListener(this);
		tr_verletzte = (TableRow) findViewById(R.id.tableRow2_ratgeber);
		tr_verletzte.setOnClickListener(this);
		tr_polizei = (TableRow) findViewById(R.id.tableRow3_ratgeber);
		tr_polizei.setOnClickListener(this);
		tr_unfalldaten = (TableRow) findViewById(R.id.tableRow4_ratgeber);
		tr_unfalldaten.setOnClickListener(this);
		tr_schaden = (TableRow) findViewById(R.id.tableRow5_ratgeber);
		tr_schaden.setOnClickListener(this);

	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
	}

}
