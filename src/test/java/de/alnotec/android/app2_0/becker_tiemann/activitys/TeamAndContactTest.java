/*
 * Tests the contact and team screens by tapping the text a row shows rather than by position. The
 * tap helper climbs from the found text to its nearest clickable ancestor and clicks it. The open
 * helper also follows to the screen that click started. The member helpers walk from the team tile
 * through a location and a group down to one member's list row. The tests check the shown details,
 * the call, dial and mail intents, which buttons are disabled when a number is missing, and that
 * turning the device during a load still ends with loaded data.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;

@RunWith(AppTestRunner.class)
public class TeamAndContactTest {

	@Before
	public void setUp() {
		Screens.prepare();
	}

	@Test
	public void contactLocationShowsItsAddressAndCallsItsNumber() {
		// "Minden" is the row text on the contact list; open taps it and returns the detail screen
		// it starts.
		Activity contact = open(Screens.openTile("Kontakt"), "Minden");
		assertEquals(ContactActivity.class, contact.getClass());
		assertNotNull(((ImageView) contact.findViewById(R.id.imageViewContactDetails)).getDrawable());
		for (String shown : new String[] { "Autohaus Beispiel Minden", "Autohaus Beispiel GmbH & Co. KG", "Weserstraße 5",
				"32423 Minden", "Telefon: 0571 55555-0", "E-Mail: minden@autohaus.example" }) {
			// Each expected text is its own assertion message, so a failure names the missing
			// line.
			assertNotNull(shown, Screens.findText(contact, shown));
		}
		// The fax and website lines are GONE rather than empty, so they take no space on the
		// screen.
		assertEquals(View.GONE, contact.findViewById(R.id.textViewContactDetailsFax).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.textViewContactWebSite).getVisibility());

		contact.findViewById(R.id.bottomBar_Button_Telefon_contact).performClick();
		// Screens.confirm returns the intent started after the confirmation, here for the phone
		// button.
		Intent call = Screens.confirm(contact);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel: URI holds only the digits of the shown number; its spaces and hyphen are
		// removed.
		assertEquals("tel:0571555550", call.getDataString());

		// without the phone permission the dialer opens with the number
		shadowOf(contact.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		// With CALL_PHONE denied, the same button falls back from ACTION_CALL to ACTION_DIAL with
		// the same URI.
		contact.findViewById(R.id.bottomBar_Button_Telefon_contact).performClick();
		Intent dial = Screens.confirm(contact);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571555550", dial.getDataString());
	}

	@Test
	public void turningTheDeviceWhileLoadingClosesTheWaitDialogAndLoadsAgain() {
		// tap returns the list without following it, so Screens.turnedWhileLoading gets the screen
		// whose load is still running when the device turns.
		Activity contact = Screens.turnedWhileLoading(tap(Screens.openTile("Kontakt"), "Minden"));
		assertNotNull(Screens.findText(contact, "Weserstraße 5"));

		// The same check for the member screen, reached through the team list without following.
		Activity member = Screens.turnedWhileLoading(tapMember("Max Mustermann"));
		assertNotNull(Screens.findText(member, "Verkaufsberater Neuwagen"));
	}

	@Test
	public void contactWithoutNumberOffersOnlyEmail() {
		Activity contact = open(Screens.openTile("Kontakt"), "Lemgo");
		assertEquals(View.GONE, contact.findViewById(R.id.textViewContactDetailsTelefon).getVisibility());
		// Without a number, the phone button is disabled rather than hidden.
		assertFalse(contact.findViewById(R.id.bottomBar_Button_Telefon_contact).isEnabled());

		contact.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The menu key opens a chooser of contact ways; with no number only the e-mail entry is
		// offered.
		assertEquals(1, chooser.getItems().length);
		chooser.clickOnItem(0);
		Intent mail = Screens.confirm(contact);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_EMAIL is read as a String array holding the single address of this location.
		assertArrayEquals(new String[] { "lemgo@autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void teamLocationGroupAndMemberLeadToAnEmail() {
		Activity member = member("Max Mustermann");
		for (String shown : new String[] { "Max Mustermann", "Verkaufsberater Neuwagen", "Telefon: 0521 123456-10",
				"Mobil: 0171 1234567", "E-Mail: m.mustermann@autohaus.example" }) {
			assertNotNull(shown, Screens.findText(member, shown));
		}
		assertNotNull(((ImageView) member.findViewById(R.id.imageViewteamMember)).getDrawable());

		member.findViewById(R.id.bottomBarButtonTeamMember_Email).performClick();
		Intent mail = Screens.confirm(member);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "m.mustermann@autohaus.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void memberWithoutMobileNumberHasThatButtonDisabled() {
		// This member has a landline but no mobile number.
		Activity member = member("Erika Musterfrau");
		assertFalse(member.findViewById(R.id.bottomBarButton_TeamMember_Mobile).isEnabled());
		assertEquals(View.GONE, member.findViewById(R.id.textViewTeamMemberMobilTelefon).getVisibility());
		assertTrue(member.findViewById(R.id.bottomBarButtonTeamMember_Telefon).isEnabled());

		member.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The chooser drops the mobile entry and keeps phone and e-mail in that order.
		assertEquals("[per Telefon, per E-Mail]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	private Activity member(String name) {
		// tapMember leaves the click pending on the list; follow returns the member screen it
		// started.
		return Screens.follow(tapMember(name));
	}

	/** Team tile → location Bielefeld-Zentrum → group Verkauf → taps the list entry of this member; returns the list. */
	private Activity tapMember(String name) {
		Activity groups = open(Screens.openTile("Team"), "Bielefeld-Zentrum");
		assertNotNull(Screens.findText(groups, "Geschäftsführung"));
		Activity list = open(groups, "Verkauf");
		assertEquals(TeamListActivity.class, list.getClass());
		ListView members = list.findViewById(R.id.listView_listNews);
		View row = Screens.findText(list, name);
		// getPositionForView and performItemClick need the row itself, so the loop climbs until
		// the parent is the ListView; text outside the list ends in a NullPointerException once
		// getParent returns null.
		while (row.getParent() != members) {
			row = (View) row.getParent();
		}
		// A BitmapDrawable in the preview shows that the member's picture was loaded, not just
		// that a placeholder drawable was set.
		assertTrue(((ImageView) row.findViewById(R.id.previewImageCmsContent)).getDrawable() instanceof BitmapDrawable);
		int position = members.getPositionForView(row);
		// The position doubles as the item id, as the helper has no other id to pass.
		members.performItemClick(row, position, position);
		return list;
	}

	/** Taps the row showing this text and opens the screen it starts. */
	private Activity open(Activity from, String text) {
		return Screens.follow(tap(from, text));
	}

	/** Taps the row showing this text; returns the screen. */
	private static Activity tap(Activity from, String text) {
		View view = Screens.findText(from, text);
		// Text views usually carry no listener themselves, so this walks up to the first ancestor
		// that does; with none, the walk ends in a NullPointerException.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		return from;
	}
}
