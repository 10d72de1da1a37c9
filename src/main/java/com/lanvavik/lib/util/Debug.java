/*
 * Forwards messages to the Android log at debug, error, verbose, info and warning levels under one
 * fixed tag, but only when the constant DEBUG flag is true; with it false, every call does
 * nothing.
 */
package com.lanvavik.lib.util;

import android.util.Log;

public class Debug {

	private static final boolean DEBUG = false;
	private static final String TAG = "WhaleTrailWallpaper";
	
	public static void debug(String msg) {
		if (DEBUG) Log.d(TAG, msg);
	}
	
	public static void error(String msg) {
		if (DEBUG) Log.e(TAG, msg);
	}
	
	public static void verbose(String msg) {
		if (DEBUG) Log.v(TAG, msg);
	}
	
	public static void info(String msg) {
		if (DEBUG) Log.i(TAG, msg);
	}

	public static void warning(String msg)  {
		if (DEBUG) Log.w(TAG, msg);
	}
}
