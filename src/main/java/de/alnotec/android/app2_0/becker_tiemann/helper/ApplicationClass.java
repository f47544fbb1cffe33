/*
 * Holds the application context in a static field set when the process starts, and an in-memory
 * menu page index that any activity can reach through getApplication.
 */
package de.alnotec.android.app2_0.becker_tiemann.helper;

import android.app.Application;
import android.content.Context;

/**
 * The application object. It gives the managers the application context and keeps the menu page
 * selected last (in memory only, so it is null again in a new process).
 */
public class ApplicationClass extends Application {

	private static Context context;

	private Integer currentView;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this has run.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static ApplicationClass getApplication(Context argContext) {
		// The cast succeeds only when this class is the running Application.
		return (ApplicationClass) argContext.getApplicationContext();
	}

	/**
	 * The menu page selected last, or null when none has been selected yet.
	 */
	public Integer getCurrentView() {
		return currentView;
	}

	public void setCurrentView(int argCurrentView) {
		this.currentView = argCurrentView;
	}
}
