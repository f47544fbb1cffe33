/*
 * Exercises MenuActivity after a dealer has been chosen: a tile's screen reports its page view to
 * tracking, key-visual links lead into the app or out to the browser, and a changed stored app
 * version resets the search profile on start. The key visual is driven by calling the WebView
 * client's onPageFinished directly with a link, whose t parameter decides the target kind, h the
 * title and u the address.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.StandIn;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

@RunWith(AppTestRunner.class)
public class MenuActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Screens.prepare();
		Screens.chooseDealer();
	}

	@Test
	public void aTileOpensItsScreenWhosePageViewReachesTheTracking() {
		MenuActivity menu = Screens.start(MenuActivity.class);
		Screens.openTile(menu, "Team");

		// Following starts the tile's screen, whose page view is what produces the tracking hit.
		Screens.follow(menu);
		boolean tracked = false;
		for (Map<String, String> hit : StandIn.trackingHits()) {
			// Any hit will do, and hits from other screens do not matter as long as one names the
			// Team location list.
			tracked |= hit.get("action_name").contains("Team/Standortliste");
		}
		assertTrue(tracked);
	}

	@Test
	public void keyVisualLinksOpenTheCmsItemOrAskBeforeTheBrowser() {
		MenuActivity menu = Screens.start(MenuActivity.class);
		WebView keyVisual = (WebView) menu.findViewById(R.id.webView_keyVisual);

		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual,
				"http://app.dealer.example/keyvisual.php?t=cmsLink&h=Sommerfest&u=http://app.dealer.example/cms.htmlQUESTidEQUAL201");
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(CmsContentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Sommerfest", detail.getStringExtra("ViewTitle"));
		CmsContentItem item = detail.getParcelableExtra("cmsContentItem");
		assertEquals("http://app.dealer.example/cms.html?id=201", item.getContentUrl());

		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual,
				"http://app.dealer.example/keyvisual.php?t=browserLink&h=Webseite&u=http://app.dealer.example/");
		// A browser link first asks for confirmation; Screens.confirm returns the intent started
		// after it is accepted.
		Intent browser = Screens.confirm(menu);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.dealer.example/", browser.getDataString());
	}

	@Test
	public void aNewAppVersionResetsTheSearchProfileToTheDealersDefaults() {
		UserSettings settings = UserSettingsManager.getUserSettingsItem(context);
		settings.setAppVersion("1.9");
		// Storing an older version makes the next start see a version change.
		UserSettingsManager.setUserSettingsItem(settings, context);

		Screens.start(MenuActivity.class);

		settings = UserSettingsManager.getUserSettingsItem(context);
		// The version is updated to the running one and the search profile reset to the dealer's
		// defaults.
		assertEquals("2.0", settings.getAppVersion());
		assertEquals(Integer.valueOf(221), settings.getSearchProfile().getManufacturerId());
		assertEquals("YOUR_CUSTOMER_ID", settings.getSearchProfile().getGuidList().get(0));
	}
}
