/*
 * Tests the vehicle result list that the car search's default query opens. openList presses the
 * search screen's send button and follows the activity it starts, and the helpers read rows
 * straight from the ListView's adapter. The tests check the first page of ten vehicles plus a
 * load-more footer, and that the second page loads either by scrolling or because a tall screen
 * already shows the footer. They also check that the sort dialog reloads the list in the new
 * order, and that a request that cannot reach its service is reported by a toast.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;

@RunWith(AppTestRunner.class)
public class VehicleListActivityTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test builds its screens from the same starting point.
		Screens.prepare();
	}

	/** The default search's "Treffer anzeigen": 12 BMW, the most expensive first. */
	static VehicleListActivity openList() {
		CarSearchActivity search = CarSearchActivityTest.openSearch().get();
		search.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		return (VehicleListActivity) Screens.follow(search);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView_listNews);
	}

	/**
	 * Counts only VehicleListItem entries, so the load-more footer and other non-vehicle rows are
	 * left out. With the first page loaded the adapter holds 11 rows, and position 10 is the
	 * footer, so the count is 10.
	 */
	static int vehicleRows(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			count += list.getAdapter().getItem(i) instanceof VehicleListItem ? 1 : 0;
		}
		return count;
	}

	/**
	 * Builds the row view fresh, with no recycled view, and returns the text of the view that
	 * contains "BMW". It therefore works only for vehicle rows.
	 */
	static String headline(ListView list, int position) {
		return Screens.findText(list.getAdapter().getView(position, null, list), "BMW").getText().toString();
	}

	@Test
	public void listShowsTheHitsLoadsPageTwoOnScrollingAndResorts() {
		VehicleListActivity vehicles = openList();
		ListView list = list(vehicles);
		assertEquals("12 FAHRZEUGE", Screens.title(vehicles));
		assertEquals(10, vehicleRows(list));
		assertEquals("BMW 530e iPerformance Limousine", headline(list, 0));
		assertNotNull(Screens.findText(list.getAdapter().getView(10, null, list), "Weitere Fahrzeuge laden"));

		// scrolling down row by row to the end of the first page loads the second one
		for (int row = 1; row < list.getAdapter().getCount() && vehicleRows(list) == 10; row++) {
			list.setSelection(row);
			Screens.settle();
		}
		assertEquals(12, vehicleRows(list));
		assertEquals("BMW 116i Sport Line", headline(list, 11));

		// back at the top, the sort dialog shows the current order (price, descending); ascending
		// reloads the list from its first page
		list.setSelection(0);
		Screens.settle();
		// On this screen the bottom bar's send button opens the sort dialog.
		vehicles.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();
		// The sort dialog is found by its fragment tag "fragment_name", and its radio buttons and
		// checkboxes are read from the fragment's view.
		View dialog = ((DialogFragment) vehicles.getSupportFragmentManager().findFragmentByTag("fragment_name")).getView();
		assertTrue(((RadioButton) Screens.findText(dialog, "Preis")).isChecked());
		assertTrue(((CheckBox) dialog.findViewById(R.id.sortDown)).isChecked());
		dialog.findViewById(R.id.sortUp).performClick();
		dialog.findViewById(R.id.sortConfirm).performClick();
		Screens.settle();
		// Resorting loads only the first page again, so there are 10 rows. The cheapest car, which
		// was at index 11 before, is now at index 0.
		assertEquals(10, vehicleRows(list));
		assertEquals("BMW 116i Sport Line", headline(list, 0));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void aScreenTallEnoughForTheWholeFirstPageLoadsTheNextOne() {
		// The h2000dp qualifier makes the screen about 2000dp tall, so the footer is visible
		// without scrolling and the second page is requested at once.
		ListView list = list(openList()); // the rows below the first page are in view at once
		assertEquals(12, vehicleRows(list));
	}

	@Test
	public void aListThatCannotBeLoadedIsReportedNotShownAsNoHits() {
		CarSearchActivity search = CarSearchActivityTest.openSearch().get();
		search.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		// The intent is taken before the list activity exists, so the request inside it can be
		// changed before the list reads it.
		Intent intent = shadowOf(search).getNextStartedActivity();
		ListCarsRequest request = intent.getParcelableExtra("WsVehicleSearchListRequest");
		// The ".invalid" top-level domain never resolves, so the request fails with no connection.
		request.setStringWebserviceUrl("http://offline.invalid/SucheService.asmx/ListCars"); // no connection
		VehicleListActivity vehicles = Screens.start(VehicleListActivity.class, intent);
		assertEquals("Die Fahrzeuge konnten nicht geladen werden.", ShadowToast.getTextOfLatestToast());
		// The title stays the generic "SUCHERGEBNIS" rather than a count, so a failed load does
		// not look like "0 FAHRZEUGE".
		assertEquals("SUCHERGEBNIS", Screens.title(vehicles));
	}
}
