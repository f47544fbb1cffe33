/*
 * Tests the accident checklist screen, Ratgeber, started directly with the "Checkliste" title.
 * Rows 1 to 4 each open a page for their topic that keeps this title, and a page's menu button
 * returns to MenuActivity. Row 5 asks for a location through a list dialog, then offers to report
 * the damage by phone or by mail. chooseLocation drives that dialog and returns the question
 * dialog that follows it.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;

@RunWith(AppTestRunner.class)
public class Ratgeber_UnfallstelleTest {

	/** The checklist as the accident helper opens it. */
	private static Ratgeber checklist() {
		// Passes the same ViewTitle extra that the accident helper's button sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ratgeber.class);
		intent.putExtra("ViewTitle", "Checkliste");
		return Screens.start(Ratgeber.class, intent);
	}

	@Test
	public void rowsOneToFourShowThePageOfTheirTopicAndGoToTheMenu() {
		Ratgeber checklist = checklist();
		int[] rows = { R.id.tableRow1_ratgeber, R.id.tableRow2_ratgeber, R.id.tableRow3_ratgeber, R.id.tableRow4_ratgeber };
		String[] points = { "Warndreieck", "stabile Seitenlage", "Aktenzeichen", "Kennzeichen" };
		Activity page = null;
		// Each row's page must keep the title and contain its topic phrase somewhere under the
		// content view. page keeps the last page, which is row 4's.
		for (int i = 0; i < rows.length; i++) {
			checklist.findViewById(rows[i]).performClick();
			page = Screens.follow(checklist);
			assertEquals("Checkliste", Screens.title(page));
			assertNotNull(points[i], Screens.findText(page.findViewById(android.R.id.content), points[i]));
		}

		// Only row 4's page has its menu button tested.
		page.findViewById(R.id.imageViewMenu_Subheadline).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		// Masking with the flag checks that CLEAR_TOP is set whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void rowFiveReportsTheDamageToTheChosenLocationByPhoneOrMail() {
		Ratgeber checklist = checklist();
		AlertDialog report = chooseLocation(checklist, "Minden");
		assertEquals("Wollen Sie Ihren Schaden dem Standort Minden melden?\nTelefon: +49 0000 0000-6\nE-Mail: minden@autohaus.example",
				shadowOf(report).getMessage().toString());
		// The positive answer dials the location. The number "+49 0000 0000-6" becomes
		// "tel:+49000000006": the plus is kept, and spaces and the hyphen are dropped.
		Intent call = Screens.confirm(checklist);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+49000000006", call.getDataString());

		// The negative button of the same question sends a mail to the location's address instead.
		chooseLocation(checklist, "Minden").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		Intent mail = shadowOf(checklist).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "minden@autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/**
	 * Presses row 5, picks the location by label and returns the dialog shown next, the report
	 * question. A label that is not listed gives index -1.
	 */
	private static AlertDialog chooseLocation(Ratgeber checklist, String location) {
		checklist.findViewById(R.id.tableRow5_ratgeber).performClick();
		AlertDialog locations = (AlertDialog) ShadowDialog.getLatestDialog();
		CharSequence[] items = shadowOf(locations).getItems();
		shadowOf(locations).clickOnItem(java.util.Arrays.asList(items).indexOf(location));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
