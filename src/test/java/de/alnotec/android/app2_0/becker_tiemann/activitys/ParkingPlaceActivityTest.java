/*
 * Covers the parking-place hub and the screens behind its three rows: favourites, saved searches
 * and saved financings. Test data is written directly into the stored UserSettings, and screens
 * are paused and resumed so they read it again; favourites() reads the stored vehicle ids back.
 * badge reads the count shown beside a row, and answer presses a button of the latest alert dialog
 * and then settles. The non-private static helpers can be used by other tests in this package.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.helper.BadgeView;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

@RunWith(AppTestRunner.class)
public class ParkingPlaceActivityTest {

	private Activity menu;

	@Before
	public void setUp() {
		Screens.prepare();
		menu = Screens.follow(Screens.chooseDealer());
	}

	/** Stores these vehicles as favourites, each with the given number of financings. */
	static void storeFavourites(int[] vehicleIds, int... financings) {
		// Settings are read, extended and written back, so favourites are appended to what is
		// already stored.
		UserSettings us = UserSettingsManager.getUserSettingsItem(RuntimeEnvironment.getApplication());
		for (int i = 0; i < vehicleIds.length; i++) {
			FavoriteItem item = new FavoriteItem();
			item.setVehicleId(vehicleIds[i]);
			// The i < financings.length guard gives every favourite no calculations when no counts
			// are passed; with counts 2, 0, 1 three calculations are stored in all.
			for (int n = 0; i < financings.length && n < financings[i]; n++) {
				item.addFinancialCalculationToList(new FinancialItem());
			}
			us.addFavoriteItemToList(item);
		}
		UserSettingsManager.setUserSettingsItem(us, RuntimeEnvironment.getApplication());
	}

	static ParkingPlaceActivity openHub(Activity menu) {
		Screens.openTile(menu, "Parkplatz");
		return (ParkingPlaceActivity) Screens.follow(menu);
	}

	static String badge(Activity hub, int rowId) {
		// The badge is not inside the row but a sibling of it in the row's parent.
		ViewGroup frame = (ViewGroup) hub.findViewById(rowId).getParent();
		for (int i = 0; i < frame.getChildCount(); i++) {
			// Only a visible BadgeView counts; if none is visible the method returns null.
			if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((TextView) frame.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}

	private static void answer(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Any label other than "Ja" presses the neutral button, "Ok" for example.
		int which = button.equals("Ja") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL;
		dialog.getButton(which).performClick();
		Screens.settle();
	}

	static int[] favourites() {
		// The ids come back in stored list order.
		return UserSettingsManager.getUserSettingsItem(RuntimeEnvironment.getApplication()).getFavoriteItemList().stream()
				.mapToInt(FavoriteItem::getVehicleId).toArray();
	}

	@Test
	public void hubCountsWhatIsStoredAndSaysWhenARowIsEmpty() {
		Screens.openTile(menu, "Parkplatz");
		ActivityController<ParkingPlaceActivity> controller = Screens.follow(menu, ParkingPlaceActivity.class);
		ParkingPlaceActivity hub = controller.get();
		for (int row : new int[] { R.id.trFavoriten, R.id.trSuchauftraege, R.id.trFinanzierungen }) {
			assertEquals("0", badge(hub, row));
			hub.findViewById(row).performClick();
			// An empty row shows a message dialog instead of opening a screen, which the null
			// check on the next started activity confirms.
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sie haben noch keine"));
			assertNull(shadowOf(hub).getNextStartedActivity());
		}

		storeFavourites(new int[] { 1003, 1011, 1002 }, 2, 0, 1);
		UserSettings us = UserSettingsManager.getUserSettingsItem(RuntimeEnvironment.getApplication());
		us.addNameToList("BMW");
		us.addSearchProfileToList(new SearchProfile(RuntimeEnvironment.getApplication()));
		UserSettingsManager.setUserSettingsItem(us, RuntimeEnvironment.getApplication());
		// After resume the badges read 3 favourites, 1 saved search and 2 + 0 + 1 = 3 financings.
		controller.pause().resume(); // back from the other screens
		assertEquals("3", badge(hub, R.id.trFavoriten));
		assertEquals("1", badge(hub, R.id.trSuchauftraege));
		assertEquals("3", badge(hub, R.id.trFinanzierungen));
	}

	@Test
	public void favouritesAreListedDeletedByLongPressAndRefreshedOnReturn() {
		storeFavourites(new int[] { 1003, 1011 });
		ParkingPlaceActivity hub = openHub(menu);
		hub.findViewById(R.id.trFavoriten).performClick();
		ActivityController<VehicleListActivity> controller = Screens.follow(hub, VehicleListActivity.class);
		VehicleListActivity list = controller.get();
		assertEquals("MEINE FAVORITEN", Screens.title(list));
		assertNotNull(Screens.findText(list, "BMW 320d Touring"));

		Screens.findText(list, "MINI Cooper").performLongClick();
		answer("Ja");
		// Only vehicle 1003 remains stored after the 1011 favourite is deleted.
		assertEquals(1003, favourites()[0]);
		assertEquals(1, favourites().length);
		assertNull(Screens.findText(list, "MINI Cooper"));

		// back on the list (e.g. from a detail page) it is loaded anew, and a new sort keeps that list
		controller.pause().resume();
		Screens.settle();
		// Called directly with a sort key and direction, as the sort dialog would call it; the
		// sorted list must still omit the deleted favourite.
		list.getValuesFromDialog("Price", "Desc");
		Screens.settle();
		assertNotNull(Screens.findText(list, "BMW 320d Touring"));
		assertNull(Screens.findText(list, "MINI Cooper"));

		Screens.findText(list, "BMW 320d Touring").performLongClick();
		answer("Ja");
		controller.pause().resume();
		Screens.settle();
		// With no favourites left the list shows this message, and "Ok" returns to the menu with
		// CLEAR_TOP.
		assertEquals("Sie haben keine Favoriten gespeichert",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer("Ok");
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void savedSearchRunsFromTheListIntoTheResultsAndIsDeletedByLongPress() {
		Screens.openTile(menu, "Fahrzeugsuche");
		Screens.follow(menu); // the search form stores its default profile (BMW at this dealer)
		// Started directly instead of through the form's button.
		SaveCarSearch save = Screens.start(SaveCarSearch.class); // as the form opens it
		EditText name = (EditText) save.findViewById(R.id.et_carSearchName);
		// The preset name ends with the profile's manufacturer.
		assertTrue(name.getText().toString().endsWith(" - BMW"));
		assertNotNull(Screens.findText(save, "Niederlassung"));
		name.setText("Meine BMW-Suche");
		save.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();
		assertEquals("Die Suche wurde erfolgreich gespeichert.", ShadowToast.getTextOfLatestToast());
		// A successful save finishes the screen.
		assertTrue(save.isFinishing());

		ParkingPlaceActivity hub = openHub(menu);
		hub.findViewById(R.id.trSuchauftraege).performClick();
		ListSavedCarSearch saved = (ListSavedCarSearch) Screens.follow(hub);
		TableLayout table = (TableLayout) saved.findViewById(R.id.tableLayout_list_saved_car_search);
		assertNotNull(Screens.findText(table, "Meine BMW-Suche"));
		assertNotNull(Screens.findText(table, "Hersteller: BMW"));

		table.getChildAt(0).performClick();
		Activity results = Screens.follow(saved);
		assertEquals(VehicleListActivity.class, results.getClass());
		// The title carries the number of results, 12 here.
		assertEquals("12 FAHRZEUGE", Screens.title(results));
		assertNotNull(Screens.findText(results, "BMW 330i"));
		assertNull(Screens.findText(results, "MINI"));

		table.getChildAt(0).performLongClick();
		answer("Ja");
		// Long press and "Ja" remove both the table row and the stored search profile.
		assertEquals(0, table.getChildCount());
		assertEquals(0, UserSettingsManager.getUserSettingsItem(RuntimeEnvironment.getApplication()).getListSearchprofiles().size());
	}
}
