/*
 * Runs the app for a person to watch and asserts nothing. start() brings up TestEnv's servers,
 * prints their URLs and opens the launcher activity, then the activity that one started, if any.
 * show() builds each activity through its full setup, waits once on TestEnv and prints its
 * window's visible text, which print() collects with a depth-first walk of the view tree.
 */
package com.selritra.kazuwifi2.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.kazuwifi2.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (`mvn -q -Prun test`), not a test: Robolectric plays the host. It starts the replacement API and
 *  portal, creates the manifest's launcher activity, lets the main looper run and prints what is showing. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.start();
        System.out.println("API: " + TestEnv.api.baseUrl() + "  portal: " + TestEnv.portal.probeUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the first activity started is followed; any started after it are not shown.
        if (next != null) show(next);
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestEnv.await(() -> true);
        System.out.println("Showing: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their text prints as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
