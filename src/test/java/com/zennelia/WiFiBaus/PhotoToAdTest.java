/*
 * Runs the crop, filter and ad-form activities under Robolectric against TestEnv's API after a
 * login, feeding them generated JPEG photos. The tests drive them through clicks, menu items,
 * dialogs and touch events. Results are read from the next started activity, the files left in the
 * cache and files directories, decoded pixels, and the JSON bodies the API keeps in postedAds.
 * Each check that follows a load, a filter, a dialog or a post waits with TestEnv.await for the
 * state it needs instead of asserting straight away. The dialog and picker helpers share one
 * pattern: wait for the newest dialog or fragment, set its choice, confirm, and for pickers wait
 * until it has gone.
 */
package com.zennelia.WiFiBaus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.selritra.kazuwifi2.Activities.MainActivity;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The photo flow: crop (PictureActivity), filters (CropResultActivity), the ad's form (CreateAdActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoToAdTest.ShadowRxPlatform.class)
public class PhotoToAdTest {
    /**
     * The fill colour of every generated photo; it is compared with a tolerance because JPEG
     * compression shifts it slightly.
     */
    private static final int COLOUR = 0xFF3366CC;
    private final Application app = RuntimeEnvironment.getApplication();

    /** RxJava asks the class path's android.os.Build, which cannot start outside Robolectric's sandbox, for the API level. */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class ShadowRxPlatform {
        @Implementation
        protected static int resolveAndroidApiVersion() {
            return android.os.Build.VERSION.SDK_INT;
        }
    }

    /** Logs in as LoginActivity does: the token, then the user and the stores from the API, into AppPrefs. */
    @Before
    public void logIn() throws Exception {
        TestEnv.logIn();
        net.danlew.android.joda.JodaTimeAndroid.init(app); // as LaunchActivity does
    }

