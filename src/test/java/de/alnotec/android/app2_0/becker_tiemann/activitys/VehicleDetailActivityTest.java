/*
 * Tests the vehicle detail screen opened from the first entry of the default vehicle search. Pull
 * gestures at the list's top and end step to the previous and next vehicle. Further tests cover
 * the favourite toggle, the equipment block buttons, rotation to the full-screen picture pager and
 * back, rebuilding from saved state, the warranty page and the mail and phone enquiry. The static
 * helpers open the screen, find adapter rows by their "type" entry and simulate the pull; other
 * test classes in the package can use them. openDetail returns the ActivityController so tests can
 * drive pause, resume and recreate themselves.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.StandIn;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;

@RunWith(AppTestRunner.class)
public class VehicleDetailActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Screens.prepare();
	}

	/** The first vehicle of the default search's list: BMW 530e (id 1006, 3 pictures); the next one is a 330i. */
	static ActivityController<VehicleDetailActivity> openDetail() {
		VehicleListActivity vehicles = VehicleListActivityTest.openList();
		ListView list = VehicleListActivityTest.list(vehicles);
		// Clicking item 0 of the vehicle list starts the detail screen for the first vehicle.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// This follow overload returns a controller for the started screen, so the lifecycle stays
		// in the test's hands.
		return Screens.follow(vehicles, VehicleDetailActivity.class);
	}

	/** The row of this type, as the detail adapter draws it. */
	static View row(VehicleDetailActivity detail, String type) {
		// The rows are found by the "type" value of each adapter item map, not by position, so the
		// lookup does not depend on row order.
		for (int i = 0; i < detail.adapter_2.getCount(); i++) {
			if (type.equals(((HashMap<?, ?>) detail.adapter_2.getItem(i)).get("type"))) {
				// A fresh view with a throwaway ListView parent is built on each call, so reads
				// show the adapter's current state.
				return detail.adapter_2.getView(i, null, new ListView(detail));
			}
		}
		// A type the adapter does not hold gives null, and callers that chain on the row then fail
		// with a NullPointerException.
		return null;
	}

	/** Pulls the list down at its top or up at its end. */
	static void pull(VehicleDetailActivity detail, boolean down) {
		PullToRefreshListView ptr = (PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list);
		ListView list = ptr.getRefreshableView();
		// Pulling up needs the last real row selected; with 10 rows and 1 footer, that is position
		// 8.
		list.setSelection(down ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
		Screens.settle();
		float x = ptr.getWidth() / 2f;
		float y = ptr.getHeight() / 2f;
		// There are 62 events: DOWN at i = 0, MOVE for 1 to 60 and UP at 61. The min keeps UP at
		// the offset of step 60, so the gesture covers 600 pixels from the centre.
		for (int i = 0; i <= 61; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 61 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			CarSearchActivityTest.touch(ptr, action, x, y + Math.min(i, 60) * (down ? 10 : -10));
		}
		Screens.settle();
	}

	static String block(VehicleDetailActivity detail) {
		// The technicalData row's title names whichever equipment block is selected at the moment.
		return ((TextView) row(detail, "technicalData").findViewById(R.id.tvVehicleDetailEquipmentTitle)).getText().toString();
	}

	@Test
	public void detailOfTheChosenVehicleStepsToTheNextAndPreviousOne() {
		VehicleDetailActivity detail = openDetail().get();
		assertEquals("BMW 530E IPERFORMANCE LIMOUSINE", Screens.title(detail));
		assertNotNull(Screens.findText(row(detail, "keyValueItems"), "62.500"));

		// The first vehicle has no predecessor, so pulling down only shows a toast.
		pull(detail, true);
		assertEquals("kein vorheriges Fahrzeug vorhanden", ShadowToast.getTextOfLatestToast());
		// Pulling up at the list's end steps to the next vehicle of the search result.
		pull(detail, false);
		assertEquals("BMW 330I LIMOUSINE M SPORT", Screens.title(detail));
		pull(detail, true);
		assertEquals("BMW 530E IPERFORMANCE LIMOUSINE", Screens.title(detail));
	}

	@Test
	public void favouriteToggleIsStoredInTheUserSettings() {
		VehicleDetailActivity detail = openDetail().get();
		Screens.findText(row(detail, "menuImages"), "Merken").performClick();
		assertEquals("Fahrzeug zu Favoritenliste hinzugefügt.", ShadowToast.getTextOfLatestToast());
		// The vehicle's id is saved to the favourite list of the user settings.
		assertTrue(UserSettingsManager.isVehicleInFavoriteList(1006, context));

		// After saving, the same button reads "Gemerkt", and clicking it removes the vehicle
		// again.
		Screens.findText(row(detail, "menuImages"), "Gemerkt").performClick();
		assertFalse(UserSettingsManager.isVehicleInFavoriteList(1006, context));
	}

	@Test
	public void equipmentButtonsSwapTheShownBlock() {
		VehicleDetailActivity detail = openDetail().get();
		assertEquals("Ausstattung", block(detail));
		// The buttons are matched by the start of their label text, since findText is given only
		// part of it.
		Screens.findText(row(detail, "buttonsAusstattung"), "Serien").performClick();
		assertEquals("Serienausstattung", block(detail));
		Screens.findText(row(detail, "buttonsAusstattung"), "Aus-").performClick();
		assertEquals("Ausstattung", block(detail));
		Screens.findText(row(detail, "buttonsAusstattung"), "Technische").performClick();
		assertEquals("Technische Daten", block(detail));
	}

	@Test
	public void rotatingShowsThePicturesFullScreenAndKeepsThePage() {
		ActivityController<VehicleDetailActivity> detail = openDetail();
		// Changing the qualifier alone does not notify the activity, so onConfigurationChanged is
		// called by hand with the new configuration.
		RuntimeEnvironment.setQualifiers("+land");
		detail.get().onConfigurationChanged(detail.get().getResources().getConfiguration());
		// Pausing the detail screen lets the test follow the landscape screen it started, as after
		// a real switch.
		detail.pause();
		ActivityController<VehicleDetail_Landscape_Activity> landscape = Screens.follow(detail.get(),
				VehicleDetail_Landscape_Activity.class);
		ViewPager pager = (ViewPager) landscape.get().findViewById(R.id.viewPagerLandscape);
		// The landscape pager shows one page per picture of this vehicle.
		assertEquals(3, pager.getAdapter().getCount());
		// Page 2 is the last of the three, so a reset to 0 on return would fail the final check.
		pager.setCurrentItem(2);
		landscape.pause();
		detail.resume();
		// Resuming the detail screen must carry the page chosen in landscape over to its own
		// pager.
		assertEquals(2, detail.get().adapter_2.pager.getCurrentItem());
	}

	@Test
	public void aDetailThatAndroidRebuildsFromItsSavedStateShowsTheVehicleAgain() {
		ActivityController<VehicleDetailActivity> detail = openDetail();
		detail.recreate(); // as after Android ended the app in the background: its picture pages are restored too
		Screens.settle();
		assertEquals("BMW 530E IPERFORMANCE LIMOUSINE", Screens.title(detail.get()));
		// The restored picture pages must match the vehicle's picture count.
		assertEquals(3, detail.get().adapter_2.pager.getAdapter().getCount());
	}

	@Test
	public void warrantyRowOpensTheWarrantyPage() {
		VehicleDetailActivity detail = openDetail().get();
		row(detail, "warranty").performClick();
		Activity warranty = Screens.follow(detail);
		assertTrue(warranty instanceof WarrantyInfo_Activity);
		assertEquals("PORSCHE APPROVED", Screens.title(warranty));
	}

	@Test
	public void enquiryByMailReachesTheDealerAndByPhoneCalls() {
		VehicleDetailActivity detail = openDetail().get();
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		// Item 1 of the bottom bar's chooser opens the enquiry form.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "per E-Mail"
		CarReqeustActivity request = (CarReqeustActivity) Screens.follow(detail);
		// The form is prefilled with the name of the chosen vehicle.
		assertNotNull(Screens.findText(request, "BMW 530e iPerformance Limousine"));
		((TextView) request.findViewById(R.id.etCarRequestName)).setText("Erika Muster");
		((TextView) request.findViewById(R.id.etCarRequestEmail)).setText("erika@example.org");
		request.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();
		// The first mail request recorded by StandIn is the one sent by this form.
		Map<String, String> mail = StandIn.mails().get(0);
		assertEquals("SendInquiryMail", mail.get("Method"));
		// The vehicle id travels as the string "1006".
		assertEquals("1006", mail.get("VehicleId"));
		assertEquals("verkauf@autohaus-beispiel.example", mail.get("EmailTo"));
		assertEquals("erika@example.org", mail.get("Email"));
		// The form closes itself once the mail has been sent.
		assertTrue(request.isFinishing());

		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "per Telefon"
		// Item 0 starts a confirmed call intent instead of a form.
		Intent call = Screens.confirm(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the dealer's number in international format.
		assertEquals("tel:+49521000000", call.getData().toString());
	}
}
