/*
 * Tests the settings screen opened from a content list's bottom bar: the dealer row, each
 * section's type rows with their check marks, what toggling a type saves and later loads, and what
 * choosing the dealer again resets. The helpers open the screen and rebuild adapter rows on
 * demand. They read a type's state from the bitmap in its image cell and list the cache's groups
 * in order. The adapter lays out the dealer at row 1, then a header and a type table per section,
 * so section i has its header at 2 + 2i and its types at 3 + 2i. Each test clicks, then calls
 * Screens.settle so background work and its UI callbacks finish before asserting.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from what Screens.prepare sets up.
		Screens.prepare();
	}

	/** The settings, opened from the bottom bar of a CMS list. */
	private static SettingsActivity openSettings(Activity list) {
		list.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		// Screens.follow returns the screen the list started; the cast fails with
		// ClassCastException if the click opened anything else.
		return (SettingsActivity) Screens.follow(list);
	}

	private static View row(SettingsActivity settings, int position) {
		ListView lv = (ListView) settings.findViewById(R.id.listView_listSettings);
		// A null convertView makes the adapter inflate a new row on every call, so each read shows
		// the adapter's current data rather than a view drawn earlier.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The first type of the section whose content row is at this position. */
	private static TableRow typeRow(SettingsActivity settings, int position) {
		// Child 0 of the section's table is its first type; the tests only look at that one.
		return (TableRow) ((TableLayout) row(settings, position).findViewById(R.id.settingsTableLayout)).getChildAt(0);
	}

	/**
	 * The image sits in cell 1 of the type row; the cast assumes the adapter always sets a
	 * BitmapDrawable there, checked or not.
	 */
	private static boolean checked(TableRow type) {
		// unchecked rows show an empty bitmap
		return ((BitmapDrawable) ((ImageView) type.getChildAt(1)).getDrawable()).getBitmap() != null;
	}

	/** The app cms types of the cache's active document ids. */
	private ArrayList<Object> cachedTypes() {
		ArrayList<Object> types = new ArrayList<Object>();
		// Needs a cache item to exist, so callers first run a start; the loop keeps the cache's
		// group order, which the tests compare against ordered lists.
		for (HashMap<String, Object> group : CacheDataManager.getCacheDataItem(context).getActiveDocumentIdList()) {
			types.add(group.get("cmsType"));
		}
		return types;
	}

	@Test
	public void showsTheDealerAndEachSectionsTypesChecked() {
		SettingsActivity settings = openSettings(Screens.openTile("News"));

		assertNotNull(Screens.findText(settings, "EINSTELLUNGEN"));
		assertNotNull(Screens.findText(row(settings, 1), "Niederlassung"));
		assertNotNull(Screens.findText(row(settings, 1), "Autohaus Beispiel"));
		String[] sections = {"News", "Events", "PDF-Downloads", "Serviceangebote", "Zubehörangebote"};
		// With the layout above, i = 2 ("PDF-Downloads") has its header at row 6 and its type
		// table at row 7.
		for (int i = 0; i < sections.length; i++) {
			assertNotNull(Screens.findText(row(settings, 2 + 2 * i), sections[i]));
			TableRow type = typeRow(settings, 3 + 2 * i);
			// The section name is the assertion message, so a failure names the section that lacks
			// the type.
			assertNotNull(sections[i], Screens.findText(type, "Musterfirma Nordstadt"));
			assertTrue(checked(type));
		}
	}

	@Test
	public void togglingATypeSavesItStaysAtItsSectionAndChangesWhatIsLoaded() {
		Activity list = Screens.openTile("Events");
		SettingsActivity settings = openSettings(list);
		// Events is section 1, so its header is row 4 and its type table is row 5.
		typeRow(settings, 5).performClick();
		Screens.settle();

		assertFalse(checked(typeRow(settings, 5)));
		// Row 3 is the News type; toggling Events must leave it checked.
		assertTrue(checked(typeRow(settings, 3)));
		// Position 4 is the Events header, so after the rebuild the list is scrolled to the
		// toggled section instead of jumping to the top.
		assertEquals(4, ((ListView) settings.findViewById(R.id.listView_listSettings)).getFirstVisiblePosition());
		assertTrue(UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_EVENTS").isEmpty());

		// back in the events list: nothing to load
		new Instrumentation().callActivityOnResume(list);
		// Calling onResume directly makes the events list read the changed settings again; with no
		// active Events type, its adapter ends up with no rows.
		assertEquals(0, ((ListView) list.findViewById(R.id.listView_listNews)).getAdapter().getCount());
		assertNotNull(Screens.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Keine Einträge vorhanden"));

		// the next start loads the cache without events
		Screens.start(StartScreenActivity.class);
		// The cache is rebuilt at the next start from the active types only, and the remaining
		// sections keep their menu order.
		assertEquals(Arrays.asList("CONST_HOME_MENU_NEWS", "CONST_HOME_MENU_PDFDOWNLOADS", "CONST_HOME_MENU_SERVICEOFFERS",
				"CONST_HOME_MENU_ACCESSORYOFFERS"), cachedTypes());

		// tapped again it is on again
		typeRow(settings, 5).performClick();
		Screens.settle();
		assertTrue(checked(typeRow(settings, 5)));
	}

	@Test
	public void theShownListKeepsItsRowsWhileATypeIsToggled() {
		SettingsActivity settings = openSettings(Screens.openTile("News"));
		ListView list = (ListView) settings.findViewById(R.id.listView_listSettings);
		// The row count is taken before the toggle so it can be compared while the result is still
		// pending.
		int rows = list.getAdapter().getCount();
		// the toggle's background work is done, the UI thread has not yet taken its result
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		typeRow(settings, 3).performClick();
		// Only the background half has run at this point, so an unchanged count shows that the
		// shown list's data is not changed off the UI thread.
		assertEquals(rows, list.getAdapter().getCount());

		// Settling runs the queued result on the main looper; only then does the row show as
		// unchecked.
		Screens.settle();
		assertFalse(checked(typeRow(settings, 3)));
	}

	@Test
	public void choosingTheDealerRebuildsSettingsAndCacheAndReturnsToTheMenu() {
		SettingsActivity settings = openSettings(Screens.openTile("News"));
		// News is turned off and the cache rebuilt, so the later check can show that choosing the
		// dealer restores it.
		typeRow(settings, 3).performClick();
		Screens.settle();
		Screens.start(StartScreenActivity.class);
		assertFalse(cachedTypes().contains("CONST_HOME_MENU_NEWS"));

		row(settings, 1).performClick();
		ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The chooser lists exactly one dealer, and clicking item 0 picks it.
		assertEquals(Arrays.asList("Autohaus Beispiel"), Arrays.asList(choice.getItems()));
		choice.clickOnItem(0);
		Screens.settle();

		// Choosing the dealer resets every cms type from Settings.cmsTypeList to active, including
		// the one turned off above.
		for (HashMap<String, Object> type : Settings.cmsTypeList()) {
			assertTrue(UserSettingsManager.getUserSettingsItem(context).isCmsTypeActive(type));
		}
		assertTrue(cachedTypes().contains("CONST_HOME_MENU_NEWS"));
		// The wait dialog opened for the rebuild must be closed once the work is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent menu = shadowOf(settings).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks only that bit, so other flags on the intent
		// do not affect the result.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
