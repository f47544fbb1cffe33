/*
 * Launches the app in a Robolectric sandbox through its launcher intent. It then keeps opening
 * whatever screen the current one started until a screen starts nothing more. If a choose property
 * is set, it taps that row of the dealer table and follows on again. The final screen is drawn
 * into a PNG and its class name is printed, so each run leaves one picture of where the app
 * stopped.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TableLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import de.alnotec.android.app2_0.becker_tiemann.activitys.StartScreenActivity;

/**
 * The start (not a test: surefire's default run skips it): mvn -q test -Dtest=AppStart
 * Starts the stand-in server, launches StartScreenActivity as the launcher does, follows each screen
 * it opens to the first one that waits for the user, prints its name and saves a picture of it under
 * target/screens/. With -Dchoose=N it then taps dealer N on the dealer choice and follows on.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Screens.prepare();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("de.alnotec.android.app2_0.becker_tiemann", StartScreenActivity.class.getName());
		// Screens.start lets the background tasks finish before follow looks at started intents;
		// otherwise a screen opened from a finished task would be missed.
		Activity shown = follow(Screens.start(StartScreenActivity.class, launcher));
		String choose = System.getProperty("choose");
		// Taps only when the final screen has the dealer table. choose is a zero-based child
		// index, so -Dchoose=0 taps the first row. A value past the last row makes getChildAt
		// return null and the click throw, and a value that is not a number makes parseInt throw.
		if (choose != null && shown.findViewById(R.id.tableLayout_locationSelection) != null) {
			((TableLayout) shown.findViewById(R.id.tableLayout_locationSelection)).getChildAt(Integer.parseInt(choose)).performClick();
			Screens.settle();
			shown = follow(shown);
		}
		save(shown);
	}

	/** Follows each screen that the shown one opens, up to the first that waits for the user. */
	private static Activity follow(Activity activity) {
		// peek leaves the intent in place so that Screens.follow can consume it. The loop ends
		// once a screen has started nothing after its work settled.
		while (shadowOf(activity).peekNextStartedActivity() != null) {
			activity = Screens.follow(activity);
		}
		return activity;
	}

	private static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		// Each side is clamped to at least 1 because createBitmap rejects a zero width or height,
		// which a decor view that was never laid out would report.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		// Creates target/screens on first use. The file is named after the activity's simple class
		// name, so saving the same screen again overwrites it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shown: " + activity.getClass().getName() + " (" + file + ")");
	}
}
