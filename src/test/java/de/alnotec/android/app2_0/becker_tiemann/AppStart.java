package de.alnotec.android.app2_0.becker_tiemann;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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
		StandIn.ensureStarted();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("de.alnotec.android.app2_0.becker_tiemann", StartScreenActivity.class.getName());
		Activity shown = follow(Robolectric.buildActivity(StartScreenActivity.class, launcher).setup().get());
		String choose = System.getProperty("choose");
		if (choose != null && shown.findViewById(R.id.tableLayout_locationSelection) != null) {
			((TableLayout) shown.findViewById(R.id.tableLayout_locationSelection)).getChildAt(Integer.parseInt(choose)).performClick();
			shown = follow(shown);
		}
		save(shown);
	}

	/** Lets the screen work until it has started no further screen for a while, then follows that one. */
	@SuppressWarnings("unchecked")
	private static Activity follow(Activity activity) throws Exception {
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 3000) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				activity = Robolectric.buildActivity(type, next).setup().get();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shown: " + activity.getClass().getName() + " (" + file + ")");
	}
}