    /**
     * Writes a 48 x 36 photo of one flat colour as a JPEG at quality 100; the ad form checks the
     * 48 width later.
     */
    private static File photo(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888);
        photo.eraseColor(COLOUR);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Reads pixel (5, 5) from a view that must hold a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) within 3 each and ignores alpha;
     * for example, a channel of 201 against an expected 204 passes, and 200 fails.
     */
    private static void near(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(expected >> shift & 255, actual >> shift & 255, 3);
    }

    /**
     * Opens the crop screen with the picture's URI string and its type as extras, and waits until
     * the crop view has a drawable, that is, until the picture has loaded.
     */
    private PictureActivity crop(Uri picture, String type) {
        Intent intent = new Intent(app, PictureActivity.class).putExtra("filename", picture.toString()).putExtra("picture_type", type);
        PictureActivity crop = Robolectric.buildActivity(PictureActivity.class, intent).setup().get(); // as the feed starts it
        TestEnv.await(() -> crop.mCropView.getDrawable() != null);
        return crop;
    }

    @Test
    public void crop_capturedAndPickedPicturesLoadAndTheCropOpensTheFilters() throws Exception {
        File captured = photo(new File(Environment.getExternalStorageDirectory(), "Kazu_Camera_1.jpg")); // the camera's photo
        crop(Uri.fromFile(captured), "capture");
        Uri picked = Uri.parse("content://media/external/images/media/7"); // the gallery's
        // The shadow content resolver is told to serve the same JPEG for the picked URI, so both
        // paths decode the same picture.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(captured));
        PictureActivity crop = crop(picked, "pick");

        crop.findViewById(R.id.crop_fab).performClick();
        // peek waits without consuming the intent; getNextStartedActivity below then takes it.
        TestEnv.await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent next = shadowOf(crop).getNextStartedActivity();
        File cropped = new File(app.getCacheDir(), "cropped.jpg");
        assertEquals(CropResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cropped.getPath(), next.getStringExtra("EXTRA_FILE_PATH"));
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        // The crop is a square whose side is the crop view's shorter side; for example, a 480 x
        // 320 view gives a 320 x 320 file.
        int side = Math.min(crop.mCropView.getWidth(), crop.mCropView.getHeight());
        assertEquals(side, square.getWidth());
        assertEquals(side, square.getHeight());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "Cropping…" is gone when one comes back

        // A file URI to a file that does not exist: the screen still sets up, but there is nothing
        // to crop.
        Intent missing = new Intent(app, PictureActivity.class).putExtra("filename", Uri.fromFile(new File(app.getCacheDir(), "gone.jpg")).toString())
                .putExtra("picture_type", "capture");
        PictureActivity empty = Robolectric.buildActivity(PictureActivity.class, missing).setup().get();
        empty.findViewById(R.id.crop_fab).performClick(); // nothing to crop
        TestEnv.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog closes and no filter screen opens.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void filters_previewsAreListedByNameATapAppliesOneAndSaveOpensTheAdForm() throws Exception {
        File cropped = photo(new File(app.getCacheDir(), "cropped.jpg")); // as the crop leaves it
        Intent intent = new Intent(app, CropResultActivity.class).putExtra("EXTRA_FILE_PATH", cropped.getPath());
        CropResultActivity filters = Robolectric.buildActivity(CropResultActivity.class, intent).setup().get();
        // The picture is the first child of mImageView; once loaded, its sampled pixel must still
        // be near the photo's colour.
        ImageView picture = (ImageView) filters.mImageView.getChildAt(0);
        TestEnv.await(() -> picture.getDrawable() != null);
        int source = pixel(picture);
        near(COLOUR, source);

        RecyclerView list = filters.mFilterRecyclerview;
        List<String> names = new ArrayList<>();
        // Each position is bound into a fresh holder of view type 0, so every name is read even if
        // the list has not laid that row out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.image_filter_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Normal", "Amaro", "Rise", "Hudson", "X-Pro II", "Sierra", "Lomo", "Earlybird", "Sutro",
                "Toaster", "Brannan", "Inkwell", "Walden", "Hefe", "Valencia", "Nashville", "1977", "Lord Kelvin"), names);

        // Index 11 is Inkwell in the list above, and its result has equal red, green and blue
        // bytes.
        tap(list, 11); // Inkwell: grey
        TestEnv.await(() -> pixel(picture) != source);
        int grey = pixel(picture);
        assertEquals(grey & 255, grey >> 8 & 255);
        assertEquals(grey & 255, grey >> 16 & 255);
        // Normal restores the exact source pixel and Inkwell again gives the exact same grey, so
        // each filter applies to the original picture, not on top of the last one.
        tap(list, 0); // Normal
        TestEnv.await(() -> pixel(picture) == source);
        tap(list, 11);
        TestEnv.await(() -> pixel(picture) == grey);

        // Save opens the ad form and leaves the filtered picture in the app's files under the name
        // AppPrefs.getAdImage returns; that picture's pixel stays near the grey.
        shadowOf(filters).clickMenuItem(R.id.save);
        TestEnv.await(() -> shadowOf(filters).peekNextStartedActivity() != null);
        assertEquals(CreateAdActivity.class.getName(), shadowOf(filters).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(app.openFileInput(AppPrefs.getAdImage(app)));
        near(grey, saved.getPixel(5, 5));
    }

    @Test
    public void createAd_choicesSetThroughTheDialogsAMissingOneIsNamedAndTheCompleteAdIsPosted() throws Exception {
        // form() supplies a photo 48 pixels wide, and the form shows it at that width.
        CreateAdActivity form = form();
        assertEquals(48, ((BitmapDrawable) form.mAdImage.getDrawable()).getBitmap().getWidth());
        // postedAds may already hold ads, so the new one is looked for at index posted.
        int posted = TestEnv.api.postedAds().size();
        // Chooses the RSVP ad type and then a one-week range; the start is then moved to two days
        // from today.
        form.mRsvpAd.performClick();
        form.mOneWeekText1.performClick();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 2);
        form.mRsvpStartCard.performClick();
        pickDate(form, start);
        form.mRsvpDaysCard.performClick();
        // Active days chosen by index 0, 2 and 4 arrive as [0,2,4].
        choose(0, 2, 4);
        form.mRsvpEmailCard.performClick();
        // The email dialog opens prefilled with the logged-in user's address, which is replaced.
        assertEquals("demo@example.com", type("rsvp@example.com"));
        form.mDescriptionCard.performClick();
        type("Wine tasting");
        form.mGenderCard.performClick();
        // No gender is ticked, so the first save must be refused.
        choose();
        form.mAgeCard.performClick();
        choose(1, 2);
        // Age indices 1 and 2 are shown as their range labels, joined by a comma.
        assertEquals("18–24, 25–34", form.mSetAgeText.getText().toString());

        shadowOf(form).clickMenuItem(R.id.save);
        // The refusal names what is missing, the shop and the gender, and nothing is posted.
        assertEquals("Select at least one shop, and gender.", latest().getContentView().getText().toString());
        form.mGenderCard.performClick();
        choose(1);
        form.mLocationCard.performClick();
        choose(0);
        // Choosing alone posts nothing; only the save below does.
        assertEquals(posted, TestEnv.api.postedAds().size());

        shadowOf(form).clickMenuItem(R.id.save);
        TestEnv.await(() -> TestEnv.api.postedAds().size() > posted);
        JsonObject ad = TestEnv.api.postedAds().get(posted);
        // Type 2 is the RSVP ad chosen above. Gender index 1 is sent as 2, and age indices 1 and 2
        // as [2,3], one more than each index.
        assertEquals(2, ad.get("type").getAsInt());
        assertEquals("[0,2,4]", ad.get("active_days").toString());
        assertEquals("[2]", ad.get("genders").toString());
        assertEquals("[2,3]", ad.get("age_groups").toString());
        // Shop index 0 is the first store AppPrefs holds, sent by its id.
        assertEquals("[" + AppPrefs.getStores(app).get(0).getId() + "]", ad.get("stores").toString());
        assertEquals("rsvp@example.com", ad.get("rsvp_email").getAsString());
        // The start is midnight of the picked day, compared to the minute.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'00:00").format(start.getTime()), ad.get("start_date").getAsString().substring(0, 16));
        // The end lands 5 days after the start, that is, at today + 7 (2 + 5), the end the
        // one-week choice gave; picking a later start did not move it.
        start.add(Calendar.DAY_OF_YEAR, 5);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), ad.get("end_date").getAsString().substring(0, 10));
        String image = ad.get("image").getAsString();
        assertTrue(image.startsWith("data:image/png;base64,"));
        // The image arrives as a PNG data URI; the 22-character prefix is stripped, and the MIME
        // decoder accepts line breaks in the Base64.
        byte[] png = Base64.getMimeDecoder().decode(image.substring(22));
        // A decoded width of 48 shows that the picture is sent at full size.
        assertEquals(48, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        // After a successful post, the form starts MainActivity and finishes itself.
        TestEnv.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The new ad also appears in the API's ad list, fetched directly with the stored auth
        // token.
        HttpURLConnection list = (HttpURLConnection) new URL(TestEnv.api.baseUrl() + "ads/?page_size=100").openConnection();
        list.setRequestProperty("Authorization", AppUtils.getAuthToken(app));
        assertTrue(new String(list.getInputStream().readAllBytes(), UTF_8).contains("\"description\":\"Wine tasting\""));
    }

    @Test
    public void createAd_eventTimesComeFromTheDateAndTimePickersAndAFailedPostStaysOnTheForm() throws Exception {
        CreateAdActivity form = form();
        // An event ad for the second shop (index 1), starting in three days at 19:30.
        form.mEventAd.performClick();
        form.mLocationCard.performClick();
        choose(1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 3);
        start.set(Calendar.HOUR_OF_DAY, 19);
        start.set(Calendar.MINUTE, 30);
        form.mEventStartCard.performClick();
        pickDateAndTime(form, start);
        // Picking the start also fills the end with the same date and time.
        assertEquals(form.mEventStartDateAndTime.getText().toString(), form.mEventEndDateAndTime.getText().toString());
        Calendar end = (Calendar) start.clone();
        // The end is set three hours later, so 19:30 becomes 22:30.
        end.add(Calendar.HOUR_OF_DAY, 3);
        form.mEventEndCard.performClick();
        pickDateAndTime(form, end);

        // The next request fails with 500; the form shows the failed_ad toast, starts nothing and
        // can save again.
        TestEnv.api.failNext(500);
        shadowOf(form).clickMenuItem(R.id.save);
        // String.valueOf turns a missing toast into "null", so the wait does not throw before the
        // first toast appears.
        TestEnv.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(form.getString(R.string.failed_ad)));
        assertNull(shadowOf(form).getNextStartedActivity());
        int posted = TestEnv.api.postedAds().size();
        shadowOf(form).clickMenuItem(R.id.save);
        TestEnv.await(() -> TestEnv.api.postedAds().size() > posted);
        JsonObject ad = TestEnv.api.postedAds().get(posted);
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        // Type 1 is the event ad, and the times are compared to the minute.
        assertEquals(1, ad.get("type").getAsInt());
        assertEquals("[" + AppPrefs.getStores(app).get(1).getId() + "]", ad.get("stores").toString());
        assertEquals(minute.format(start.getTime()), ad.get("event_start_date").getAsString().substring(0, 16));
        assertEquals(minute.format(end.getTime()), ad.get("event_end_date").getAsString().substring(0, 16));
        // For an event ad, end_date equals event_end_date, and no rsvp_email key is sent.
        assertEquals(ad.get("event_end_date"), ad.get("end_date"));
        assertFalse(ad.has("rsvp_email"));
    }

    @Test
    public void createAd_theDatesShownAreTheDatesSaved() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.DAY_OF_YEAR, 3);
        CreateAdActivity normal = form();
        normal.mAdStartCard.performClick();
        pickDate(normal, picked);
        normal.mOneWeekText.performClick(); // a quick range starts today again
        // A start picked three days out, followed by the one-week range, saves today as the start.
        assertEquals(day.format(new Date()), save(normal).get("start_date").getAsString().substring(0, 10));

        CreateAdActivity birthday = form();
        birthday.mBirthdayAd.performClick();
        // A birthday ad's end picked three days out is the end_date saved.
        birthday.mBirthdayDetailsEnd.performClick();
        pickDate(birthday, picked);
        assertEquals(day.format(picked.getTime()), save(birthday).get("end_date").getAsString().substring(0, 10));
    }

    /** Chooses a gender, an age group and a shop, saves, and returns the ad that the API got. */
    private static JsonObject save(CreateAdActivity form) {
        form.mGenderCard.performClick();
        choose(1);
        form.mAgeCard.performClick();
        choose(1);
        form.mLocationCard.performClick();
        choose(0);
        // posted is both the count before the save and the index the new ad takes in postedAds.
        int posted = TestEnv.api.postedAds().size();
        shadowOf(form).clickMenuItem(R.id.save);
        TestEnv.await(() -> TestEnv.api.postedAds().size() > posted);
        return TestEnv.api.postedAds().get(posted);
    }

    /** The ad form as the filters' save leaves it: the picture in the app's files, its name in AppPrefs. */
    private CreateAdActivity form() throws Exception {
        photo(new File(app.getFilesDir(), "acme1"));
        AppPrefs.saveAdImage(app, "acme1");
        return Robolectric.buildActivity(CreateAdActivity.class).setup().get();
    }

    private static MaterialDialog latest() {
        // Waits until the newest dialog is a MaterialDialog that is showing; an older or dismissed
        // dialog does not count.
        TestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Ticks these items of the open list dialog and confirms. */
    private static void choose(Integer... items) {
        MaterialDialog dialog = latest();
        // Takes indices, not values; with no arguments, nothing is ticked.
        dialog.setSelectedIndices(items);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Types into the open input dialog and confirms; returns what it was prefilled with. */
    private static String type(String text) {
        MaterialDialog dialog = latest();
        String before = dialog.getInputEditText().getText().toString();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return before;
    }

    /**
     * Waits for the date picker fragment and sets the day with Calendar's 0-based month. It then
     * presses done and waits until the fragment has gone, so the next step sees the form.
     */
    private static void pickDate(CreateAdActivity form, Calendar day) {
        TestEnv.await(() -> form.getSupportFragmentManager().findFragmentByTag("datepicker") != null);
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        TestEnv.await(() -> form.getSupportFragmentManager().findFragmentByTag("datepicker") == null);
    }

    /**
     * The time picker is looked for only after the date is confirmed, and the hour is set in
     * 24-hour form from HOUR_OF_DAY.
     */
    private static void pickDateAndTime(CreateAdActivity form, Calendar time) {
        pickDate(form, time);
        TestEnv.await(() -> form.getSupportFragmentManager().findFragmentByTag("timepicker") != null);
        TimePickerDialog picker = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker))
                .setTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        TestEnv.await(() -> form.getSupportFragmentManager().findFragmentByTag("timepicker") == null);
    }

    /** Taps the list's row for this filter, scrolled into view. */
    private static void tap(RecyclerView list, int position) {
        // Scrolls first and waits for the row's holder, since a row that is not laid out has no
        // view to tap.
        list.scrollToPosition(position);
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row in the list's coordinates; for example, a row at left 0 with width
        // 200 gives x 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point go through the list's own touch dispatch,
        // as a finger tap would.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
