/*
 * Tests the Clever Repair request form, opened from the dealer menu's tile. Camera and gallery are
 * simulated: the helpers open the photo menu, write a real JPEG where the form expects it, and
 * send the result back to the activity. The tests check which photo slot receives each picture and
 * what the sent mail contains. They also check that contact data is remembered, that a required
 * field blocks sending, what reset clears, and how unreadable photo files and a recreated activity
 * are handled. NATIVE graphics mode is set on the class so the bitmaps are really encoded and
 * decoded.
 */
package de.alnotec.android.app2_0.becker_tiemann.clever_repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.StandIn;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleverRepairTest {

	/**
	 * The dealer menu, set in setUp. open() taps its tile each time, so a test can open the form a
	 * second time from the same menu.
	 */
	private Activity menu;

	@Before
	public void setUp() {
		Screens.prepare();
		menu = Screens.follow(Screens.chooseDealer());
	}

	/**
	 * Taps the tile and returns the form activity that the tap started.
	 */
	private CleverRepair open() {
		Screens.openTile(menu, "Clever Repair");
		return (CleverRepair) Screens.follow(menu);
	}

	@Test
	public void requestWithTwoPhotosIsSentAndTheContactDataIsRemembered() throws Exception {
		CleverRepair form = open();
		assertEquals("Clever Repair", Screens.title(form));
		takePhoto(form);
		form.findViewById(R.id.imageButton3).performClick();
		choosePhoto(form);
		form.findViewById(R.id.imageButton4).performClick();
		takePhoto(form);
		// Item 2 of the photo menu deletes the photo just taken for the imageButton4 slot. Two
		// photos remain, which matches the "Attachments" value of "2".
		photoMenu(form).clickOnItem(2); // Foto löschen
		fill(form, "Minden");
		// Consent rows 1 and 3 are ticked and row 2 is left unticked, which gives "[X]", "[ ]",
		// "[X]" in the message.
		form.findViewById(R.id.tableRow1_datenschutz_cleverRepair).performClick();
		form.findViewById(R.id.tableRow3_datenschutz_cleverRepair).performClick();
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();

		List<Map<String, String>> mails = StandIn.mails();
		assertEquals(1, mails.size());
		Map<String, String> mail = mails.get(0);
		assertEquals("Android App Anfrage: Clever Repair", mail.get("Subject"));
		assertEquals("BeckerTiemannCleverRepairMinden", mail.get("EmailType"));
		assertEquals("2", mail.get("Attachments"));
		String message = mail.get("Message");
		// The ampersand appears escaped as "&amp;" in the mail text, while the remembered field
		// checked later holds the plain "Muster & Sohn".
		for (String part : new String[] { "Vorname: Erika", "Nachname: Muster &amp; Sohn", "letzte 7 Ziffern der Fahrgestellnummer: 1234567",
				"Standort: Minden", "Delle in der Tür", "[X] " + form.getString(R.string.fahrzeuganfrage_dateschutz_clickRow1),
				"[ ] " + form.getString(R.string.fahrzeuganfrage_dateschutz_clickRow2),
				"[X] " + form.getString(R.string.fahrzeuganfrage_dateschutz_clickRow3) }) {
			assertTrue(part, message.contains(part));
		}
		assertEquals("Die Anfrage wurde erfolgreich verschickt.", ShadowToast.getTextOfLatestToast());

		// Opening the form again shows the name and chassis number from the sent request, while
		// the damage description starts empty.
		CleverRepair again = open();
		assertEquals("Muster & Sohn", text(again, R.id.editText_nachname));
		assertEquals("1234567", text(again, R.id.editText_fahrgestellNr));
		assertEquals("", text(again, R.id.editText_schadensbeschreibung));
	}

	@Test
	public void requestIsRefusedWhileARequiredFieldIsEmpty() {
		CleverRepair form = open();
		// A null location skips the location dialog. Every text field is filled, so the missing
		// location is the only empty required field.
		fill(form, null);
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Screens.settle();

		assertEquals("Pflichtfelder", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The refused request records no mail.
		assertTrue(StandIn.mails().isEmpty());
	}

	@Test
	public void photoForSlotTwoKeepsSlotThreeAndResetClearsEverything() throws Exception {
		CleverRepair form = open();
		// A photo is chosen for the imageButton5 slot first and one is then taken for
		// imageButton4. The second must not overwrite the first.
		form.findViewById(R.id.imageButton5).performClick();
		choosePhoto(form);
		form.findViewById(R.id.imageButton4).performClick();
		takePhoto(form);
		assertFalse("slot 3 keeps its photo", shows(form, R.id.imageButton5, R.drawable.foto_hinzufuegen_over));
		fill(form, "Lemgo");
		form.findViewById(R.id.tableRow1_datenschutz_cleverRepair).performClick();

		// Reset must clear the text fields, the salutation, the photo slots and the consent rows.
		form.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		assertEquals("", text(form, R.id.editText_vorname));
		assertEquals("", text(form, R.id.textView_fahrzeuganfrage_pers_angaben_anrede_text));
		assertTrue(shows(form, R.id.imageButton5, R.drawable.foto_hinzufuegen));
		// After reset the main consent in row 1 is unticked, so a tap on row 2 alone must leave
		// its box showing checkbox_over.
		form.findViewById(R.id.tableRow2_datenschutz_cleverRepair).performClick();
		assertTrue("no sub-consent without the main one", shows(form, R.id.imageView_datenschutz_clickrow2_cleverRepair, R.drawable.checkbox_over));
		// With every slot empty after reset, the next photo goes into the highlighted first slot,
		// imageButton2. imageButton4 stays empty.
		takePhoto(form);
		assertFalse("the highlighted first slot gets the next photo", shows(form, R.id.imageButton2, R.drawable.foto_hinzufuegen_over));
		assertTrue(shows(form, R.id.imageButton4, R.drawable.foto_hinzufuegen));
	}

	@Test
	public void photoIsRefusedWhenItsFileCannotBeCreatedOrRead() throws Exception {
		CleverRepair form = open();
		File folder = new File(Environment.getExternalStorageDirectory(), ".temp");
		// A plain file named ".temp" sits where the form's folder would go, so the camera's target
		// file cannot be created.
		assertTrue(folder.createNewFile()); // the storage cannot hold the camera's folder
		photoMenu(form).clickOnItem(0);
		assertEquals("Das Foto konnte nicht angelegt werden.", ShadowToast.getTextOfLatestToast());
		// Because no file could be created, no camera activity is started.
		assertNull(shadowOf(form).getNextStartedActivity());

		photoMenu(form).clickOnItem(1);
		// The gallery returns a file that holds text, not an image, so loading it fails and the
		// first slot stays the highlighted empty one.
		File damaged = File.createTempFile("galerie", ".jpg");
		Files.write(damaged.toPath(), "kein Bild".getBytes());
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(damaged)));
		assertEquals("Das Foto konnte nicht geladen werden.", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(form, R.id.imageButton2, R.drawable.foto_hinzufuegen_over));
	}

	@Test
	public void photoArrivesWhenTheFormWasRecreatedWhileTheCameraWasOpen() throws Exception {
		Screens.openTile(menu, "Clever Repair");
		ActivityController<CleverRepair> screen = Screens.follow(menu, CleverRepair.class);
		photoMenu(screen.get()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		// The picture is written before the activity is recreated, as a camera app would write it.
		// The result then reaches the new instance with no data intent, so the new instance can
		// find the photo only through the file named before recreation.
		jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
		screen.recreate();
		shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertFalse(shows(screen.get(), R.id.imageButton2, R.drawable.foto_hinzufuegen_over));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the resource id the slot's drawable was loaded from. A decoded photo does not come
	 * from that resource, so the check is false once a picture is shown.
	 */
	private static boolean shows(Activity activity, int id, int drawable) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
	}

	/**
	 * The two arrays are parallel, so fields[i] gets values[i]. The location is picked in the
	 * dialog by its label, and a label that is not listed gives index -1.
	 */
	private static void fill(CleverRepair form, String location) {
		int[] fields = { R.id.editText_vorname, R.id.editText_nachname, R.id.editText_email, R.id.editText_telefon,
				R.id.editText_hersteller, R.id.editText_modell, R.id.editText_fahrgestellNr, R.id.editText_schadensbeschreibung };
		String[] values = { "Erika", "Muster & Sohn", "erika@kunde.example", "0521 123456", "BMW", "320d", "1234567",
				"Delle in der Tür" };
		for (int i = 0; i < fields.length; i++) {
			((TextView) form.findViewById(fields[i])).setText(values[i]);
		}
		if (location != null) {
			form.findViewById(R.id.tableRowcleverRepairStandort).performClick();
			ShadowAlertDialog locations = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
			locations.clickOnItem(Arrays.asList(locations.getItems()).indexOf(location));
		}
	}

	/**
	 * Opens the photo menu with the big button. The items used here are 0 to take a photo, 1 to
	 * choose one and 2 to delete one.
	 */
	private static ShadowAlertDialog photoMenu(CleverRepair form) {
		form.findViewById(R.id.imageButton_foto_hinzufuegen_big).performClick();
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
	}

	/** "Foto aufnehmen": the camera app writes its picture to the file the form named. */
	private static void takePhoto(CleverRepair form) throws Exception {
		// The form names its target file in EXTRA_OUTPUT. A 600x800 JPEG is written there and
		// RESULT_OK comes back with null data, as it does when a camera app is given EXTRA_OUTPUT.
		photoMenu(form).clickOnItem(0);
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** "Foto auswählen": the gallery answers with the picture's address. */
	private static void choosePhoto(CleverRepair form) throws Exception {
		photoMenu(form).clickOnItem(1);
		Intent gallery = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A landscape 800x600 picture in a temp file, returned to the form through the result
		// intent's data URI.
		File picture = File.createTempFile("galerie", ".jpg");
		jpeg(picture, 800, 600);
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	private static void jpeg(File file, int width, int height) throws Exception {
		// A solid red ARGB_8888 bitmap compressed at JPEG quality 90. This gives the form a file
		// it can really decode.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
