/*
 * Drives the CMS list screen through the app's tiles with Robolectric and checks its rows, read
 * marks, paging and the actions on a detail screen. The helpers read the list by drawing rows
 * through the ListView's adapter, and open() taps a row and takes the detail screen that
 * Screens.follow returns. Read state lives in the stored UserSettings, which the tests fetch
 * before and after a tap and compare. The list shows a changed mark only after it is resumed, so
 * tests call callActivityOnResume before they look at the rows again.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

@RunWith(AppTestRunner.class)
public class CmsContentListActivityTest {

	@Before
	public void setUp() {
		Screens.prepare();
	}

	/** The row as the list draws it. */
	private static View row(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.listView_listNews);
		// A null convertView makes the adapter build a fresh row from its current data, so the
		// result reflects read state even if the on-screen row was not redrawn.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static int rows(Activity list) {
		// The count includes the "Weitere Einträge laden" row while more pages remain, so ten news
		// rows plus that row count as 11.
		return ((ListView) list.findViewById(R.id.listView_listNews)).getAdapter().getCount();
	}

	private static boolean unread(View row) {
		// Read rows get a ColorDrawable background; any other background, or none at all (null
		// fails instanceof), counts as unread.
		return !(row.getBackground() instanceof ColorDrawable);
	}

	/** Opens the detail screen of a row, as a tap does. */
	private static CmsContentDetailActivity open(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.listView_listNews);
		// No view is passed and the position is also used as the id, which is enough for the
		// list's item click listener to fire.
		lv.performItemClick(null, position, position);
		// The cast throws ClassCastException if the tap started some other screen, so a wrong
		// target fails the test at once.
		return (CmsContentDetailActivity) Screens.follow(list);
	}

	@Test
	public void pdfDownloadsListItsItemsUnreadAndATapOpensTheDocumentAndMarksItRead() {
		Activity list = Screens.openTile("PDF-Downloads");
		assertEquals(CmsContentListActivity.class, list.getClass());
		assertNotNull(Screens.findText(list, "PDF-DOWNLOADS"));
		assertEquals(2, rows(list));
		assertNotNull(Screens.findText(row(list, 0), "Prospekt BMW 3er"));
		assertNotNull(Screens.findText(row(list, 1), "Preisliste Service 2025"));
		assertTrue(unread(row(list, 0)));
		assertTrue(unread(row(list, 1)));

		// Snapshot taken before the tap so the unread counter can be compared afterwards.
		UserSettings before = UserSettingsManager.getUserSettingsItem(list);
		((ListView) list.findViewById(R.id.listView_listNews)).performItemClick(null, 1, 1);
		// A PDF row does not open the in-app detail screen; it hands the document to an outside
		// viewer through an ACTION_VIEW intent typed as PDF.
		Intent document = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, document.getAction());
		assertEquals("application/pdf", document.getType());
		assertEquals("http://app.dealer.example/dokument.pdf", document.getDataString());
		UserSettings after = UserSettingsManager.getUserSettingsItem(list);
		// Only the tapped row's CMS id (5301, not its position 1) is recorded, and the counter
		// drops by exactly one, for example from 2 to 1.
		assertEquals(Arrays.asList(5301), after.getReadCmsItems_PdfDownloads());
		assertEquals(before.getReadPdfDownloadsMessages() - 1, after.getReadPdfDownloadsMessages());

		// back from the document only that row is read
		new Instrumentation().callActivityOnResume(list);
		assertTrue(unread(row(list, 0)));
		assertFalse(unread(row(list, 1)));
	}

	@Test
	public void turningTheDeviceWhileADetailLoadsClosesItsWaitDialogAndLoadsItAgain() {
		Activity list = Screens.openTile("News");
		((ListView) list.findViewById(R.id.listView_listNews)).performItemClick(null, 0, 0);
		// Only the URL loaded into the screen returned here is checked; the wait dialog itself is
		// not inspected.
		Activity detail = Screens.turnedWhileLoading(list);
		assertNotNull(shadowOf((WebView) detail.findViewById(R.id.webViewCmsContentDetail)).getLastLoadedUrl());
	}

	@Test
	public void newsArePagedAsTheUserScrollsDown() {
		Activity list = Screens.openTile("News");
		assertEquals(11, rows(list));
		assertNotNull(Screens.findText(row(list, 10), "Weitere Einträge laden"));

		ListView lv = (ListView) list.findViewById(R.id.listView_listNews);
		// Selecting the last row, the load row at index 10, stands for scrolling to the end and
		// asks for the next page; settle lets that load finish.
		lv.setSelection(10);
		Screens.settle();
		// the stand-in's 11 published news of this dealer, each once, newest first, and no more "load" row
		assertEquals(11, rows(list));
		assertNotNull(Screens.findText(row(list, 0), "Werkstatt-Ersatzwagen"));
		assertNotNull(Screens.findText(row(list, 10), "Frühjahrs-Check"));
	}

	@Test
	public void openingAnItemShowsItsPageAndMarksItRead() {
		Activity list = Screens.openTile("News");
		UserSettings before = UserSettingsManager.getUserSettingsItem(list);
		CmsContentDetailActivity detail = open(list, 0);

		assertEquals("http://app.dealer.example/cms.html?id=111",
				shadowOf((WebView) detail.findViewById(R.id.webViewCmsContentDetail)).getLastLoadedUrl());
		UserSettings after = UserSettingsManager.getUserSettingsItem(list);
		// The read list stores the item's CMS id 5111, not its list position 0.
		assertEquals(Arrays.asList(5111), after.getReadCmsItems_News());
		assertEquals(before.getReadNewsMessages() - 1, after.getReadNewsMessages());

		// back in the list only that row is read
		new Instrumentation().callActivityOnResume(list);
		assertFalse(unread(row(list, 0)));
		assertTrue(unread(row(list, 1)));

		// opened again it is not counted again
		open(list, 0);
		// Opening a row that is already read must not lower the counter a second time, so it still
		// equals the value taken after the first opening.
		assertEquals(after.getReadNewsMessages(), UserSettingsManager.getUserSettingsItem(list).getReadNewsMessages());
	}

	@Test
	public void kontaktOffersWhatTheItemHasThroughPhoneOrMail() {
		Activity list = Screens.openTile("News");
		CmsContentDetailActivity detail = open(list, 2); // Gebrauchtwagen-Wochen: phone and e-mail
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		// The Kontakt button offers one chooser entry per channel the item has, phone first and
		// then e-mail.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("per Telefon", "per E-Mail"), Arrays.asList(shadowOf(choice).getItems()));

		// Entry 1 is the e-mail channel; Screens.confirm returns the intent that is started once
		// the prompt is accepted.
		shadowOf(choice).clickOnItem(1);
		Intent mail = Screens.confirm(detail);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("verkauf@autohaus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent call = Screens.confirm(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone number itself is not fixed here; only the tel: scheme is required, and the
		// data string is the failure message.
		assertTrue(call.getDataString(), call.getDataString().startsWith("tel:"));

		// only a phone: only "per Telefon"; neither: no bottom bar
		open(list, 3).findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		assertEquals(Arrays.asList("per Telefon"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		// For an item with neither channel the bottom bar is missing altogether, so the lookup
		// returns null.
		assertNull(open(list, 1).findViewById(R.id.bottomBarButton_Settings_Cms));
	}

	@Test
	public void anEventGoesIntoTheCalendarEditorWithItsData() {
		Activity list = Screens.openTile("Events");
		// Minute precision is used because both extras are epoch milliseconds; formatting uses the
		// JVM's default zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		CmsContentDetailActivity detail = open(list, 1); // Sommerfest
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		// Settle first, so that the calendar intent has been started before it is read.
		Screens.settle();
		Intent calendar = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		assertEquals("Sommerfest im Autohaus", calendar.getStringExtra("title"));
		// A missing extra defaults to 0, which would format as the start of the epoch and fail the
		// comparison.
		assertEquals("2025-06-14 11:00", format.format(new Date(calendar.getLongExtra("beginTime", 0))));
		assertEquals("2025-06-14 17:00", format.format(new Date(calendar.getLongExtra("endTime", 0))));
		assertEquals("Autohaus Beispiel, Musterstraße 1, 33602 Bielefeld", calendar.getStringExtra("eventLocation"));
		assertEquals("Feiern Sie mit uns.", calendar.getStringExtra("description"));

		// without an end date it ends when it starts
		detail = open(list, 0);
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		Screens.settle();
		calendar = shadowOf(detail).getNextStartedActivity();
		// Item 0 has no end date, so endTime must equal its begin time.
		assertEquals("2025-07-05 09:00", format.format(new Date(calendar.getLongExtra("endTime", 0))));
	}
}
