/*
 * Keeps three values in the app's default shared preferences through static getters and setters:
 * the index of the last world shown, and timestamps for the last world update and the last cloud
 * update. Each getter returns 0 until its value has been saved.
 */
package com.lanvavik.wallpaper.whaletrail.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

	private static final String PREFERENCE_KEY_LAST_SEEN_WORLD_INDEX = "PREFERENCE_KEY_LAST_SEEN_WORLD_INDEX";
	private static final String PREFERENCE_KEY_LAST_WORLD_UPDATED_TIME = "PREFERENCE_KEY_LAST_WORLD_UPDATED_TIME";
	private static final String PREFERENCE_KEY_LAST_CLOUD_UPDATED_TIME = "PREFERENCE_KEY_LAST_CLOUD_UPDATED_TIME";
	
	public static int getLastSeenWorldIndex(Context context){
		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(PREFERENCE_KEY_LAST_SEEN_WORLD_INDEX, 0);
	}
	
	public static void setLastSeenWorldIndex(Context context, int lastIndex){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(PREFERENCE_KEY_LAST_SEEN_WORLD_INDEX, lastIndex);
		// commit blocks until the value is written to storage, and its success result is
		// discarded.
		editor.commit();
	}
	
	public static long getLastWorldUpdatedTime(Context context){
		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getLong(PREFERENCE_KEY_LAST_WORLD_UPDATED_TIME, 0);
	}
	
	public static void setLastWorldUpdatedTime(Context context, long time){
		// Each setter opens a new editor and writes one key, leaving the other two keys unchanged.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong(PREFERENCE_KEY_LAST_WORLD_UPDATED_TIME, time);
		editor.commit();
	}	
	
	public static long getLastCloudUpdatedTime(Context context){
		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getLong(PREFERENCE_KEY_LAST_CLOUD_UPDATED_TIME, 0);
	}
	
	public static void setLastCloudUpdatedTime(Context context, long time){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong(PREFERENCE_KEY_LAST_CLOUD_UPDATED_TIME, time);
		editor.commit();
	}
}
