/*
 * Hosts the settings screen as a preference fragment and ties each preference to an action:
 * editing interest categories, changing the password, sending feedback email, opening the terms or
 * the tutorial, and logging out. Category editing is a chain of presenter callbacks: a click
 * requests all categories, onCategoriesLoaded stores their ids and names and then requests the
 * user's own, and onUserCategoriesLoaded shows a multi-choice dialog whose picks are mapped back
 * to ids and saved. A password change goes through a validated dialog, then the presenter, then a
 * progress dialog that the success or error callback dismisses. Items that need the network check
 * connectivity first and show a dialog when offline.
 */
package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.selritra.kazuwifi2.Model.Objects.Categories;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.AccountPresenter;
import com.selritra.kazuwifi2.loaders.CategoriesPresenter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that allows users to edit app settings.
 */
public class SettingsActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /** Styles the action bar background and title **/
    final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    // The theme must provide an action bar, because the result of getSupportActionBar is used here
    // without a null check.
    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_background));
    // The title is wrapped in an HTML font tag and parsed with Html.fromHtml so that it renders in
    // black on the gradient background.
    actionBar.setTitle(
        Html.fromHtml("<font color=\"" + "black" + "\">" + getString(R.string.action_settings)
            + "</font>"));

    // The fragment is added only on a fresh start. After recreation the fragment manager restores
    // the existing one, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction()
          .add(android.R.id.content, new SettingsFragment())
          .commit();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Stays false unless a branch handles the item. In that case the result of super decides.
    boolean returnValue = false;

    int id = item.getItemId();

    // Feed goes back to the previous screen. The zero animation ids turn off the transition so the
    // switch looks instant.
    if (id == R.id.action_feed) {
      onBackPressed();
      overridePendingTransition(0, 0);
      finish();
      returnValue = true;
    } else if (id == R.id.action_map) {
      // Map opens NearbyActivity and finishes this one. returnValue is left false on this branch,
      // so the return value comes from super.
      startActivity(new Intent(SettingsActivity.this, NearbyActivity.class));
      overridePendingTransition(0, 0);
      finish();
    }

    return returnValue || super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Suppresses the transition on back as well, matching the menu branches.
    super.onBackPressed();
    overridePendingTransition(0, 0);
  }

  /**
   * Acts as the view for both presenters. They report results through the callback methods below,
   * which update dialogs held in fields.
   */
  public static class SettingsFragment extends PreferenceFragment
      implements CategoriesPresenter.CategoriesView, AccountPresenter.AccountView {
    /**
     * Used only for changePassword. Its results arrive in onChangeSuccess or showChangeError.
     */
    private AccountPresenter passwordPresenter;
    private String oldPasswordText;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private String newPasswordText;
    private String confirmPasswordText;
    private View positiveButton;
    /**
     * Created in showCategoriesProgress and dismissed by showCategoriesError or
     * onUserCategoriesLoaded, so it stays up across both category requests.
     */
    private ProgressDialog loadingDialog;
    /**
     * Shown after a valid submit, and dismissed by whichever of the two change-password callbacks
     * runs.
     */
    private ProgressDialog passwordProgressDialog;
    private PreferenceScreen preferenceScreen;

    //Categories
    private CategoriesPresenter categoryPresenter;

    //To save categories
    private List<Integer> categoryIds = new ArrayList<Integer>();
    /**
     * Parallel lists: position i in each refers to the same category. Both are replaced in
     * onCategoriesLoaded and used to translate between dialog positions and category ids.
     */
    private List<String> categoryNames = new ArrayList<String>();

    // Current app version
    private String appVersion;

    /** Loads the preferences and sets their click actions **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Every key looked up below must exist in this XML. findPreference returns null for an
      // unknown key, and the chained calls would then throw.
      addPreferencesFromResource(R.xml.prefs);

      passwordPresenter = new AccountPresenter(this, getActivity());
      categoryPresenter = new CategoriesPresenter(this, getActivity());
      preferenceScreen = getPreferenceScreen();

      // Shown as the summary of the version item and written into the feedback email body.
      appVersion = "3.2";

      findPreference("preferences").setOnPreferenceClickListener(new Preference
          .OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          if (isNetworkConnected()) {
            requestCategories();
          } else {
            showNoInternetDialog();
          }
          // Returning false tells the framework the click was not consumed, so default preference
          // handling still runs.
          return false;
        }
      });

      findPreference("terms").setOnPreferenceClickListener(new Preference
          .OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          openTerms();
          return false;
        }
      });

      Preference password = findPreference("password");

      // When a current AccessToken exists, the password item is removed from the screen instead of
      // getting a listener.
      if (isFacebookLoggedIn()) {
        preferenceScreen.removePreference(password);
      } else {
        password.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override public boolean onPreferenceClick(Preference preference) {
            if (isNetworkConnected()) {
              showChangePasswordDialog();
            } else {
              showNoInternetDialog();
            }
            return false;
          }
        });
      }

      findPreference("feedback").setOnPreferenceClickListener(new Preference
          .OnPreferenceClickListener() {
        @Override public boolean onPreferenceClick(Preference preference) {
          // A stored user is required here, because its fields are read without a null check.
          User user = AppPrefs.getUser(getActivity());
          String firstName = user.getFirst_name();
          String lastName = user.getLast_name();
          String userId = String.valueOf(user.getId());

          sendFeedback(firstName, lastName, userId);
          return false;
        }
      });

      findPreference("tutorial").setOnPreferenceClickListener(new Preference
          .OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          openTutorial();
          return false;
        }
      });

      findPreference("version").setSummary(appVersion);

      findPreference("logout").setOnPreferenceClickListener(new Preference
          .OnPreferenceClickListener() {
        @Override public boolean onPreferenceClick(Preference preference) {
          showLogoutDialog();
          return false;
        }
      });
    }

    /**
     * Shows the change password dialog and controls its behavior
     */
    private void showChangePasswordDialog() {
      // Built rather than shown at once, so the custom view's fields and the action button can be
      // fetched before display.
      final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.change_password)
          .titleColor(Color.BLACK)
          .positiveColor(Color.BLACK)
          .customView(R.layout.change_password_view, true)
          .positiveText(R.string.submit)
          .build();

      TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          oldPasswordInput.setEnabled(s.toString().trim().length() > 0);
          newPasswordInput.setEnabled(s.toString().trim().length() > 0);
          confirmPasswordInput.setEnabled(s.toString().trim().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };

      //Saves reference to the submit button in the dialog
      positiveButton = dialog.getActionButton(DialogAction.POSITIVE);

      //Sets reference to the fields in the dialog
      oldPasswordInput = (EditText) dialog.getCustomView().findViewById(R.id.old_password);
      newPasswordInput = (EditText) dialog.getCustomView().findViewById(R.id.new_password);
      confirmPasswordInput = (EditText) dialog.getCustomView().findViewById(R.id.confirm_new_password);

      // After show, the positive button gets its own click listener. This replaces the dialog's
      // built-in button handling, so the dialog stays open while a field shows an error. It closes
      // only through the dismiss call in the success branch.
      dialog.show();

      //Submits the change password request
      dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //Gets the text entered in the dialog
          oldPasswordText = oldPasswordInput.getText().toString();
          newPasswordText = newPasswordInput.getText().toString();
          confirmPasswordText = confirmPasswordInput.getText().toString();

          //Checks if the old password field is empty
          if (oldPasswordText.isEmpty()) {
            // The checks run in order and stop at the first failure, so each click flags at most
            // one field.
            oldPasswordInput.setError(getString(R.string.old_pass_must_match_current));
          }
          //Checks if the new password field is empty
          else if (newPasswordText.isEmpty()) {
            newPasswordInput.setError(getString(R.string.field_cannot_be_empty));
          }
          //Checks if the confirm password field is empty
          else if (confirmPasswordText.isEmpty()) {
            confirmPasswordInput.setError(getString(R.string.field_cannot_be_empty));
          }
          //Checks if the new password and confirm password fields are the same
          else if (!newPasswordText.equals(confirmPasswordText)) {
            // Example: old "abc", new "x", confirm "y" passes every empty check and reaches this
            // branch, so the confirm field gets the mismatch message.
            confirmPasswordInput.setError(getString(R.string.new_password_error));
          } else {
            //Creates the user object to be sent to the server
            User user = new User();
            // changePass returns the object that is sent, and it replaces the blank user created
            // just above.
            user = user.changePass(oldPasswordText, newPasswordText);

            //Calls the presenter method to send request to server
            passwordPresenter.changePassword(AppUtils.getAuthToken(getActivity()), user);

            //Creates progress dialog to indicate loading
            passwordProgressDialog =
                new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            // The progress dialog is created after the request has been issued. The presenter
            // callbacks dismiss it.
            passwordProgressDialog.setIndeterminate(true);
            passwordProgressDialog.setMessage(getString(R.string.changing_password));
            passwordProgressDialog.show();

            //Closes the dialog
            dialog.dismiss();
          }
        }
      });
    }

    /**
     * Shows the logout dialog and controls its behavior
     */
    private void showLogoutDialog() {
      // The positive choice logs out. The negative choice only closes the dialog.
      new MaterialDialog.Builder(getActivity()).title(R.string.log_out)
          .content(R.string.are_you_sure)
          .positiveColor(Color.BLACK)
          .negativeColor(Color.BLACK)
          .positiveText(R.string.yes)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(MaterialDialog dialog, DialogAction which) {
              Toast.makeText(getActivity(), R.string.logged_out, Toast.LENGTH_SHORT).show();
              // The Facebook session is ended only when a token exists. The stored token and user
              // are cleared in either case.
              if (isFacebookLoggedIn()) {
                com.facebook.login.LoginManager.getInstance().logOut();
              }

              //Clears the token and user in shared preferences
              AppPrefs.clearToken(getActivity());
              AppPrefs.clearUser(getActivity());

              //Launches LaunchActivity
              Intent intent = new Intent(getActivity(), LaunchActivity.class);
              relaunchWithIntent(intent);
            }
          })
          .negativeText(R.string.no)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            }
          })
          .show();
    }

    /**
     * Relaunches activity with intent
     *
     * @param intent The intent used to relaunch activity.
     */
    private void relaunchWithIntent(Intent intent) {
      // NEW_TASK combined with CLEAR_TASK replaces the whole task with the new activity, so back
      // cannot return to settings or to any earlier screen. Finishing the host activity ends this
      // screen too.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      getActivity().overridePendingTransition(0, 0);
      getActivity().finish();
    }

    /**
     * Opens the terms of service page
     */
    private void openTerms() {
      String url = getString(R.string.terms_link);
      // On KitKat and later, the terms open in the in-app WebViewActivity, with the URL under
      // "KEY" and the page kind under "ACTIVITY". Older versions hand the URL to any app that can
      // view it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        final Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("KEY", url);
        intent.putExtra("ACTIVITY", "terms");
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
      } else {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
    }

    /**
     * Sends a feedback email with user info and device info.
     *
     * @param firstName The user's first name
     * @param lastName The user's last name
     * @param userId The user's id
     */
    private void sendFeedback(String firstName, String lastName, String userId) {
      // Device name comes from the DeviceName library and is included so feedback shows the
      // reporting hardware.
      String deviceInfo = com.jaredrummler.android.device.DeviceName.getDeviceName();
      String time = DateFormat.getDateTimeInstance().format(new Date());
      String appName = getString(R.string.appName);

      // Example subject: the app name, then " | Feedback | ", then the current local date and time
      // in the default format.
      String subject = appName + " | Feedback | " + time;

      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      // The message/rfc822 type steers the chooser toward email apps.
      emailIntent.setType("message/rfc822");
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_TEXT,
          "Dear " + appName + ",\n\n\nVersion: " + appVersion + "\nUser ID: " + userId
              + "\nFirst Name: " + firstName + "\nLast Name: " + lastName + "\nDevice: "
              + deviceInfo);

      // With no app able to handle the intent, the exception is caught and a toast is shown
      // instead of crashing.
      try {
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
      } catch (android.content.ActivityNotFoundException ex) {
        Toast.makeText(getActivity(), R.string.no_email_clients_installed, Toast.LENGTH_SHORT)
            .show();
      }
    }

    /**
     * Sends the request to server to load the categories.
     */
    private void requestCategories() {
      // Starts the category chain. The presenter's replies arrive in showCategoriesProgress,
      // onCategoriesLoaded or showCategoriesError.
      categoryPresenter.loadCategories(AppUtils.getAuthToken(getActivity()));
    }

    /**
     * @return Whether the user is logged in with facebook
     */
    public boolean isFacebookLoggedIn() {
      // Any current Facebook access token counts as logged in. It decides whether the password
      // item is removed and whether logout also signs out of Facebook.
      return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * The reset and account-error callbacks of AccountView do nothing on this screen. Only the
     * change-password callbacks are acted on.
     */
    @Override
    public void showResetProgress() {

    }

    @Override
    public void onResetSuccess() {

    }

    @Override
    public void showAccountError(String propertyName, String errorMessage) {

    }

    @Override
    public void showChangeProgress() {

    }

    @Override public void onChangeSuccess() {
      // Posted to the UI thread so the dialog and the toast are touched there, whatever thread the
      // presenter calls back on.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          passwordProgressDialog.dismiss();
          Toast.makeText(getActivity(), R.string.change_password_success, Toast.LENGTH_SHORT)
              .show();
        }
      });
    }

    @Override public void showChangeError() {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          passwordProgressDialog.dismiss();
          Toast.makeText(getActivity(), R.string.change_password_error, Toast.LENGTH_SHORT).show();
        }
      });
    }

    /**
     * Creates the dialog that the later category callbacks dismiss. It must run before them, or
     * loadingDialog is still null when they dismiss it.
     */
    @Override
    public void showCategoriesProgress() {
      //Creates progress dialog to indicate loading
      loadingDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
      loadingDialog.setIndeterminate(true);
      loadingDialog.setMessage(getString(R.string.loading));
      loadingDialog.show();
    }

    /**
     * The user-categories and save callbacks are no-ops. The loading dialog from
     * showCategoriesProgress stays up until the user categories arrive.
     */
    @Override
    public void showUserCategoriesProgress() {

    }

    @Override
    public void showSaveCategoriesProgress() {

    }

    @Override
    public void onSaveCategoriesSuccess() {

    }

    @Override
    public void onCategoriesLoaded(List<Integer> categoryIds, List<String> categoryNames) {
      // Replaces the full list of categories, then asks for the ones the stored user already has.
      // The answer arrives in onUserCategoriesLoaded.
      this.categoryIds = categoryIds;
      this.categoryNames = categoryNames;
      int userId = AppPrefs.getUser(getActivity()).getId();
      categoryPresenter.loadUserCategories(AppUtils.getAuthToken(getActivity()), userId);
    }

    @Override
    public void showCategoriesError() {
      // On failure only the loading dialog is closed. No message is shown.
      loadingDialog.dismiss();
    }

    @Override
    public void onUserCategoriesLoaded(final int userId, Integer[] userCategories) {
      // selectedIndices and selectedCategories are refilled on every selection. preSelectedIndices
      // holds the starting checks for the dialog.
      final List<Integer> selectedCategories = new ArrayList<>();
      final List<Integer> selectedIndices = new ArrayList<>();
      final List<Integer> preSelectedIndices = new ArrayList<>();
      // Finds the list positions of the categories the user already has
      for (int i = 0; i < userCategories.length; i++) {
        int userCategory = userCategories[i];
        for (int j = 0; j < categoryIds.size(); j++) {
          // The Integer from the list is unboxed, so values are compared, not references. Example:
          // categoryIds [10, 20, 30] and user categories [30, 10] give pre-selected positions [2,
          // 0]. Ids not in the list are skipped.
          if (userCategory == categoryIds.get(j)) {
            preSelectedIndices.add(j);
          }
        }
      }

      // Converted to arrays because the dialog builder takes arrays for its items and initial
      // selection.
      final Integer[] selectedCategoryIndices =
          preSelectedIndices.toArray(new Integer[preSelectedIndices.size()]);
      final CharSequence[] categoryNamesArray =
          categoryNames.toArray(new String[categoryNames.size()]);

      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The loading dialog from showCategoriesProgress closes before the choice dialog
          // appears.
          loadingDialog.dismiss();

          // Because autoDismiss is off, pressing save does not close the dialog by itself. It
          // closes only through the explicit dismiss once at least three categories are checked.
          new MaterialDialog.Builder(getActivity()).title(R.string.category_title)
              .items(categoryNamesArray)
              .titleColor(Color.BLACK)
              .positiveColor(Color.BLACK)
              .widgetColor(getActivity().getResources().getColor(R.color.colorBlue))
              .autoDismiss(false)
              .itemsCallbackMultiChoice(selectedCategoryIndices, new MaterialDialog.ListCallbackMultiChoice() {
                @Override public boolean onSelection(MaterialDialog dialog, Integer[] indices, CharSequence[] choices) {
                  // Cleared first so a rejected attempt leaves nothing behind for the next one.
                  selectedIndices.clear();
                  selectedCategories.clear();
                  for (int i = 0; i < indices.length; i++) {
                    selectedIndices.add(indices[i]);
                  }

                  // At least three categories must be checked. With fewer, a toast is shown and
                  // the dialog stays open.
                  if (selectedIndices.size() < 3) {
                    Toast.makeText(getActivity(), R.string.select_three_categories,
                        Toast.LENGTH_SHORT).show();
                  } else {
                    for (int i = 0; i < selectedIndices.size(); i++) {
                      // Example: with categoryIds [10, 20, 30, 40] and checked positions [0, 2,
                      // 3], the saved ids are [10, 30, 40].
                      Integer selectedCategoryIndex = selectedIndices.get(i);
                      // Maps each chosen list position back to its id.
                      int selectedCategory = categoryIds.get(selectedCategoryIndex);
                      selectedCategories.add(selectedCategory);
                    }

                    Categories categories = new Categories();
                    categories.setCategory_ids(selectedCategories);

                    categoryPresenter.saveCategories(AppUtils.getAuthToken(getActivity()), userId,
                        categories);

                    // The toast appears as soon as the save call is issued, independent of any
                    // later presenter result.
                    Toast.makeText(getActivity(), R.string.categories_saved, Toast.LENGTH_SHORT)
                        .show();
                    dialog.dismiss();
                  }
                  return true;
                }
              })
              .positiveText(R.string.save)
              .show();
        }
      });
    }

    /**
     * Launches tutorial activity
     */
    private void openTutorial() {
      startActivity(new Intent(getActivity(), TutorialActivity.class));
    }

    private boolean isNetworkConnected() {
      ConnectivityManager cm =
          (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

      // Either network type may be missing on some devices
      NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

      // Only the mobile and Wi-Fi types are checked, and a connected state on either one counts as
      // online.
      return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
          || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    private void showNoInternetDialog() {
      // Shown in place of the requested action whenever isNetworkConnected returns false.
      new MaterialDialog.Builder(getActivity()).title(R.string.no_internet)
          .content(R.string.please_connect_to_internet)
          .positiveText(R.string.ok)
          .show();
    }
  }
}
