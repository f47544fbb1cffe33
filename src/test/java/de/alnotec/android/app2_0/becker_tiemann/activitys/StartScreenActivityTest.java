/*
 * Tests the start screen. A first start sends the user to dealer selection, and choosing a dealer
 * fills the cache and leads to the menu. Once a dealer is chosen, the start goes straight to the
 * menu. Without a network, only a dialog is shown. Further tests check that user settings keep
 * their cms types and that the cache's active document ids are grouped by app cms type, and
 * grouped once only. Screens.chooseDealer runs the whole first-start path, so tests that need a
 * chosen dealer begin with it.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CacheDataItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

@RunWith(AppTestRunner.class)
public class StartScreenActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Screens.prepare();
	}

	@Test
	public void firstStartAsksForTheDealerThenShowsTheMenuWithTheStandInsData() {
		// Screens.follow returns the screen the start screen opened, which on a first start is the
		// dealer selection.
		Activity shown = Screens.follow(Screens.start(StartScreenActivity.class));
		assertEquals(LocationSelectionFirstStartActivity.class, shown.getClass());
		assertNotNull(Screens.findText(shown, "Autohaus Beispiel"));

		Screens.chooseDealer();
		CacheDataItem cache = CacheDataManager.getCacheDataItem(context);
		// Choosing the dealer must fill contact, team, manufacturer and short-code data, not just
		// the document ids.
		assertFalse(cache.getLocationContact().isEmpty());
		assertFalse(cache.getLocationTeam().isEmpty());
		assertFalse(cache.getManufacturerItemsAll().isEmpty());
		assertFalse(cache.getKuerzelIdList().isEmpty());
		// The selection screen itself starts the menu once the cache is built.
		assertEquals(MenuActivity.class, Screens.follow(shown).getClass());
	}

	@Test
	public void secondStartGoesStraightToTheMenu() {
		Screens.chooseDealer();
		assertEquals(MenuActivity.class, Screens.follow(Screens.start(StartScreenActivity.class)).getClass());
	}

	@Test
	public void withoutConnectionItOnlyShowsTheDialog() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the start screen's connectivity check fail.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StartScreenActivity start = Screens.start(StartScreenActivity.class);

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// No next activity means the start screen stayed put behind its dialog.
		assertNull(shadowOf(start).getNextStartedActivity());
		// Nothing was loaded, so no cache item was ever stored.
		assertNull(CacheDataManager.getCacheDataItem(context));
	}

	@Test
	public void settingsKeepTheirCmsTypesThroughSaveAndLoad() {
		Screens.chooseDealer();
		// The settings are read back through UserSettingsManager, so the stored form must keep
		// every type active.
		UserSettings settings = UserSettingsManager.getUserSettingsItem(context);
		for (HashMap<String, Object> type : Settings.cmsTypeList()) {
			assertTrue(settings.isCmsTypeActive(type));
		}
		// The News cms type has exactly one active entry after the dealer is chosen.
		assertEquals(1, settings.getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS").size());
	}

	@Test
	public void choosingTheDealerAgainRegroupsTheActiveDocumentIdsOnce() {
		Activity choice = Screens.chooseDealer();
		// The groups are captured after the first choice so that a second choice can be compared
		// with them.
		ArrayList<HashMap<String, Object>> groups = CacheDataManager.getCacheDataItem(context).getActiveDocumentIdList();
		((TableLayout) choice.findViewById(R.id.tableLayout_locationSelection)).getChildAt(0).performClick();
		Screens.settle();
		// The grouping must be the same after the second pass, so regrouping already grouped ids
		// would fail here.
		assertEquals(groups, CacheDataManager.getCacheDataItem(context).getActiveDocumentIdList());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void activeDocumentIdsAreRegroupedByAppCmsType() {
		Screens.chooseDealer();
		ArrayList<HashMap<String, Object>> groups = CacheDataManager.getCacheDataItem(context).getActiveDocumentIdList();
		assertEquals("CONST_HOME_MENU_NEWS", groups.get(0).get("cmsType"));
		// Each group maps "activeDocumentIds" to a list; the unchecked cast relies on that layout.
		Object firstId = ((ArrayList<Object>) groups.get(0).get("activeDocumentIds")).get(0);
		// The ids must be stored as Integer objects; a Long or String id fails this class check.
		assertEquals(Integer.class, firstId.getClass());
	}
}
