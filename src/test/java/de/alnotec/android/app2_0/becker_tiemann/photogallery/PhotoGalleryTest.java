/*
 * Tests the photo gallery list and the gallery screen that a row opens. The helpers start the list
 * with a hand-built WsCms2ListRequest, rebuild rows through the adapter, read arrow drawables and
 * send touch events for swipes. The tests cover how unread rows are marked, paging by arrows,
 * swipes and direct selection, the info dialog, and saving or mailing a picture into a fake
 * MediaStore provider. They also cover failures for pictures that cannot be loaded and for an
 * empty gallery.
 */
package de.alnotec.android.app2_0.becker_tiemann.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.PhotoGalleryItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsCms2ListRequest;

/**
 * The photo gallery. This dealer's menu has no tile for it, so after the menu the list is started
 * with the extras PhotoGalleryList_Activity reads.
 */
@RunWith(AppTestRunner.class)
public class PhotoGalleryTest {

	@Before
	public void setUp() {
		// The dealer is chosen and the menu followed first, so the user settings hold the customer
		// whose Guid list() puts in the request.
		Screens.prepare();
		Screens.follow(Screens.chooseDealer());
	}

	private static PhotoGalleryList_Activity list() {
		return list("CONST_HOME_MENU_FOTOGALERIE");
	}

	/**
	 * Builds the request the list screen reads: the GetCms2List URL, the customer's Guid, CMS type
	 * "Fotogalerie" and language 1. viewType is passed as a separate extra.
	 */
	private static PhotoGalleryList_Activity list(String viewType) {
		WsCms2ListRequest request = new WsCms2ListRequest();
		request.setStringWebserviceUrl(Settings.WEBSERVICEURL + "GetCms2List");
		request.setStringGuid(UserSettingsManager.getUserSettingsItem(RuntimeEnvironment.getApplication()).getCustomerItem().getGuid());
		request.setStringCmsType("Fotogalerie");
		request.setNumberLanguageId(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryList_Activity.class);
		intent.putExtra("WsCms2ListRequest", request);
		intent.putExtra("ViewType", viewType);
		return Screens.start(PhotoGalleryList_Activity.class, intent);
	}

	/**
	 * Passing a row that was built earlier as recycled checks that the adapter resets the state of
	 * a reused view.
	 */
	private static View row(PhotoGalleryList_Activity list, int position, View recycled) {
		ListView lv = (ListView) list.findViewById(R.id.listView_listNews);
		return lv.getAdapter().getView(position, recycled, lv);
	}

	/** Unread rows pad their thumbnail. */
	private static boolean unread(View row) {
		// A left padding of exactly 10 on the thumbnail marks an unread row, and any other value
		// counts as read.
		return row.findViewById(R.id.image).getPaddingLeft() == 10;
	}

