/*
 * Opens a store's details under Robolectric and checks the text, links, like toggle, phone call
 * and visit chart against the replacement API's data. The helpers for logging in, opening screens,
 * reading texts and highlighted tabs come from NearbyActivityTest. The first test opens the store
 * from the Nearby list and waits for the images and the chart to load. Its chart checks rebuild
 * the expected points and visit totals from the server's per-day counts for store 1, using visits
 * and points below. The second test opens a store from a map marker and checks how opening hours
 * group around a closed day.
 */
package com.selritra.kazuwifi2.Activities;

import static android.Manifest.permission.CALL_PHONE;
import static com.selritra.kazuwifi2.Activities.NearbyActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A store's details, opened from Nearby (and the hours around a closed day). */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {

    @Test
    public void storeDetailsFromNearbyShowTheStoreLinksLikesAndVisits() throws Exception {
        Context app = logIn(false);
        JodaTimeAndroid.init(app); // as LaunchActivity does
        NearbyActivity nearby = open(NearbyActivity.class, new Intent(app, NearbyActivity.class));
        tap(nearby.findViewById(R.id.nearbyList));
        // Nearby's last started intent is reused to build the details screen, so the extras are
        // the ones Nearby sends.
        StoreDetailsActivity details = open(StoreDetailsActivity.class, shadowOf(nearby).getNextStartedActivity());
        ImageView header = (ImageView) details.findViewById(R.id.header), logo = (ImageView) details.findViewById(R.id.storeImage),
                like = (ImageView) details.findViewById(R.id.like_fab);
        LineChartView chart = (LineChartView) details.findViewById(R.id.chart);
        // Waits until both images have been replaced by loaded transition drawables, the like
        // button is wired and the chart holds a line, because all of these arrive after network
        // calls.
        TestEnv.await(() -> header.getDrawable() instanceof TransitionDrawable && logo.getDrawable() instanceof TransitionDrawable
                && like.hasOnClickListeners() && !chart.getLineChartData().getLines().isEmpty());

        assertEquals("Harbor Coffee", details.getSupportActionBar().getTitle());
        assertEquals("[Harbor Coffee, Food & Drink, 0.4 mi, Distance, Espresso bar., Instagram, Like, Call, Mon - Sun 7:00 AM - 7:00 PM, "
                + "This week, 7 days, This month, 30 days, Harbor Coffee]", texts((ViewGroup) details.findViewById(R.id.description).getParent()));

        details.findViewById(R.id.instagram_fab).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The Instagram link goes to the in-app web view as the "KEY" extra rather than to a
        // browser.
        assertEquals("https://instagram.com/harborcoffee", web.getStringExtra("KEY"));

        details.findViewById(R.id.phone_image).performClick();
        // Tapping the phone only requests permission, with request code 1.
        assertEquals(1, shadowOf(details).getLastRequestedPermission().requestCode);
        shadowOf(details.getApplication()).grantPermissions(CALL_PHONE);
        // Robolectric does not deliver the result itself, so the grant is applied and then passed
        // to the activity by hand, which opens the confirmation dialog.
        details.onRequestPermissionsResult(1, new String[]{CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:555-0101", call.getAction() + " " + call.getData());

        assertEquals(R.drawable.icon_like_pressed, shadowOf(like.getDrawable()).getCreatedFromResId()); // the user likes store 1
        like.performClick();
        // The icon flips at once on tap, before the server answers.
        assertEquals(R.drawable.icon_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The server's liked list for user 1 only drops store 1 once the unlike request completes.
        TestEnv.await(() -> !TestEnv.api.likedStores(1).contains(1));
        like.performClick();
        assertEquals(R.drawable.icon_like_pressed, shadowOf(like.getDrawable()).getCreatedFromResId());
        TestEnv.await(() -> TestEnv.api.likedStores(1).contains(1));

        // Monday of the current week, or of the week before when today is a Monday. If today is a
        // Wednesday, this is two days back; on a Monday, it is seven days back.
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY).minusDays(today.getDayOfWeek() == DayOfWeek.MONDAY ? 7 : 0);
        // The chart opens on "This week", so its first points are that week's seven days.
        assertEquals(visits(monday, 7), points(chart));
        // Each row holds a tab's id, the first day it covers, its number of points and the
        // expected highlight pattern. "30 days" starts 30 days back and has 31 points, so it
        // includes today.
        Object[][] tabs = {{R.id.sevenDays, today.minusDays(6), 7, "[0, 1, 0, 0]"}, {R.id.thisMonth, today.withDayOfMonth(1), today.lengthOfMonth(), "[0, 0, 1, 0]"},
                {R.id.thirtyDays, today.minusDays(30), 31, "[0, 0, 0, 1]"}, {R.id.thisWeek, monday, 7, "[1, 0, 0, 0]"}};
        // "This week" comes last, so the loop also checks that returning to the first tab restores
        // its chart.
        for (Object[] tab : tabs) {
            details.findViewById((int) tab[0]).performClick();
            assertEquals(tab[3], highlighted(details));
            assertEquals(visits((LocalDate) tab[1], (int) tab[2]), points(chart));
            int total = 0;
            // Sums every server visit on or after the tab's first day, which the milesFrom field
            // must show as the tab's total.
            for (Map.Entry<LocalDate, Integer> day : TestEnv.api.visits(1).entrySet()) total += day.getKey().isBefore((LocalDate) tab[1]) ? 0 : day.getValue();
            assertEquals(String.valueOf(total), ((TextView) details.findViewById(R.id.milesFrom)).getText().toString());
        }
    }

    @Test
    public void storeDetailsFromAMapMarkerGroupTheHoursAroundAClosedDay() throws Exception {
        NearbyActivity nearby = open(NearbyActivity.class, new Intent(logIn(false), NearbyActivity.class));
        StoreDetailsActivity details = open(StoreDetailsActivity.class, viaMarker(nearby, "Sunset Tacos"));
        // With Monday closed, the remaining days form one Tue - Sun group instead of a single Mon
        // - Sun line.
        assertEquals("[Mon Closed\nTue - Sun 12:00 PM - 11:30 PM]", texts(details.findViewById(R.id.hours_relative_layout)));
        // This store's action row has no Call entry, unlike Harbor Coffee's.
        assertEquals("[Instagram, Like]", texts((ViewGroup) details.findViewById(R.id.like_fab).getParent()));
    }

    /** The server's visits to store 1 on each of `days` days from `from`. */
    private static List<Integer> visits(LocalDate from, int days) {
        List<Integer> out = new ArrayList<>();
        // Days without a server entry count as zero, matching the chart's empty days.
        for (int i = 0; i < days; i++) out.add(TestEnv.api.visits(1).getOrDefault(from.plusDays(i), 0));
        return out;
    }

    private static List<Integer> points(LineChartView chart) {
        List<Integer> out = new ArrayList<>();
        // Reads the Y values of the chart's first line only, truncated to int, for comparison with
        // visits.
        for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) out.add((int) point.getY());
        return out;
    }
}
