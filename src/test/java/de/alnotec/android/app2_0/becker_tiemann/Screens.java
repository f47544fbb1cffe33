/*
 * Static helpers that tests use to drive the app screen by screen. prepare() routes every
 * AsyncTask onto a shared thread pool and counts the running ones in RUNNING. settle() then pumps
 * the main looper until that count is zero and the looper is idle, and every start, follow and tap
 * helper calls it before returning. prepare() must therefore run before the first screen starts,
 * or settle() could not see the tasks. Screen changes are replayed from the intents Robolectric
 * records rather than started by the system.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.alnotec.android.app2_0.becker_tiemann.activitys.LocationSelectionFirstStartActivity;

/**
 * Drives the app's screens in tests as a user would: starts screens, lets their background tasks
 * (the app's AsyncTasks, run on real threads against the stand-in server) finish, follows the
 * screens they open and finds what they show.
 */
public final class Screens {

	/**
	 * A cached pool gives each AsyncTask its own thread, so tasks never queue behind one another.
	 * Because the field is static, its threads outlive a single test.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	/**
	 * Incremented before the task reaches the pool and decremented in finally. As a result, settle
	 * never sees zero while a task is queued, and a task that throws still counts down.
	 */
	private static final AtomicInteger RUNNING = new AtomicInteger();

	private Screens() {
	}

	/**
	 * Starts the stand-in server (once), forgets what it recorded, counts the app's AsyncTasks and
	 * grants the phone-call permission, as a user who allowed calls has.
	 */
	public static void prepare() {
		StandIn.ensureStarted();
		StandIn.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Replaces the executor on every call, which is also how turnedWhileLoading brings back
		// real execution after holding tasks.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			RUNNING.incrementAndGet();
			POOL.execute(() -> {
				try {
					task.run();
				} finally {
					RUNNING.decrementAndGet();
				}
			});
		});
	}

	/** Runs the main looper until no AsyncTask is running and nothing is left to do. */
	public static void settle() {
		// A 30-second cap, so a task that never ends fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			// Both conditions are checked after idling. A pool task may still be running and post
			// its result later, and idling may have started new tasks, so returning on either
			// condition alone could stop too early.
			if (RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				// The short sleep lets pool threads make progress before the next idle pass,
				// without busy-spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app's background work did not finish");
	}

	/** Creates, starts and resumes a screen with this intent and lets its background work finish. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the tasks the screen
		// starts in those callbacks are already submitted when settle begins.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	public static <T extends Activity> T start(Class<T> type) {
		// Uses an explicit intent for the type, as a screen opened without extras would receive.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the screen that this one asked to open, as Android would, or fails when it opened none. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		// An intent without a component cannot be mapped to a class, so it is treated the same as
		// no screen at all.
		if (next == null || next.getComponent() == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		}
		try {
			// The started intent names the class. Loading that class and requiring an Activity
			// subclass lets the generic follow build it.
			return follow(from, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class)).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The same, kept as a controller so that the test can pause, resume or hand it a new intent. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// Unlike peek, getNextStartedActivity consumes the intent. Calling follow a second time
		// therefore moves on to the next started screen, not the same one.
		ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
		settle();
		return screen;
	}

	/**
	 * Opens the screen that this one asked to open and turns the device while the screen still loads
	 * (its AsyncTasks are held until then); fails when the old screen's wait dialog outlives it.
	 * Returns the new screen with its data loaded; the AsyncTasks run as after prepare() again.
	 */
	public static Activity turnedWhileLoading(Activity from) {
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks are collected instead of run, so the new screen stays in its loading state with
		// its wait dialog up while it is recreated.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<? extends Activity> screen;
		try {
			screen = follow(from, Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// The latest dialog after setup is taken as the wait dialog; it is null when no dialog was
		// shown.
		Dialog loading = ShadowDialog.getLatestDialog();
		// recreate destroys and rebuilds the activity as a rotation does, so a dialog still
		// showing afterwards belongs to a destroyed screen.
		screen.recreate();
		if (loading.isShowing()) {
			throw new AssertionError("the wait dialog outlived its screen");
		}
		// The held tasks run here on the test thread after the recreate, so whatever they post
		// reaches the main looper only once the new instance exists.
		for (Runnable task : held) {
			task.run();
		}
		// prepare() puts the pooled executor back before settle pumps the posted results. Without
		// it, later tasks would still be added to the held list and never run. It also resets the
		// StandIn records.
		prepare();
		settle();
		return screen.get();
	}

	/** The first start: the user picks the first dealer; settings and cache are loaded from the stand-in. */
	public static Activity chooseDealer() {
		LocationSelectionFirstStartActivity choice = start(LocationSelectionFirstStartActivity.class);
		((TableLayout) choice.findViewById(R.id.tableLayout_locationSelection)).getChildAt(0).performClick();
		settle();
		return choice;
	}

	/** Taps the main-menu tile with this title, as the user does on the menu's first page. */
	public static void openTile(Activity menu, String title) {
		((View) findText(menu, title).getParent()).performClick();
	}

	/** After the first start, taps the menu tile with this title and opens the screen it starts. */
	public static Activity openTile(String title) {
		// Goes from the dealer choice to the menu, taps the tile, then follows to the tile's
		// screen; each step settles first.
		Activity menu = follow(chooseDealer());
		openTile(menu, title);
		return follow(menu);
	}

	/** The screen's title, as its title row shows it. */
	public static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewTitel_Subheadline)).getText().toString();
	}

	/** Presses the positive button of the latest dialog and returns the intent that the screen started then. */
	public static Intent confirm(Activity screen) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Consumes the intent, so repeated confirms each return the next one, or null when the
		// button started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The first view under root whose text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		// Searches depth-first in child order, so the first match wins. It uses contains, so
		// looking for "Fahrzeug" also matches a view showing "Fahrzeugsuche".
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static TextView findText(Activity activity, String text) {
		// Starts from the activity window's decor view; dialogs have windows of their own and are
		// not searched.
		return findText(activity.getWindow().getDecorView(), text);
	}
}
