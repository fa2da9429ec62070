/*
 * Caches the Resources of the context passed to the first init call in a static field and reads
 * screen size, strings, plurals and drawables from it. init must run before any getter, and later
 * init calls keep the first Resources.
 */
package com.valsaro.firescreen.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceHelper {



	private static Resources resources;

	public static Resources init(Context context) {
		if (resources == null) {
			resources = context.getResources();
		}

		return resources;
	}


	public static int getWidthScreen() {
		return resources.getDisplayMetrics().widthPixels;

	}

	public static int getHeightScreen() {
		return resources.getDisplayMetrics().heightPixels;

	}

	public static String getStringResource(int id) {
		return resources.getString(id);
	}

	/**
	 * count chooses which plural form of the resource is returned.
	 */
	public static String getQuantityString(int id, int count) {
		return resources.getQuantityString(id, count);
	}

	public static Drawable getDrawbleById(int drawableId) {
		return resources.getDrawable(drawableId);
	}
}
