/*
 * Tests the transfer code. Saving the favourites yields a six-character code in the dialog title.
 * Loading that code after all preferences are cleared restores the favourites and the hub's badge.
 * An invalid code shows an error and leaves the screen and the favourites alone. The webservice is
 * also called directly to check that a reply which is no transfer-code answer counts as an error.
 * openTransferCode always starts from the first start and stores the given favourites before the
 * parking hub opens, so the hub is built with them.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferCodeWebservice;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferListCustomerTransferCodesRequest;

@RunWith(AppTestRunner.class)
public class TransferCodeActivityTest {

	@Before
	public void setUp() {
		Screens.prepare();
	}

	/** First start, the menu's "Parkplatz" tile, then its "Transfer Code" button. */
	private static TransferCodeActivity openTransferCode(int... favourites) {
		// chooseDealer runs the first start, and follow gives the menu it opens.
		Activity menu = Screens.follow(Screens.chooseDealer());
		// The favourites are stored before the hub opens so that its counts include them; an empty
		// varargs call stores none.
		ParkingPlaceActivityTest.storeFavourites(favourites);
		ParkingPlaceActivity hub = ParkingPlaceActivityTest.openHub(menu);
		// On the hub, the transfer code button uses the id named for the settings button.
		hub.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		return (TransferCodeActivity) Screens.follow(hub);
	}

	private static void load(TransferCodeActivity screen, String code) {
		((EditText) screen.findViewById(R.id.et_transfercode)).setText(code);
		screen.findViewById(R.id.transferCode_load).performClick();
		// Settling lets the webservice request and its result dialog finish before the test reads
		// them.
		Screens.settle();
	}

	@Test
	public void codeCreatedOnOnePhoneLoadsTheFavouritesOnAFreshInstall() {
		TransferCodeActivity screen = openTransferCode(1003, 1011);
		screen.findViewById(R.id.transferCode_save).performClick();
		Screens.settle();
		String title = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
		// The title must end in exactly six capital letters or digits; it is also the failure
		// message, so a mismatch shows the real title.
		assertTrue(title, title.matches("Ihr Transfer-Code: [A-Z0-9]{6}"));
		// For a title such as "Ihr Transfer-Code: AB12CD", indexOf(": ") is 17, so the substring
		// starts at 19 and yields "AB12CD".
		String code = title.substring(title.indexOf(": ") + 2);

		// Clearing the default SharedPreferences, favourites included, acts as a fresh install, so
		// the favourites can only come back through the code; commit writes at once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		screen = openTransferCode();
		load(screen, code);
		// The favourites come back in the order they were saved.
		assertArrayEquals(new int[] { 1003, 1011 }, ParkingPlaceActivityTest.favourites());
		ParkingPlaceActivity hub = (ParkingPlaceActivity) Screens.follow(screen);
		// The hub opened after loading shows the two restored favourites in its badge.
		assertEquals("2", ParkingPlaceActivityTest.badge(hub, R.id.trFavoriten));
	}

	@Test
	public void anInvalidCodeIsRejectedAndTheFavouritesStay() {
		TransferCodeActivity screen = openTransferCode(1003);
		// The code has the right length and characters but is not accepted by the service.
		load(screen, "ZZZZZZ");
		assertEquals("Der von Ihnen eingegebene Transfer-Code ist nicht gültig.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No started activity means the screen stays open after the rejection.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertArrayEquals(new int[] { 1003 }, ParkingPlaceActivityTest.favourites());

		// a reply that is no transfer-code answer (here the server's error for an unknown method) is an error too
		TransferListCustomerTransferCodesRequest request = new TransferListCustomerTransferCodesRequest();
		request.setStringWebserviceUrl("https://api.example/TransferService.svc/json/Unknown");
		request.setGuid("YOUR_SERVICE_GUID");
		request.setStringTransferCode("ZZZZZZ");
		// getHasError is compared with Boolean.TRUE, so a null result fails as well.
		assertEquals(Boolean.TRUE, new TransferCodeWebservice().performListCustomerTransferCodesRequest(request).getHasError());
	}
}
