/*
 * Robolectric tests for the vehicle search form, run against the StandInServer data after the
 * first-start dealer choice. The helpers open the form through the menu tile, find rows by title
 * in the form's ListView, tap rows through views built by the adapter, and pick values on the
 * separate picker screen. They also drag the range dialog's seek bar with synthetic touches. After
 * each change the tests check the hit count in the title, which falls as the filters stack.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.model.CarSearchRowItem;

@RunWith(AppTestRunner.class)
public class CarSearchActivityTest {

	@Before
	public void setUp() {
		// Must run before any screen starts so that settle can track the screens' AsyncTasks; it
		// also clears the StandIn records.
		Screens.prepare();
	}

	/** The first start, then the menu's "Fahrzeugsuche" tile: the form with the default BMW profile (12 hits). */
	static ActivityController<CarSearchActivity> openSearch() {
		Activity menu = Screens.follow(Screens.chooseDealer());
		Screens.openTile(menu, "Fahrzeugsuche");
		// The controller is kept so that pick can pause and resume the form after the picker
		// closes.
		return Screens.follow(menu, CarSearchActivity.class);
	}

	/** The form's position of the row with this title. */
	static int row(CarSearchActivity search, String rowTitle) {
		ListView list = (ListView) search.findViewById(R.id.listView_carSearch);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Skips items that are not CarSearchRowItem. Titles must match exactly, unlike in
			// Screens.findText.
			if (item instanceof CarSearchRowItem && rowTitle.equals(((CarSearchRowItem) item).getTitle())) {
				return i;
			}
		}
		throw new AssertionError("no row " + rowTitle);
	}

	static String value(CarSearchActivity search, String rowTitle) {
		// Reads the row's model value, not the drawn text, so the result reflects the adapter's
		// data.
		return ((CarSearchRowItem) ((ListView) search.findViewById(R.id.listView_carSearch)).getItemAtPosition(row(search, rowTitle))).getValue();
	}

	/** Taps the row as the adapter draws it. */
	static void tap(CarSearchActivity search, String rowTitle) {
		ListView list = (ListView) search.findViewById(R.id.listView_carSearch);
		// Builds a fresh row view with the adapter and clicks it, which needs no layout pass; the
		// click reaches whatever listener getView attached.
		list.getAdapter().getView(row(search, rowTitle), null, list).performClick();
		Screens.settle();
	}

	/** Single picker: the value list on its own screen, then back to the form. */
	static void pick(ActivityController<CarSearchActivity> search, String rowTitle, String value) {
		tap(search.get(), rowTitle);
		// The row tap started the picker screen, and follow builds it from the recorded intent.
		Activity picker = Screens.follow(search.get());
		ListView values = (ListView) picker.findViewById(R.id.listView_selectValues);
		for (int i = 0; i < values.getAdapter().getCount(); i++) {
			// Clicks every entry equal to value. If no entry matches, the picker stays open and
			// the next assertion fails.
			if (value.equals(values.getAdapter().getItem(i))) {
				values.performItemClick(values.getAdapter().getView(i, null, values), i, i);
			}
		}
		assertTrue(picker.isFinishing());
		// Robolectric does not return to the form on its own when the picker finishes, so pause
		// and resume replay that return and let the form's resume code run.
		search.pause().resume();
		Screens.settle();
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Range dialog: drags the upper thumb to this share of the range, then presses the button (0: Back). */
	static void range(CarSearchActivity search, String rowTitle, double share, int button) {
		tap(search, rowTitle);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// the dialog's view: the text line, then the RangeSeekBar
		View bar = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1);
		// thumb is used as the inset at each end of the bar: the draggable track runs from thumb
		// to width minus thumb.
		float thumb = 14 * bar.getResources().getDisplayMetrics().density;
		// Maps share onto that track. With a 300-pixel bar and thumb 21, share 0.201 gives 21 +
		// 0.201 × 258 ≈ 72.9.
		float x = (float) (thumb + share * (bar.getWidth() - 2 * thumb));
		// Presses at the right end of the track, where the upper thumb sits while the range is
		// still full, then drags it left to x and lifts there.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - thumb, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
		// DialogInterface button constants are negative (-1 to -3), so 0 cannot clash with any of
		// them.
		if (button == 0) {
			dialog.onBackPressed();
		} else {
			dialog.getButton(button).performClick();
		}
		Screens.settle();
	}

	@Test
	public void everyKindOfRowNarrowsTheHitCount() {
		ActivityController<CarSearchActivity> controller = openSearch();
		CarSearchActivity search = controller.get();
		// The default profile's hit count for the StandInServer data, as shown in the title.
		assertEquals("12 TREFFER", Screens.title(search));
		assertEquals("BMW", value(search, "Hersteller"));

		// range slider: Back leaves the dialog open, "Abbrechen" restores row and count, "Übernehmen" keeps the range
		range(search, "Preis", 0.201, 0);
		AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(price.isShowing());
		// Cancel must restore the unset row value and the 12-hit count even though the drag had
		// changed the range.
		price.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		assertEquals("bitte auswählen", value(search, "Preis"));
		assertEquals("12 TREFFER", Screens.title(search));
		// Same drag, this time confirmed. The row then shows the upper bound, and the count drops
		// from 12 to 7.
		range(search, "Preis", 0.201, DialogInterface.BUTTON_POSITIVE);
		assertEquals("bis 30.000 €", value(search, "Preis"));
		assertEquals("7 TREFFER", Screens.title(search));

		// A toggle row: tapping it opens no dialog and narrows the count from 7 to 4.
		tap(search, "MwSt. ausweisbar");
		assertEquals("4 TREFFER", Screens.title(search));

		tap(search, "Ausstattungen");
		AlertDialog equipment = ShadowAlertDialog.getLatestAlertDialog();
		// Position 6 is checked to be Sitzheizung before it is clicked, so a reordered list fails
		// here instead of picking a different item.
		assertEquals("Sitzheizung", equipment.getListView().getAdapter().getItem(6));
		shadowOf(equipment).clickOnItem(6);
		equipment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("Sitzheizung", value(search, "Ausstattungen"));
		assertEquals("2 TREFFER", Screens.title(search));

		// Goes through the picker screen; the value and count are read after the form has resumed.
		pick(controller, "Hersteller", "MINI");
		assertEquals("MINI", value(search, "Hersteller"));
		assertEquals("1 TREFFER", Screens.title(search));
	}

	@Test
	public void aSearchWithoutHitsOffersToSaveItAndResetAsksFirst() {
		ActivityController<CarSearchActivity> controller = openSearch();
		CarSearchActivity search = controller.get();
		// Volkswagen gives no hits in the StandInServer data, which turns the bottom button into
		// the save action.
		pick(controller, "Hersteller", "Volkswagen");
		assertEquals("0 TREFFER", Screens.title(search));
		TextView searchButton = (TextView) search.findViewById(R.id.bottomBar_Button_Form_send);
		assertEquals("Suche speichern", searchButton.getText().toString());
		searchButton.performClick();
		// getNextStartedActivity consumes this intent, so the later follow sees only the intent
		// from the result screen.
		assertEquals(SaveCarSearch.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		search.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		// Reset first shows a confirmation dialog, and the form is cleared only through its
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("bitte auswählen", value(search, "Hersteller"));
		// the reset keeps the dealer's company: its whole stock, no other company's vehicles
		assertEquals("15 TREFFER", Screens.title(search));
		assertEquals("Treffer anzeigen", searchButton.getText().toString());
		searchButton.performClick();
		// The result list's title counts vehicles, and 15 matches the hit count shown just before.
		assertEquals("15 FAHRZEUGE", Screens.title(Screens.follow(search)));
	}
}
