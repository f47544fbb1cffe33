/*
 * Checks the "Informationen" tile: each row opens a details screen whose WebView page and tracking
 * hits are checked, one screen switches tracking off and on, and another opens the contact form
 * used for feedback. setUp opens the tile first and only then calls StandIn.reset, so hits from
 * getting there are not counted. Tests reset again before a step whose hits must be counted from
 * zero. open() taps a row, settles and takes the started screen from Screens.follow.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.StandIn;

/** The "Informationen" tile: its pages, the tracking switch, the feedback form. */
@RunWith(AppTestRunner.class)
public class InformationTest {

	private Activity information;

	@Before
	public void setUp() {
		Screens.prepare();
		information = Screens.openTile("Informationen");
		StandIn.reset();
	}

	/** Taps a row of the information screen and opens the screen it starts. */
	private Activity open(int row) {
		information.findViewById(row).performClick();
		// Settling lets the click's work finish before the started screen is followed.
		Screens.settle();
		return Screens.follow(information);
	}

	private static String page(Activity details) {
		// The WebView's last loaded URL tells which page the details screen showed.
		return shadowOf((WebView) details.findViewById(R.id.webView_information_details)).getLastLoadedUrl();
	}

	@Test
	public void rowsOpenTheirPagesTrackedUnderInformationen() {
		assertEquals("Version 2.0", ((TextView) information.findViewById(R.id.tvInformation_version)).getText().toString());
		assertEquals("http://ipk.appmaker.example/cardealer/imprint_android.html", page(open(R.id.information_tableRow_impressum)));
		assertEquals("http://ipk.appmaker.example/cardealer/dataprivacy_android.html", page(open(R.id.information_tableRow_datenschutz)));
		Activity version = open(R.id.information_tableRow_version);
		assertEquals("http://ipk.appmaker.example/cardealer/version_android.html", page(version));
		assertNotNull(Screens.findText(version, "VERSIONSINFORMATIONEN"));
		// The version page is a details screen without the bottom bar, unlike the tracking page.
		assertEquals(View.GONE, version.findViewById(R.id.informationDetailsBottomBar).getVisibility());

		String[] expected = { "Impressum", "Datenschutz", "Version" };
		// Exactly three hits, one per page opened above and in the same order.
		assertEquals(3, StandIn.trackingHits().size());
		for (int i = 0; i < 3; i++) {
			assertEquals("Seitenaufruf - Informationen/" + expected[i], StandIn.trackingHits().get(i).get("action_name"));
		}
	}

	@Test
	public void theTrackingSwitchStopsAndRestartsTracking() {
		Activity tracking = open(R.id.information_tableRow_tracking);
		assertEquals("http://ipk.appmaker.example/cardealer/tracking_android.html", page(tracking));
		assertEquals(View.VISIBLE, tracking.findViewById(R.id.linearLayoutBottomBarTracking).getVisibility());
		ImageView button = (ImageView) tracking.findViewById(R.id.buttonTracking);
		// The resource id the drawable was created from shows the switch state, which starts as
		// on.
		assertEquals(R.drawable.on, shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		assertEquals(R.drawable.off, shadowOf(button.getDrawable()).getCreatedFromResId());
		// Reset after switching off, so any hit counted next would come from the page opened while
		// tracking is off.
		StandIn.reset();
		open(R.id.information_tableRow_impressum);
		assertTrue(StandIn.trackingHits().isEmpty());

		button.performClick();
		assertEquals(R.drawable.on, shadowOf(button.getDrawable()).getCreatedFromResId());
		open(R.id.information_tableRow_impressum);
		// One hit, from the page opened after switching back on, since the hits were cleared
		// before the page opened while off.
		assertEquals(1, StandIn.trackingHits().size());
	}

	/** The text field of the form row at this list position, as the list shows it. */
	private static EditText field(Activity form, int position) {
		ListView list = (ListView) form.findViewById(R.id.listView_contactManagerForm);
		// The row is drawn fresh through the adapter; positions 1 and 3 are the e-mail and
		// feedback fields in the tests below.
		return (EditText) list.getAdapter().getView(position, null, list).findViewById(R.id.etContactFormRowValue);
	}

	private static void send(Activity form) {
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();
	}

	@Test
	public void feedbackIsRefusedWithoutItsRequiredTextThenMailedAndResetClearsIt() {
		Activity form = open(R.id.information_tableRow_feedback);
		assertEquals(ContactFormManagerActivity.class, form.getClass());
		// The asterisk marks the feedback field as required.
		assertNotNull(Screens.findText(form, "Feedback *"));

		field(form, 1).setText("kunde@example.org");
		send(form);
		// Only the e-mail field is filled, so sending is refused with a dialog and nothing is
		// mailed.
		assertEquals("Bitte alle Pflichtfelder ausfüllen", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(StandIn.mails().isEmpty());

		field(form, 3).setText("Tolle App");
		send(form);
		assertEquals(1, StandIn.mails().size());
		Map<String, String> mail = StandIn.mails().get(0);
		assertEquals("Android App Anfrage: Feedback", mail.get("Subject"));
		assertEquals("YOUR_CUSTOMER_ID", mail.get("Guid"));
		// The message is passed as the failure text so a mismatch shows the whole mail.
		assertTrue(mail.get("Message"), mail.get("Message").contains("Feedback: Tolle App"));
		assertTrue(mail.get("Message"), mail.get("Message").contains("kunde@example.org"));
		assertEquals("Die Anfrage wurde erfolgreich verschickt.", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		assertEquals("", field(form, 1).getText().toString());
		assertEquals("", field(form, 3).getText().toString());
		// With both fields cleared by reset the form is refused again, so the mail count stays at
		// 1.
		send(form);
		assertEquals(1, StandIn.mails().size());
	}
}
