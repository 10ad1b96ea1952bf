/*
 * Unrelated static helpers used across the app. They share no state; the WeekDay constants read
 * their short names from the default locale once, when the enum is loaded.
 */
package com.selritra.kazuwifi2.Model.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import com.selritra.kazuwifi2.R;

import java.io.File;
import java.text.DateFormatSymbols;

public class AppUtils {
    /**
     * Prefixes the stored token with "Token " for use as an authorization value.
     */
    public static final String getAuthToken(Context context) {
        return "Token " + AppPrefs.getToken(context);
    }

    public enum WeekDay {
        MONDAY(0, R.string.monday),
        TUESDAY(1, R.string.tuesday),
        WEDNESDAY(2, R.string.wednesday),
        THURSDAY(3, R.string.thursday),
        FRIDAY(4, R.string.friday),
        SATURDAY(5, R.string.saturday),
        SUNDAY(6, R.string.sunday);

        /**
         * Field initializers run before the constructor body, so each constant has this array
         * ready when shortName is computed. The array follows Calendar numbering, SUNDAY=1 through
         * SATURDAY=7.
         */
        private final String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();

        public int dayIndex;
        public String shortName;
        private int nameResId;

        WeekDay(int dayIndex, int nameResId) {
            this.dayIndex = dayIndex;
            this.nameResId = nameResId;
            // Maps Monday-first indexes to Calendar indexes. MONDAY 0 gives (1%7)+1 = 2, which is
            // Calendar.MONDAY; SUNDAY 6 gives (7%7)+1 = 1, which is Calendar.SUNDAY.
            this.shortName = shortWeekdays[((dayIndex + 1) % 7) + 1];
        }
    }

    /**
     * Unknown indexes such as 7 or -1 fall back to MONDAY instead of failing.
     */
    public static final WeekDay fromValue(int dayIndx) {
        for (WeekDay day : WeekDay.values()) {
            if (dayIndx == day.dayIndex)
                return day;
        }

        return WeekDay.MONDAY;
    }

    public static final void createAppDirectory() {
        File appFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "KAZU");
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
    }

    /**
     * Builds the same path that createAppDirectory uses, plus a trailing separator so file names
     * can be appended; it does not create the folder.
     */
    public static final String getAppDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + "KAZU" + File.separator;
    }


    public static final void setupFullscreen(Activity context, int layoutResId) {

        // requestWindowFeature must come before setContentView or Android throws, which is why the
        // content is set last.
        context.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context.setContentView(layoutResId);
    }
}
