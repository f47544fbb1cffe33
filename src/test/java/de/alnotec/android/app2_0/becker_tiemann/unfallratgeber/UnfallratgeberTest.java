/*
 * Tests the accident helper screen and the emergency call it shares with the menu's "Notruf" tile.
 * The emergency dialog's item 2 asks before calling 112. The helper's buttons start the checklist,
 * Clever Repair or the flashlight, and a toast refuses the flashlight when the device has no
 * camera flash. Every button press is tracked as a page view. The flashlight screen must keep the
 * torch on while its preview surface exists and release the camera when the user leaves.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.StandIn;
import de.alnotec.android.app2_0.becker_tiemann.clever_repair.CleverRepair;

@RunWith(AppTestRunner.class)
public class UnfallratgeberTest {

	@Before
	public void setUp() {
		Screens.prepare();
	}

	@Test
	public void emergencyCall112FromTheMenuTileAndFromTheAccidentHelper() {
		Activity menu = Screens.follow(Screens.chooseDealer());
		Screens.openTile(menu, "Notruf");
		// The tile opens the emergency dialog on the menu itself, so the same check runs against
		// the menu and later against the helper.
		assertCallsRescueService(menu);

		Screens.openTile(menu, "Unfallratgeber");
		Activity helper = Screens.follow(menu);
		helper.findViewById(R.id.imageButton_notruf).performClick();
		assertCallsRescueService(helper);
	}

	private static void assertCallsRescueService(Activity activity) {
		// Item 2 is the rescue service entry, and choosing it opens a confirmation dialog.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Wollen Sie den Rettungsdienst anrufen?"));
		assertNull("nothing is dialled before the confirmation", shadowOf(activity).getNextStartedActivity());
		Intent call = Screens.confirm(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:112", call.getDataString());
	}

	@Test
	public void buttonsOpenTheirScreensAndAreTracked() {
		// StandIn.reset drops earlier records, so only the hits from the taps below are counted.
		Activity helper = Screens.openTile("Unfallratgeber");
		StandIn.reset();

		helper.findViewById(R.id.imageButton_notruf).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
		helper.findViewById(R.id.imageButton_ratgeber).performClick();
		assertOpens(helper, Ratgeber.class, "Checkliste");
		helper.findViewById(R.id.imageButton_cleverRepair).performClick();
		assertOpens(helper, CleverRepair.class, "Clever Repair");

		// The flash feature decides the outcome: with it, the flashlight screen starts with no
		// ViewTitle, and without it a toast appears and nothing starts.
		PackageManager packages = helper.getPackageManager();
		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		helper.findViewById(R.id.imageButton_taschenlampe).performClick();
		assertOpens(helper, FlashlightActivity.class, null);
		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		helper.findViewById(R.id.imageButton_taschenlampe).performClick();
		assertNull(shadowOf(helper).getNextStartedActivity());
		assertEquals("diese Funktion unterstützt Ihr Handy nicht", ShadowToast.getTextOfLatestToast());

		// Settled first so pending work from the taps has run before the tracking hits are read.
		Screens.settle();
		List<String> pages = new ArrayList<String>();
		for (Map<String, String> hit : StandIn.trackingHits()) {
			pages.add(hit.get("action_name"));
		}
		// Two flashlight hits are expected, one for each tap, including the refused one.
		assertEquals(2, Collections.frequency(pages, "Seitenaufruf - Unfallratgeber/Taschenlampe"));
		assertTrue(pages.toString(), pages.containsAll(Arrays.asList("Seitenaufruf - Unfallratgeber/Notruf",
				"Seitenaufruf - Unfallratgeber/Checkliste", "Seitenaufruf - Unfallratgeber/Clever Repair")));
	}

	/**
	 * A null title means the started intent carries no ViewTitle extra.
	 */
	private static void assertOpens(Activity from, Class<?> screen, String title) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(title, next.getStringExtra("ViewTitle"));
	}

	@Test
	public void torchIsOnWhileShownAndReleasedWhenLeft() {
		FlashlightActivity flashlight = Screens.start(FlashlightActivity.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) flashlight.findViewById(R.id.cpPrieview)).getFakeSurfaceHolder();
		// The holder's callbacks are fired by hand, as no real surface is created here. The
		// flashlight screen opens the camera and preview only then.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reads the screen's private "camera" field to check the camera it opened.
		Camera camera = ReflectionHelpers.getField(flashlight, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(holder, shadowOf(camera).getPreviewDisplay());

		// Leaving with back must stop the preview, release the camera and finish the screen.
		flashlight.onBackPressed();
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(flashlight.isFinishing());
	}
}
