/*
 * Reports whether the currently active network exists and is connected, and returns false when no
 * network is active at all.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks whether the device has a data connection (needs ACCESS_NETWORK_STATE).
 */
public class CheckIntenertConnection {

	public static boolean checkInternetConnection(Context argContext) {
		ConnectivityManager cm = (ConnectivityManager) argContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo yields null when no network is active, so the null check must come
		// before isConnected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
