/*
 * Persists user settings in the default shared preferences. setUserSettingsItem turns a
 * UserSettings object into JSON with Gson and writes it, and getUserSettingsItem reads that string
 * and rebuilds a new object from it. The availability check and the favorite lookup both go
 * through getUserSettingsItem, so each query costs one preferences read and one JSON parse. A
 * caller that changes a returned object must pass it back to setUserSettingsItem, which overwrites
 * the earlier entry as a whole.
 */
package de.alnotec.android.app2_0.becker_tiemann.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.alnotec.android.app2_0.becker_tiemann.helper.ApplicationClass;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

/**
 * Static helpers that keep the UserSettings as one JSON string under the "UserSettings" key in the
 * default shared preferences, in the same way as CacheDataManager keeps its CacheDataItem. Every get
 * parses the stored JSON anew, so each caller gets its own copy and has to save it back.
 */
public class UserSettingsManager {

	/**
	 * Reports whether the "UserSettings" entry parses to an object. With no entry, Gson turns the
	 * empty default into null, so the result is false.
	 */
	public static boolean isUserSettingItemAvailable(Context argContext) {
		return getUserSettingsItem(argContext) != null;
	}
	
	/**
	 * Replaces the whole stored entry in one synchronous commit.
	 */
	public static void setUserSettingsItem(UserSettings argUserSettings, Context argContext) {
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getContext());
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(argUserSettings);
		prefsEditor.putString("UserSettings", json);
		// commit() blocks until the value is written to storage, so the new entry is persisted by
		// the time this method returns.
		prefsEditor.commit();
	}
	
	/**
	 * Returns a new object read from the stored JSON, or null while nothing has been stored.
	 */
	public static UserSettings getUserSettingsItem(Context argContext) {
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getContext());
		Gson gson = new Gson();
		String json = appSharedPrefs.getString("UserSettings", "");
		UserSettings userSettings = gson.fromJson(json, UserSettings.class);
		return userSettings;
	}
	
	/**
	 * True when a favorite with this vehicle id is stored.
	 */
	public static boolean isVehicleInFavoriteList(Integer argVehicleId, Context argContext) {
		for (FavoriteItem item : getUserSettingsItem(argContext).getFavoriteItemList()) {
			// Integer.equals compares values, so an id above the small-integer cache, such as
			// 1000, still matches; == would compare the boxed references instead.
			if (argVehicleId.equals(item.getVehicleId())) {
				return true;
			}
		}
		return false;
	}
}
