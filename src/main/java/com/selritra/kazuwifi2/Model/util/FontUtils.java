/*
 * Loads a font file from the app's assets and writes it by reflection into the static Typeface
 * field named by defaultFontName, so later reads of that field return the asset font. Any
 * exception, such as a missing asset or field, is logged and leaves the field as it was.
 */
package com.selritra.kazuwifi2.Model.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontUtils {

	public static void overrideFont(Context context, String defaultFontName,
			String defaultFontPath) {
		try {
			final Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					defaultFontPath);
			// replace the static Typeface field with the font from assets
			final Field field = Typeface.class.getDeclaredField(defaultFontName);
			field.setAccessible(true);
			field.set(null, typeface);
		} catch (Exception e) {
			Log.d("FONT ERROR :: ", "CANNOT SET CUSTOM FONT");
		}
	}
}
