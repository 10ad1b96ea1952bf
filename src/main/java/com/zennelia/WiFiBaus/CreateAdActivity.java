/*
 * Runs the screen where a user builds an ad, chooses its type, audience and schedule, and uploads
 * it. Four ad types share one layout: tapping a type icon shows that type's panel and sets adType.
 * onClick routes every other tap to dialogs and date pickers, which write into shared fields such
 * as startDate, endDate, the event dates and the selection arrays. Audience choices go into newAd
 * as soon as their dialog is saved; dates, days, description, email and image are copied in only
 * when save is pressed. AdPresenter then uploads the ad and reports back through the AdView
 * callbacks, which close the progress dialog and either return to MainActivity or show the error.
 * Picked or captured photos are handed to PictureActivity, and onResume loads the ad image from
 * the file name held in AppPrefs.
 */
package com.zennelia.WiFiBaus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.selritra.kazuwifi2.Activities.MainActivity;
import com.selritra.kazuwifi2.Model.Objects.NewAd;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.Base64Encoder;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.AdPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CreateAdActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener, AdPresenter.AdView {

    /**
     * These request codes tell onActivityResult which launch a result belongs to. The gallery
     * chooser uses this one; the camera intent uses the one below.
     */
    private static final int GALLERY_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 0;
    /**
     * The selected ad type, set only in onClick: 0 normal, 1 event, 2 RSVP, 3 birthday. Save uses
     * it to choose which dates go into newAd and which optional fields are added.
     */
    private int adType = 0;

    @Bind(R.id.adImage) ImageView mAdImage;
    @Bind(R.id.imageCard) CardView mImageCard;
    @Bind(R.id.descriptionCard) CardView mDescriptionCard;
    @Bind(R.id.descriptionText) TextView mDescriptionText;
    @Bind(R.id.normalAd) ImageView mNormalAd;
    @Bind(R.id.eventAd) ImageView mEventAd;
    @Bind(R.id.rsvpAd) ImageView mRsvpAd;
    @Bind(R.id.birthdayAd) ImageView mBirthdayAd;
    @Bind(R.id.normalAdView) RelativeLayout mNormalAdView;
    @Bind(R.id.eventView) RelativeLayout mEventView;
    @Bind(R.id.rsvpView) RelativeLayout mRsvpView;
    @Bind(R.id.birthdayView) RelativeLayout mBirthdayView;
    @Bind(R.id.setGenderText) TextView mSetGenderText;
    @Bind(R.id.genderCard) CardView mGenderCard;
    @Bind(R.id.setAgeText) TextView mSetAgeText;
    @Bind(R.id.ageCard) CardView mAgeCard;
    @Bind(R.id.locationText) TextView mLocationText;
    @Bind(R.id.locationCard) CardView mLocationCard;

    @Bind(R.id.whoText) TextView mWhoText;
    //Normal Ads Views
    @Bind(R.id.todayText) TextView mTodayText;
    @Bind(R.id.oneWeekText) TextView mOneWeekText;
    @Bind(R.id.twoWeekText) TextView mTwoWeekText;
    @Bind(R.id.oneMonthText) TextView mOneMonthText;
    @Bind(R.id.customText) TextView mCustomText;
    @Bind(R.id.adStartCard) CardView mAdStartCard;
    @Bind(R.id.adEndCard) CardView mAdEndCard;
    @Bind(R.id.adDaysCard) CardView mAdDaysCard;
    @Bind(R.id.adStartDate) TextView mAdStartDate;
    @Bind(R.id.adEndDate) TextView mAdEndDate;
    //Event Ads Views
    @Bind(R.id.eventStartDateAndTime) TextView mEventStartDateAndTime;
    @Bind(R.id.eventStartCard) CardView mEventStartCard;
    @Bind(R.id.eventEndDateAndTime) TextView mEventEndDateAndTime;
    @Bind(R.id.eventEndCard) CardView mEventEndCard;
    //RSVP Ads Views
    @Bind(R.id.todayText1) TextView mTodayText1;
    @Bind(R.id.oneWeekText1) TextView mOneWeekText1;
    @Bind(R.id.twoWeekText1) TextView mTwoWeekText1;
    @Bind(R.id.oneMonthText1) TextView mOneMonthText1;
    @Bind(R.id.customText1) TextView mCustomText1;
    @Bind(R.id.rsvpStartDate) TextView mRsvpStartDate;
    @Bind(R.id.rsvpStartCard) CardView mRsvpStartCard;
    @Bind(R.id.rsvpEndDate) TextView mRsvpEndDate;
    @Bind(R.id.rsvpEndCard) CardView mRsvpEndCard;
    @Bind(R.id.rsvpEmail) TextView mRsvpEmail;
    @Bind(R.id.rsvpEmailCard) CardView mRsvpEmailCard;
    @Bind(R.id.rsvpDays) TextView mRsvpDays;
    @Bind(R.id.rsvpDaysCard) CardView mRsvpDaysCard;
    //Birthday Ads Views
    @Bind(R.id.birthdayStartDate) TextView mBirthdayStartDate;
    @Bind(R.id.birthdayCard) CardView mBirthdayCard;
    @Bind(R.id.birthdayEndDate) TextView mBirthdayEndDate;
    @Bind(R.id.birthdayDetailsEnd) CardView mBirthdayDetailsEnd;


    /**
     * Panel and icon of the current ad type. onClick hides and un-highlights this pair before
     * switching, so it must always point at the pair on screen. Both start as the normal-ad pair.
     */
    private RelativeLayout selectedAdView;
    private ImageView selectedAdIcon;
    /**
     * The highlighted button in each quick-range row: the first field tracks the mTodayText row,
     * the second the mTodayText1 row. The date pickers move both highlights to the two custom
     * buttons.
     */
    private TextView selectedStartRangeButton;
    private TextView selectedEndRangeButton;
    /**
     * One date picker and one time picker serve every date card. Each show call replaces the
     * listener, so the card tapped last decides where a picked value goes.
     */
    private DatePickerDialog datePicker;
    private com.sleepbot.datetimepicker.time.TimePickerDialog timePicker;
    /**
     * Captured once in setupPickers; its year is the lower bound of the picker's year range for
     * the whole life of the screen.
     */
    private Calendar calendar;
    private User user;
    /**
     * Zero-based positions in the days_array resource. They pre-check the days dialog and are also
     * the value sent with the ad. The default is all seven positions.
     */
    private Integer[] activeDays;
    /**
     * description is the value that gets saved, and descriptionDraft prefills the dialog. The
     * input callback always sets both to the same text.
     */
    private String description;
    private String descriptionDraft;
    /**
     * RSVP contact address. It defaults to the user's account email and is sent only for adType 2.
     */
    private String rsvpEmail;
    /**
     * Data URI of the ad image, built in onResume. It stays null if no image file could be read.
     */
    private String imageData;
    /**
     * Store titles in the same order as stores, so a position picked in the location dialog
     * indexes the matching Stores entry.
     */
    private String[] storeTitles;
    /**
     * Range used by normal, RSVP and birthday ads. The quick ranges, the non-event picker branches
     * and save all write these two fields.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Event range with time of day, written by the event branches of the pickers. Save sends both,
     * and it also uses eventEndDate as the ad's end.
     */
    private Date eventStartDate;
    private Date eventEndDate;
    /**
     * Filled in stages: audience ids are set when their dialogs are saved, and everything else is
     * set at save time.
     */
    private NewAd newAd;
    /**
     * Uploads newAd and calls back into this activity through the AdView methods.
     */
    private AdPresenter adUploader;
    private ProgressDialog progressDialog;
    /**
     * Zero-based dialog positions of the current choices, kept so each options dialog reopens with
     * the same items checked. storeSelection stays null until the location dialog is first saved,
     * so that dialog first opens with nothing checked.
     */
    private Integer[] genderSelection;
    private Integer[] ageGroupSelection;
    private Integer[] storeSelection;
    /**
     * Loaded from AppPrefs in onCreate; its order defines the positions used by storeTitles and
     * storeSelection.
     */
    private List<Stores> stores;
    /**
     * End of the birthday range. It defaults to the last day of the current year and replaces
     * endDate at save time for birthday ads.
     */
    private Date birthdayMaxDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ad);
        // Binding must follow setContentView and come before any bound field, such as mImageCard
        // or mNormalAdView, is read below.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // user and newAd must exist before setupClickListeners runs, because it reads the user's
        // email and writes default genders and age groups into newAd.
        user = AppPrefs.getUser(this);
        newAd = new NewAd();
        adUploader = new AdPresenter(this, this);

        setupPickers(savedInstanceState);

        //Setup store array so it can be presented by name
        stores = AppPrefs.getStores(this);
        List<String> storeNames = new ArrayList<>();
        // Names are added in list order, so storeTitles[i] and stores.get(i) describe the same
        // store; the location dialog's callback relies on this.
        for (Stores store : stores) {
            storeNames.add(store.getTitle());
        }
        storeTitles = new String[storeNames.size()];
        storeNames.toArray(storeTitles);

        //Set the selected ad type view and icon to Normal Ad
        selectedAdView = mNormalAdView;
        selectedAdIcon = mNormalAd;

        // Both quick-range rows start with their today button as the tracked selection, matching
        // the today defaults set in setupClickListeners.
        selectedStartRangeButton = mTodayText;
        selectedEndRangeButton = mTodayText1;

        mImageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });

        mDescriptionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescriptionDialog();
            }
        });

        // Runs last because it also sets the default values and labels, which need user and newAd
        // from above.
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the image file named in
        // AppPrefs is loaded again each time. The name is opened from the app's private files. On
        // IOException, for example when no such file exists, the stack trace is printed and
        // imageData and the preview keep their previous values.
        String imagePath = AppPrefs.getAdImage(this);

        try (FileInputStream inputStream = openFileInput(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // The same bitmap is encoded for upload and shown as the preview, so what is sent
            // matches what the user sees.
            imageData = encodeImage(bitmap);
            mAdImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupClickListeners() {
        // All these views share one handler, the activity's onClick, which tells them apart by
        // reference.
        mNormalAd.setOnClickListener(this);
        mEventAd.setOnClickListener(this);
        mRsvpAd.setOnClickListener(this);
        mBirthdayAd.setOnClickListener(this);

        mAdStartCard.setOnClickListener(this);
        mAdEndCard.setOnClickListener(this);
        mAdDaysCard.setOnClickListener(this);

        mEventStartCard.setOnClickListener(this);
        mEventEndCard.setOnClickListener(this);

        mRsvpDaysCard.setOnClickListener(this);
        mRsvpEmailCard.setOnClickListener(this);
        // The RSVP label shows the account email from the start, matching the rsvpEmail default
        // set below.
        mRsvpEmail.setText(user.getEmail());
        mRsvpStartCard.setOnClickListener(this);
        mRsvpEndCard.setOnClickListener(this);

        mBirthdayCard.setOnClickListener(this);
        mBirthdayDetailsEnd.setOnClickListener(this);

        mTodayText.setOnClickListener(this);
        mOneWeekText.setOnClickListener(this);
        mTwoWeekText.setOnClickListener(this);
        mOneMonthText.setOnClickListener(this);
        mCustomText.setOnClickListener(this);

        mTodayText1.setOnClickListener(this);
        mOneWeekText1.setOnClickListener(this);
        mTwoWeekText1.setOnClickListener(this);
        mOneMonthText1.setOnClickListener(this);
        mCustomText1.setOnClickListener(this);

        mGenderCard.setOnClickListener(this);
        mAgeCard.setOnClickListener(this);
        mLocationCard.setOnClickListener(this);

        //Setup default values
        activeDays = new Integer[]{0,1,2,3,4,5,6};
        description = "";
        rsvpEmail = user.getEmail();
        descriptionDraft = "";

        // A single Date serves every default, so all labels and both ranges start at the same
        // instant.
        Date todaysDate = new Date();
        // This pattern gives a short month name, a two-digit day and the year; every date-only
        // label in this class uses it.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy");
        String dateString = dateFormatter.format(todaysDate);

        startDate = todaysDate;
        endDate = todaysDate;
        eventStartDate = todaysDate;
        eventEndDate = todaysDate;

        // Event labels add the hour on a 12-hour clock with an AM/PM marker.
        SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy, h:mm aa");
        String dateAndTimeString = dateAndTimeFormatter.format(eventStartDate);

        mAdStartDate.setText(dateString);
        mAdEndDate.setText(dateString);
        mEventStartDateAndTime.setText(dateAndTimeString);
        mEventEndDateAndTime.setText(dateAndTimeString);
        mRsvpStartDate.setText(dateString);
        mRsvpEndDate.setText(dateString);

        //Birthday ad default values
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Builds day 1 of month 12 in the current year, then withMaximumValue moves the day to 31,
        // the last day of December.
        LocalDate endOfYear = new LocalDate(currentYear, 12, 1)
                .dayOfMonth().withMaximumValue();
        String birthdayDateString = endOfYear.toString("MMM dd, yyyy");
        mBirthdayStartDate.setText(dateString);
        mBirthdayEndDate.setText(birthdayDateString);

        // The Date form is kept for comparisons in the pickers and for save.
        birthdayMaxDate = endOfYear.toDate();

        //Gender and age defaults
        genderSelection = new Integer[2];
        // Positions 0 and 1 pre-check both gender items in the dialog. newAd gets ids 1 and 2,
        // which are the positions plus one, the same rule showOptionsDialog uses.
        genderSelection[0] = 0;
        genderSelection[1] = 1;
        Integer[] genders = new Integer[]{1, 2};
        newAd.setGenders(genders);

        // All six age-group positions, 0 to 5, start checked, matching ids 1 to 6 on newAd. Stores
        // get no default, so a location must be picked before save succeeds.
        ageGroupSelection = new Integer[6];
        ageGroupSelection[0] = 0;
        ageGroupSelection[1] = 1;
        ageGroupSelection[2] = 2;
        ageGroupSelection[3] = 3;
        ageGroupSelection[4] = 4;
        ageGroupSelection[5] = 5;
        Integer[] ageGroups = new Integer[]{1, 2, 3, 4, 5, 6};
        newAd.setAge_groups(ageGroups);
    }

    private void showDescriptionDialog() {
        // The field opens with the last accepted text. The callback runs when the input is
        // confirmed; empty text stores an empty description and puts back the placeholder string.
        new MaterialDialog.Builder(this)
                .title(R.string.description)
                .positiveColor(Color.BLACK)
                .widgetColorRes(R.color.colorBlue)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .input(null, descriptionDraft,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                CreateAdActivity.this.description = String.valueOf(input);
                                CreateAdActivity.this.descriptionDraft = String.valueOf(input);
                                // The typeface is reset on every answer, including an empty one
                                // that restores the placeholder.
                                mDescriptionText.setTypeface(Typeface.DEFAULT);
                                if (input.toString().isEmpty()) {
                                    mDescriptionText.setText(getResources().getString(R.string.enter_description));
                                } else {
                                    mDescriptionText.setText(input);
                                }
                            }
                        })
                .show();
    }

    /**
     * Multi-choice dialog shared by gender (5), age group (6) and store (7). existingSelection
     * holds zero-based positions, so the dialog reopens with the same items checked. The result
     * replaces both the stored positions and the ids set on newAd; textView shows the chosen items.
     */
    private void showOptionsDialog(String title, String[] options, final TextView textView, final int dialogType, Integer[] existingSelection) {
        new MaterialDialog.Builder(this)
            .title(title)
            .items(options)
            .titleColor(Color.BLACK)
            .positiveColor(Color.BLACK)
            .widgetColor(getResources().getColor(R.color.colorBlue))
            .itemsCallbackMultiChoice(existingSelection, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    // The branch is chosen by dialogType. Each branch rebuilds both arrays at the
                    // size of which, so an empty choice leaves empty arrays, and hasAllSelections
                    // then blocks saving.
                    if (dialogType == 5) {
                        // Example: checking only the second gender item gives which {1}, so
                        // genders becomes {2} and genderSelection becomes {1}.
                        Integer[] genders = new Integer[which.length];
                        genderSelection = new Integer[which.length];
                        for (int i = 0; i < which.length; i++) {
                            //Ids are one-based, positions zero-based
                            genders[i] = which[i] + 1;
                            genderSelection[i] = which[i];
                        }
                        newAd.setGenders(genders);
                    }
                    if (dialogType == 6) {
                        Integer[] ageGroups = new Integer[which.length];
                        ageGroupSelection = new Integer[which.length];
                        for (int i = 0; i < which.length; i++) {
                            ageGroups[i] = which[i] + 1;
                            ageGroupSelection[i] = which[i];
                        }
                        newAd.setAge_groups(ageGroups);
                    }
                    if (dialogType == 7) {
                        Integer[] storeIds = new Integer[which.length];
                        storeSelection = new Integer[which.length];
                        for (int i = 0; i < which.length; i++) {
                            // Stores use their own ids rather than position plus one. Picking
                            // positions 0 and 2 sends the ids of stores.get(0) and stores.get(2).
                            storeIds[i] = stores.get(which[i]).getId();
                            storeSelection[i] = which[i];
                        }
                        newAd.setStores(storeIds);
                    }
                    // With nothing checked, the label falls back to the dialog title. Otherwise
                    // the checked texts are joined with a comma and a space.
                    textView.setText(which.length == 0 ? title : android.text.TextUtils.join(", ", text));
                    return true;
                }
            })
            .positiveText(R.string.save)
            .show();
    }

    @Override
    public void onClick(View v) {
        // Each ad-type branch first resets the current icon's colour and hides its panel, then
        // records, highlights and shows the new pair. The ifs are not chained with else, but any
        // tapped view matches at most one of them.
        if (v == mNormalAd) {
            selectedAdIcon.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            selectedAdView.setVisibility(View.GONE);

            selectedAdIcon = mNormalAd;
            selectedAdView = mNormalAdView;
            adType = 0;

            mNormalAd.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mNormalAdView.setVisibility(View.VISIBLE);

            // mWhoText is anchored below the panel that was just shown.
            positionWhoText(mNormalAdView);
        }

        if (v == mEventAd) {
            selectedAdIcon.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            selectedAdView.setVisibility(View.GONE);

            selectedAdIcon = mEventAd;
            selectedAdView = mEventView;
            adType = 1;

            mEventAd.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mEventView.setVisibility(View.VISIBLE);

            positionWhoText(mEventView);
        }

        if (v == mRsvpAd) {
            selectedAdIcon.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            selectedAdView.setVisibility(View.GONE);

            selectedAdIcon = mRsvpAd;
            selectedAdView = mRsvpView;
            adType = 2;

            mRsvpAd.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mRsvpView.setVisibility(View.VISIBLE);

            positionWhoText(mRsvpView);
        }

        if (v == mBirthdayAd) {
            selectedAdIcon.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            selectedAdView.setVisibility(View.GONE);

            selectedAdIcon = mBirthdayAd;
            selectedAdView = mBirthdayView;
            adType = 3;

            mBirthdayAd.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mBirthdayView.setVisibility(View.VISIBLE);

            positionWhoText(mBirthdayView);
        }

        // Flag 8 tells a picker to store into a start field and 9 into an end field. The text
        // views passed in decide which branch inside the picker runs.
        if (v == mAdStartCard) {
            showStartDatePicker(mAdStartDate, mAdEndDate, 8);
        }
        if (v == mAdEndCard) {
            showEndDatePicker(mAdEndDate, mAdStartDate, 9);
        }
        // The normal and RSVP day cards open the same dialog, so both ad types share one
        // activeDays array.
        if (v == mAdDaysCard) {
            showDaysDialog();
        }

        // Event cards reach the time-picker branch because their labels match
        // mEventStartDateAndTime or mEventEndDateAndTime.
        if (v == mEventStartCard) {
            showStartDatePicker(mEventStartDateAndTime, mEventEndDateAndTime, 8);
        }
        if (v == mEventEndCard) {
            showEndDatePicker(mEventEndDateAndTime, mEventStartDateAndTime, 9);
        }
        // The birthday cards use the same two pickers; their labels select the birthday branches,
        // which work with birthdayMaxDate.
        if (v == mBirthdayCard) {
            showStartDatePicker(mBirthdayStartDate, mBirthdayEndDate, 8);
        }
        if (v == mBirthdayDetailsEnd) {
            showEndDatePicker(mBirthdayEndDate, mBirthdayStartDate, 9);
        }

        if (v == mRsvpStartCard) {
            showStartDatePicker(mRsvpStartDate, mRsvpEndDate, 8);
        }
        if (v == mRsvpEndCard) {
            showEndDatePicker(mRsvpEndDate, mRsvpStartDate, 9);
        }
        if (v == mRsvpDaysCard) {
            showDaysDialog();
        }
        if (v == mRsvpEmailCard) {
            showEmailDialog();
        }

        // First row: flag 1 makes selectQuickRange track the tapped button in
        // selectedStartRangeButton and write the normal-ad labels.
        if (v == mTodayText || v == mOneWeekText || v == mTwoWeekText || v == mOneMonthText || v == mCustomText) {
            selectQuickRange(v, selectedStartRangeButton, 1, mAdStartDate, mAdEndDate);
        }

        // Second row: flag 2 updates selectedEndRangeButton and writes the RSVP labels.
        if (v == mTodayText1 || v == mOneWeekText1 || v == mTwoWeekText1 || v == mOneMonthText1 || v == mCustomText1) {
            selectQuickRange(v, selectedEndRangeButton, 2, mRsvpStartDate, mRsvpEndDate);
        }

        // The gender and age lists come from string arrays; showOptionsDialog maps their positions
        // to ids by adding one.
        if (v == mGenderCard) {
            String[] items = getResources().getStringArray(R.array.gender_options2);
            showOptionsDialog(getString(R.string.gender_title), items, mSetGenderText, 5, genderSelection);
        }

        if (v == mAgeCard) {
            String[] items = getResources().getStringArray(R.array.age_groups_array);
            showOptionsDialog(getString(R.string.age_groups_title), items, mSetAgeText, 6, ageGroupSelection);
        }

        // Location uses storeTitles from onCreate; an empty store list gives a dialog with no
        // items.
        if (v == mLocationCard) {
            String[] items = storeTitles;
            showOptionsDialog(getString(R.string.location), items, mLocationText, 7, storeSelection);
        }
    }

    private void setupPickers(Bundle savedInstanceState) {
        // Both pickers start at the current date and time taken from calendar.
        calendar = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker = com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        //If the dialogs are in progress, reattach the listeners
        if (savedInstanceState != null) {
            // A picker still showing when the activity is recreated is found again by the tag used
            // in show. Its listener is then set to this activity's own onDateSet or onTimeSet.
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag("datepicker");
            if (dpd != null) {
                dpd.setOnDateSetListener(this);
            }
            com.sleepbot.datetimepicker.time.TimePickerDialog tpd = (com.sleepbot.datetimepicker.time.TimePickerDialog) getSupportFragmentManager().findFragmentByTag("timepicker");
            if (tpd != null) {
                tpd.setOnTimeSetListener(this);
            }
        }
    }

    /**
     * Highlights the tapped button in its row and writes today plus the computed end into that
     * row's labels, and today into startDate. startOrEndFlag 1 means the first row, any other value
     * the second. Both rows write the same startDate and endDate fields. The custom button only
     * sets the highlight and the start, leaving the end label and endDate unchanged.
     */
    private void selectQuickRange(View view, TextView selectedTextView, int startOrEndFlag, TextView dateView, TextView endDateView) {
        //Reset the previous selection to default color, and save the new selection
        selectedTextView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Only the tracked button for the tapped row changes; the other row's highlight is left
        // alone.
        if (startOrEndFlag == 1) {
            selectedStartRangeButton = (TextView) view;
        } else {
            selectedEndRangeButton = (TextView) view;
        }
        view.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        // The range is counted from this moment, so the start label always reads today.
        Date today = new Date();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy");
        String todayString = dateFormatter.format(today);
        dateView.setText(todayString);
        startDate = today;

        if (view == mTodayText || view == mTodayText1) {
            endDateView.setText(todayString);
            endDate = today;
        }
        // Adding to DAY_OF_YEAR rolls over into the next month or year as needed; a one-week tap
        // late in December gives an end in the next January.
        if (view == mOneWeekText || view == mOneWeekText1) {
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            c.add(Calendar.DAY_OF_YEAR, 7);
            Date oneWeekFromNow = c.getTime();
            endDateView.setText(dateFormatter.format(oneWeekFromNow));
            endDate = oneWeekFromNow;
        }
        if (view == mTwoWeekText || view == mTwoWeekText1) {
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            c.add(Calendar.DAY_OF_YEAR, 14);
            Date twoWeeksFromNow = c.getTime();
            endDateView.setText(dateFormatter.format(twoWeeksFromNow));
            endDate = twoWeeksFromNow;
        }
        // One month is a fixed 30 days, not a calendar month.
        if (view == mOneMonthText || view == mOneMonthText1) {
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            c.add(Calendar.DAY_OF_YEAR, 30);
            Date oneMonthFromNow = c.getTime();
            endDateView.setText(dateFormatter.format(oneMonthFromNow));
            endDate = oneMonthFromNow;
        }
    }

    private void showEmailDialog() {
        // The field is prefilled with the account email every time, not with a changed rsvpEmail.
        // Confirmed input replaces rsvpEmail and the label.
        new MaterialDialog.Builder(this)
                .title(R.string.email)
                .titleColor(Color.BLACK)
                .positiveColor(Color.BLACK)
                .widgetColorRes(R.color.colorBlue)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(getString(R.string.email_hint), user.getEmail(),
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                rsvpEmail = String.valueOf(input);
                                mRsvpEmail.setText(input);
                            }
                        }).show();
    }

    private void showEndDatePicker(final TextView dateView, final TextView startDateView, final int startOrEndFlag) {
        // The picker is shown only when the shared instance is not already visible, so a second
        // tap cannot show it twice. Years run from the current year to 2030, and the listener is
        // set on the same instance right after show.
        int currentYear = calendar.get(Calendar.YEAR);
        if (!datePicker.isVisible()) {
            datePicker.setYearRange(currentYear, 2030);
            datePicker.show(getSupportFragmentManager(), "datepicker");
            datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
                    // This Date constructor counts years from 1900 and takes a zero-based month,
                    // matching the Calendar.MONTH value the picker was built from. The time is
                    // midnight local.
                    Date newDate = new Date(year - 1900, month, day);

                    //Save the selected date
                    if (startOrEndFlag == 8) {
                        // This runs before the branch choice, so event picks also overwrite
                        // startDate or endDate.
                        startDate = newDate;
                    } else {
                        endDate = newDate;
                    }

                    // The branch is chosen by comparing view ids: the birthday end label, either
                    // event label, or anything else (the normal and RSVP labels).
                    if (dateView.getId() == mBirthdayEndDate.getId()) {
                        SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy");
                        String dateAndTimeString = dateAndTimeFormatter.format(newDate);
                        dateView.setText(dateAndTimeString);
                        // A birthday ad is saved with birthdayMaxDate as its end.
                        birthdayMaxDate = newDate;

                        //Can't end before the starting date!
                        if (newDate.before(startDate)) {
                            // Example: with the start on day 10, an end picked on day 5 moves the
                            // start to day 5, and both labels show the same date.
                            startDate = newDate;
                            startDateView.setText(dateAndTimeString);
                        }
                        // A picked date no longer matches any quick range, so both rows'
                        // highlights move to their custom buttons.
                        selectedStartRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedEndRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedStartRangeButton = mCustomText;
                        selectedEndRangeButton = mCustomText1;
                        mCustomText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mCustomText1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    } else if (dateView.getId() == mEventStartDateAndTime.getId() || dateView.getId() == mEventEndDateAndTime.getId()) {
                        // For events the date alone sets no label. The time callback combines it
                        // with the chosen hour and minute into one Date, then writes the label and
                        // the event field.
                        if (!timePicker.isVisible()) {
                            timePicker.show(getSupportFragmentManager(), "timepicker");
                            timePicker.setOnTimeSetListener(new com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                                    // Uses the year, month and day from the enclosing date
                                    // callback. If no time is set, the label and event fields stay
                                    // unchanged.
                                    Date newDateWithTime = new Date(year - 1900, month, day, hourOfDay, minute);
                                    SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy, h:mm aa");
                                    String dateAndTimeString = dateAndTimeFormatter.format(newDateWithTime);
                                    dateView.setText(dateAndTimeString);

                                    //Save the selected date and time
                                    if (startOrEndFlag == 8) {
                                        eventStartDate = newDateWithTime;
                                    } else {
                                        eventEndDate = newDateWithTime;
                                    }

                                    //Can't end before the starting date!
                                    if (newDateWithTime.before(eventStartDate)) {
                                        eventStartDate = newDateWithTime;
                                        startDateView.setText(dateAndTimeString);
                                    }
                                }
                            });
                        }
                    } else {
                        SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy");
                        String dateAndTimeString = dateAndTimeFormatter.format(newDate);
                        dateView.setText(dateAndTimeString);

                        //Can't end before the starting date!
                        if (newDate.before(startDate)) {
                            startDate = newDate;
                            startDateView.setText(dateAndTimeString);
                        }
                        selectedStartRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedEndRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedStartRangeButton = mCustomText;
                        selectedEndRangeButton = mCustomText1;
                        mCustomText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mCustomText1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            });
        }
    }

    private void showStartDatePicker(final TextView dateView, final TextView endDateView, final int startOrEndFlag) {
        // Mirrors showEndDatePicker, but pushes the end forward instead of pulling the start back.
        int currentYear = calendar.get(Calendar.YEAR);
        if (!datePicker.isVisible()) {
            datePicker.setYearRange(currentYear, 2030);
            datePicker.show(getSupportFragmentManager(), "datepicker");
            datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
                    Date newDate = new Date(year - 1900, month, day);

                    //Save the selected date
                    if (startOrEndFlag == 8) {
                        startDate = newDate;
                    } else {
                        endDate = newDate;
                    }

                    // A birthday start is compared with birthdayMaxDate, not endDate. When the
                    // start is later, birthdayMaxDate, endDate and the end label all move to it.
                    if (dateView.getId() == mBirthdayStartDate.getId()) {
                        SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy");
                        String dateAndTimeString = dateAndTimeFormatter.format(newDate);

                        //Can't start after the finish date!
                        if (newDate.after(birthdayMaxDate)) {
                            birthdayMaxDate = newDate;
                            endDate = newDate;
                            endDateView.setText(dateAndTimeString);
                        }
                        dateView.setText(dateAndTimeString);
                        selectedStartRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedEndRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedStartRangeButton = mCustomText;
                        selectedEndRangeButton = mCustomText1;
                        mCustomText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mCustomText1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    } else if (dateView.getId() == mEventStartDateAndTime.getId() || dateView.getId() == mEventEndDateAndTime.getId()) {
                        if (!timePicker.isVisible()) {
                            timePicker.show(getSupportFragmentManager(), "timepicker");
                            timePicker.setOnTimeSetListener(new com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                                    Date newDateWithTime = new Date(year - 1900, month, day, hourOfDay, minute);
                                    SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy, h:mm aa");
                                    String dateAndTimeString = dateAndTimeFormatter.format(newDateWithTime);
                                    dateView.setText(dateAndTimeString);

                                    //Save the selected date and time
                                    if (startOrEndFlag == 8) {
                                        eventStartDate = newDateWithTime;
                                    } else {
                                        eventEndDate = newDateWithTime;
                                    }

                                    //Can't start after the finish date!
                                    if (newDateWithTime.after(eventEndDate)) {
                                        // Example: with the end at 3:00 PM, a start picked at 5:00
                                        // PM on the same day moves the end to 5:00 PM.
                                        eventEndDate = newDateWithTime;
                                        endDateView.setText(dateAndTimeString);
                                    }
                                }
                            });
                        }
                    } else {
                        SimpleDateFormat dateAndTimeFormatter = new SimpleDateFormat("MMM dd, yyyy");
                        String dateAndTimeString = dateAndTimeFormatter.format(newDate);

                        //Can't start after the finish date!
                        if (newDate.after(endDate)) {
                            // With flag 8 the start was just written, so only the end can move
                            // here.
                            endDate = newDate;
                            endDateView.setText(dateAndTimeString);
                        }
                        dateView.setText(dateAndTimeString);
                        selectedStartRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedEndRangeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        selectedStartRangeButton = mCustomText;
                        selectedEndRangeButton = mCustomText1;
                        mCustomText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mCustomText1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            });
        }
    }

    private void showDaysDialog() {
        // activeDays pre-checks the items and is replaced by the confirmed positions; for example
        // {0, 2, 4} means the first, third and fifth entries of days_array. An empty choice is
        // kept as an empty array, and save does not check it.
        new MaterialDialog.Builder(this)
            .title(R.string.select_days)
            .items(R.array.days_array)
            .titleColor(Color.BLACK)
            .positiveColor(Color.BLACK)
            .widgetColorRes(R.color.colorBlue)
            .itemsCallbackMultiChoice(activeDays, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    activeDays = which;
                    return true;
                }
            })
            .positiveText(R.string.choose)
            .show();
    }

    /**
     * Required by the listener interfaces. The listeners created in showStartDatePicker and
     * showEndDatePicker do the real work, and setupPickers points restored pickers here.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    private void positionWhoText(RelativeLayout view) {
        // Fresh WRAP_CONTENT params replace any params mWhoText had, keeping only the rule that
        // places it below the given panel's id.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, view.getId());
        mWhoText.setLayoutParams(lp);
    }

    private boolean hasAllSelections() {
        // True only when stores, genders and age groups each hold at least one id. Genders and age
        // groups start filled; stores are filled only after the location dialog is saved.
        return !((newAd.getStores() == null || newAd.getStores().length == 0)
                || (newAd.getGenders() == null || newAd.getGenders().length == 0)
                || (newAd.getAge_groups() == null || newAd.getAge_groups().length == 0));

    }

    private String buildMissingSelectionMessage() {
        // Call this only when at least one selection is missing. Each missing part appends its
        // name and a comma with a space; the last two characters are then cut off and a period
        // added.
        String message = getString(R.string.select_one) + " ";
        if (newAd.getStores() == null || newAd.getStores().length == 0) {
            message += getString(R.string.store) + ", ";
        }
        if (newAd.getGenders() == null || newAd.getGenders().length == 0) {
            message += getString(R.string.gender) + ", ";
        }
        if (newAd.getAge_groups() == null || newAd.getAge_groups().length == 0) {
            message += getString(R.string.age_group) + ", ";
        }
        message = message.substring(0, message.length()-2) + ".";

        //Put the word "and" after the last comma
        if (message.contains(",")) {
            // Example with stores and genders missing: 'S store, gender.' becomes 'S store, and
            // gender.', where S, store, gender and and stand for the string resources. A single
            // missing part has no comma, so it stays 'S store.'
            int lastCommaPos = message.lastIndexOf(",") + 1;
            message = message.substring(0, lastCommaPos) + " " + getString(R.string.and)
                    + message.substring(lastCommaPos, message.length());
        }
        return message;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.save:
                // Saving is blocked with an error dialog until every audience list is filled;
                // nothing is sent in that case.
                if (!hasAllSelections()) {
                    String message = buildMissingSelectionMessage();
                    new MaterialDialog.Builder(this)
                        .title(R.string.error)
                        .content(message)
                        .positiveColor(Color.BLACK)
                        .positiveText(R.string.ok)
                        .show();
                } else {
                    // Save picks the range by type. Birthday ads end at birthdayMaxDate. Event ads
                    // start now and end at eventEndDate. Normal and RSVP ads use startDate and
                    // endDate as last set.
                    if (adType == 3) {
                        endDate = birthdayMaxDate;  //Birthday ads use the birthday end date
                    }

                    // The pattern gives the date, a literal T, 24-hour time to the minute and a
                    // numeric zone offset such as +0000, all in the device time zone.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
                    if (adType == 1) {
                        startDate = new Date();
                        endDate = eventEndDate;
                    }

                    String startDateString = df.format(startDate);
                    String endDateString = df.format(endDate);
                    // The image name contains the two formatted date strings as they are, colons
                    // included, plus a fixed suffix.
                    String imageFileName = startDateString + "_" + endDateString + "_acme.png";
                    newAd.setImage_filename(imageFileName);
                    // Values held in activity fields are copied into newAd only here.
                    newAd.setActive_days(activeDays);
                    newAd.setDescription(description);
                    newAd.setStart_date(startDateString);
                    newAd.setEnd_date(endDateString);
                    newAd.setImage(imageData);
                    newAd.setType(adType);
                    newAd.setUse_single_part_request(true);

                    //Optional fields
                    if (adType == 1) {
                        String eventStartDateString = df.format(eventStartDate);
                        String eventEndDateString = df.format(eventEndDate);
                        newAd.setEvent_start_date(eventStartDateString);
                        newAd.setEvent_end_date(eventEndDateString);
                    }
                    if (adType == 2) {
                        newAd.setRsvp_email(rsvpEmail);
                    }

                    // The upload result comes back through onAdSubmitting, onAdSubmitted and
                    // onAdError.
                    adUploader.submitAd(AppUtils.getAuthToken(this), newAd);
                }
        }

        // Returns true for every menu item, so no selection is passed on to the superclass.
        return true;
    }

    private String encodeImage(Bitmap bitmap) {
        // PNG is lossless, so the quality value 100 has no effect on the bytes. The Base64 text
        // gets a PNG data URI prefix, giving the string stored in imageData.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); //100 = quality

        byte[] byteData = baos.toByteArray();
        return "data:image/png;base64," + Base64Encoder.encode(byteData);
    }

    @Override
    public void onAdSubmitting() {
        // The dialog cannot be cancelled, so the user waits for the result. onAdSubmitted and
        // onAdError dismiss it, so this must run before either of them.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.saving_ad));
        progressDialog.setProgress(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onAdSubmitted() {
        // Dismissing the dialog and showing the toast are posted to the UI thread, so this
        // callback may arrive from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(CreateAdActivity.this, getString(R.string.success_ad), Toast.LENGTH_SHORT).show();
            }
        });
        // CLEAR_TASK with NEW_TASK drops the whole back stack and starts MainActivity as the only
        // screen. The zero transition skips the animation before this screen finishes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onAdError(final String error) {
        // Unlike success, this leaves the screen open with every entry intact, so saving can be
        // tried again. The error text follows the failed_ad string.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(CreateAdActivity.this,
                        getString(R.string.failed_ad) + " : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPhotoSourceDialog() {
        // Item order matters: position 0 is the camera entry, and any other position is the
        // gallery.
        final com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter adapter = new com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter(this);
        adapter.add(new com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.take_picture))
                .icon(R.drawable.ic_camera_black)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem.Builder(this)
                .content(getString(R.string.choose_picture))
                .icon(R.drawable.ic_image_black)
                .backgroundColor(Color.WHITE)
                .build());

        new MaterialDialog.Builder(this)
            .title(R.string.picture_options)
            .adapter(adapter, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence s) {
                    dialog.dismiss();
                    if (position == 0) {
                        checkPermissionsAndCapture();
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), GALLERY_REQUEST_CODE);
                    }
                }
            })
            .show();
    }

    /**
     * Requested together under code 300. CAMERA comes first because onRequestPermissionsResult
     * checks only the first result.
     */
    String[] cameraPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private void checkPermissionsAndCapture() {
        // Runtime checks apply only from API 23; below that, permissions are granted at install
        // time and the camera starts directly. The request is skipped only when all three
        // permissions are already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchCameraCapture();
            } else {
                // The rationale check only adds a toast; the request below is made either way.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateAdActivity.this, "Permission to use camera is required", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                requestPermissions(cameraPermissions, 300);
            }
        } else {
            launchCameraCapture();
        }
    }

    /**
     * Field initializers run once, when the activity object is created, so launchCameraCapture and
     * onActivityResult build the same file name from this timestamp.
     */
    SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String fileTimestamp = fileTimestampFormat.format(new Date());

    private void launchCameraCapture() {
        // EXTRA_OUTPUT asks the camera app to write the full photo to this file in external
        // storage. The path must match the one rebuilt in onActivityResult.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "Acme_Camera_" + fileTimestamp + ".jpg")));
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results carry the chosen URI in data. Camera results are read from the known
        // output file instead, since a camera app given EXTRA_OUTPUT may return no data. Cancelled
        // or other results do nothing.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            Intent intent = new Intent(this, PictureActivity.class);
            // PictureActivity receives the URI as a string plus picture_type, either pick or
            // capture, to tell the two sources apart.
            intent.putExtra("filename", uri.toString());
            intent.putExtra("picture_type", "pick");
            startActivity(intent);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "Acme_Camera_" + fileTimestamp + ".jpg"));

            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("filename", uri.toString());
            intent.putExtra("picture_type", "capture");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], which is CAMERA given the order of cameraPermissions, decides
        // whether the camera starts. An empty result array, which Android gives when the request
        // is interrupted, counts as a denial.
        if (requestCode == 300) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCameraCapture();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreateAdActivity.this, "Permission request was denied.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly, because super.onBackPressed is not called. Only
        // the yes button starts MainActivity, with CLEAR_TOP removing any screens above an
        // existing instance, and finishes this screen. No just closes the dialog.
        new MaterialDialog.Builder(this)
            .content(R.string.create_ad_back_pressed)
            .positiveText(R.string.yes)
            .positiveColor(Color.BLACK)
            .negativeText(R.string.no)
            .negativeColor(Color.BLACK)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    Intent intent = new Intent(CreateAdActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    CreateAdActivity.this.finish();
                }
            })
        .show();
    }
}