	/**
	 * Returns the resource id of the arrow's current drawable, so the enabled and disabled states
	 * can be compared.
	 */
	private static int arrow(PhotoGalleryActivity gallery, int id) {
		return shadowOf(((ImageView) gallery.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Down, move to the midpoint and up at y=200, 20 ms apart, all sharing down time t. Going from
	 * 300 to 100 moves left and shows the next picture, and 100 to 300 shows the previous one.
	 */
	private static void swipe(PhotoGalleryActivity gallery, float fromX, float toX) {
		View image = gallery.findViewById(R.id.selected_imageview);
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		Screens.settle();
	}

	@Test
	public void galleryListedOpenedAndPagedThrough() {
		PhotoGalleryList_Activity list = list();
		assertNotNull(Screens.findText(list, "FOTOGALERIE"));
		ListView lv = (ListView) list.findViewById(R.id.listView_listNews);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(list, 0, null);
		assertNotNull(Screens.findText(first, "Sommerfest 2024"));
		assertNotNull(Screens.findText(first, "Bilder vom Sommerfest im Autohaus."));
		assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
		assertEquals(true, unread(first));

		// Opening row 0 shows the gallery title in upper case and selects picture 0, with the left
		// arrow disabled.
		lv.performItemClick(first, 0, 0);
		PhotoGalleryActivity gallery = (PhotoGalleryActivity) Screens.follow(list);
		assertNotNull(Screens.findText(gallery, "SOMMERFEST 2024"));
		Gallery strip = (Gallery) gallery.findViewById(R.id.gallery);
		assertEquals(4, strip.getCount());
		assertEquals(0, strip.getSelectedItemPosition());
		assertEquals(R.drawable.arrow_left_disabled, arrow(gallery, R.id.left_arrow_imageview));

		// Four taps starting at picture 0 reach picture 3 after three. The fourth tap is ignored
		// at the end, and the right arrow turns disabled.
		for (int i = 0; i < 4; i++) {
			gallery.findViewById(R.id.right_arrow_imageview).performClick();
			Screens.settle();
		}
		assertEquals(3, strip.getSelectedItemPosition());
		assertEquals(R.drawable.arrow_right_disabled, arrow(gallery, R.id.right_arrow_imageview));
		gallery.findViewById(R.id.left_arrow_imageview).performClick();
		Screens.settle();
		assertEquals(2, strip.getSelectedItemPosition());

		// swipes: on to the last picture, past it (stays there), and back
		swipe(gallery, 300, 100);
		assertEquals(3, strip.getSelectedItemPosition());
		swipe(gallery, 300, 100);
		swipe(gallery, 100, 300);
		assertEquals(2, strip.getSelectedItemPosition());

		// the strip jumps between first and last picture: both arrows follow
		strip.setSelection(0);
		Screens.settle();
		strip.setSelection(3);
		Screens.settle();
		assertEquals(R.drawable.arrow_left_enabled, arrow(gallery, R.id.left_arrow_imageview));
		strip.setSelection(0);
		Screens.settle();
		assertEquals(R.drawable.arrow_right_enabled, arrow(gallery, R.id.right_arrow_imageview));

		// opened galleries count as read, also in a recycled row
		list = list();
		// Row 0 is built into the view of row 1, which is unread and padded. It must lose the
		// padding because gallery 0 was opened, while row 1 stays unread.
		assertEquals(false, unread(row(list, 0, row(list, 1, null))));
		assertEquals(true, unread(row(list, 1, null)));
	}

	@Test
	public void infoShowsTheDescriptionAndAPictureIsSavedOrMailed() {
		// PictureStore is registered for the "media" authority, so the gallery's MediaStore
		// inserts and file opens go to it.
		Robolectric.setupContentProvider(PictureStore.class, "media");
		PhotoGalleryList_Activity list = list();
		((ListView) list.findViewById(R.id.listView_listNews)).performItemClick(null, 1, 1);
		PhotoGalleryActivity gallery = (PhotoGalleryActivity) Screens.follow(list);

		// On this screen the reset button shows the info dialog with the title and description.
		gallery.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		ShadowAlertDialog info = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Neueröffnung Bünde", info.getTitle());
		assertEquals("Unser neuer Standort in Bünde.", info.getMessage());

		gallery.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		// Item 0 of the send menu saves the picture and item 1 mails it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Screens.settle();
		assertEquals("Bild gespeichert", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Neueröffnung Bünde"), PictureStore.titles);

		// Cleared so the next started activity read is the one that mailing starts.
		shadowOf(gallery).clearNextStartedActivities();
		gallery.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Screens.settle();
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("image/png", mail.getType());
		// Id 2 is the second insert into PictureStore, since the save made id 1. So mailing stores
		// the picture first and shares the stored picture's URI.
		assertEquals("content://media/external/images/media/2", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void listOpenedWithAnotherViewTypeShowsItsGalleries() {
		PhotoGalleryList_Activity list = list("CONST_HOME_MENU_NEWS");
		assertNotNull(Screens.findText(row(list, 0, null), "Sommerfest 2024"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureThatCannotBeLoadedIsNotMailed() {
		Robolectric.setupContentProvider(PictureStore.class, "media");
		// The first path loads, the second is not a picture and the third cannot be reached.
		PhotoGalleryItem item = new PhotoGalleryItem();
		item.setId(604);
		item.setTitle("Tag der offenen Tür");
		item.getImagePathList().add("http://app.dealer.example/image.ashx?g=604&n=1");
		item.getImagePathList().add("http://app.dealer.example/dokument.pdf?n=2"); // no picture
		item.getImagePathList().add("http://bilder.nicht-erreichbar.example/image.ashx?n=3"); // no connection
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
		// Started directly with the item extra, bypassing the list.
		PhotoGalleryActivity gallery = Screens.start(PhotoGalleryActivity.class, intent.putExtra("photoGalleryItem", item));
		shadowOf(gallery).clearNextStartedActivities();
		// Iterations 0 and 1 select pictures 2 and 3. Each mail attempt must fail with the toast
		// and start nothing, so the already loaded first picture is never sent in their place.
		// ShadowToast.reset stops the next iteration from seeing the old toast.
		for (int i = 0; i < 2; i++) {
			gallery.findViewById(R.id.right_arrow_imageview).performClick();
			Screens.settle();
			gallery.findViewById(R.id.bottomBar_Button_Form_send).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Screens.settle();
			assertEquals("Das Bild konnte nicht gespeichert werden!", ShadowToast.getTextOfLatestToast());
			assertNull("the first picture's preview is not mailed", shadowOf(gallery).getNextStartedActivity());
			ShadowToast.reset();
		}
	}

	@Test
	public void galleryWithoutPicturesCanBeSwipedAndOffersNoPicture() {
		PhotoGalleryItem item = new PhotoGalleryItem();
		item.setId(605);
		item.setTitle("Bald mehr");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
		PhotoGalleryActivity gallery = Screens.start(PhotoGalleryActivity.class, intent.putExtra("photoGalleryItem", item));

		// A gallery with no paths must survive a swipe, and saving reports the failure toast
		// instead of storing anything.
		swipe(gallery, 100, 300);
		gallery.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Screens.settle();
		assertEquals("Das Bild konnte nicht gespeichert werden!", ShadowToast.getTextOfLatestToast());
	}

	/** The phone's picture store (MediaStore's "media" provider): notes the titles of the pictures stored. */
	public static class PictureStore extends ContentProvider {
		static final List<String> titles = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			titles.clear();
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			titles.add(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
			// The new row's id is the number of inserts so far, so the first insert gives id 1 and
			// the second gives id 2.
			return ContentUris.withAppendedId(uri, titles.size());
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			try {
				// Each open returns a new writable temp file, so the saved picture's bytes have
				// somewhere to go.
				return ParcelFileDescriptor.open(File.createTempFile("picture", ".jpg"), ParcelFileDescriptor.MODE_READ_WRITE);
			} catch (IOException e) {
				throw new FileNotFoundException(e.toString());
			}
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Update reports one row changed, delete reports none and query returns no cursor.
			// None of these results are checked here.
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}
}
