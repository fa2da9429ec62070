/*
 * Stores two settings in a private SharedPreferences file: a JSON string of suggested apps and
 * whether the first-use dialog should still appear. init must run before any static method,
 * because the constructor is the only place that assigns the static preferences and editor fields.
 * Every write goes through that one shared editor and is committed synchronously.
 */
package com.valsaro.firescreen.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class DataShareReference {


	private static final String SAVE_MORE_APP       = "save_more_apps";
	private static final String SAVE_SHOW_DIALOG    = "save.shhow.dialog";
	private static final String SETTING_DATA        = "setting.data";

	private static DataShareReference ourInstance;
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;

	/**
	 * The instance is created only on the first call; later calls ignore their context and return
	 * the same instance.
	 */
	public static DataShareReference init(Context context) {

		if (ourInstance == null) {
			ourInstance = new DataShareReference(context);
		}
		return ourInstance;
	}

	private DataShareReference(Context context) {
		sharedPreferences = context.getSharedPreferences(SETTING_DATA, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	public static void saveMoreApp(String json) {
		// The old value is removed and committed before the new string is put and committed, so
		// each save makes two synchronous writes.
		editor.remove(SAVE_MORE_APP);
		editor.commit();
		editor.putString(SAVE_MORE_APP, json);
		editor.commit();
	}

	public static String getMoreApp() {
		return sharedPreferences.getString(SAVE_MORE_APP, "");

	}

	public static boolean getShowDialog() {
		// The default is true, so the dialog counts as pending until false has been committed.
		return sharedPreferences.getBoolean(SAVE_SHOW_DIALOG,true);
	}

	public static void setSaveShowDialog(boolean isSHow) {
		editor.putBoolean(SAVE_SHOW_DIALOG, isSHow);
		editor.commit();
	}
}
