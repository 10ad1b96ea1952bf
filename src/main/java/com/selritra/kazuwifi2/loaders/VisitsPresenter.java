/*
 * Fetches a store by id and reads its "visits" array of date and count entries into four
 * day-by-day series. The series are the last 31 days, the last 7 days, the current calendar month,
 * and the current week from Monday to Sunday, or the previous week when today is a Monday. Each
 * series is a pair of parallel field lists, ISO date strings and counts, prefilled with zeros for
 * every day in range. Each entry then fills the slots whose date text matches it and adds to the
 * totals whose ranges it falls in. The lists and totals go to onVisitsLoaded, while a missing
 * "visits" array or a request failure goes to showVisitsError.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.selritra.kazuwifi2.Model.Api.ApiClient;

public class VisitsPresenter{

    private VisitsView view;
    private ApiClient apiClient;
    private Context context;
    /**
     * Holds the exclusive end date of the week series; inside handleSuccess a local Date of the
     * same name shadows it, so the field is reached as VisitsPresenter.this.currentDate.
     */
    private LocalDate currentDate;
    /**
     * In each dates and counts pair, index i of one list describes the same day as index i of the
     * other.
     */
    private List<String> monthDates = new ArrayList<>();
    private List<String> lastWeekDates = new ArrayList<>();
    private List<String> thisWeekDates = new ArrayList<>();
    private List<String> thisMonthDates = new ArrayList<>();
    private List<Integer> monthVisits = new ArrayList<>();
    private List<Integer> lastWeekVisits = new ArrayList<>();
    private List<Integer> thisWeekVisits = new ArrayList<>();
    private List<Integer> thisMonthVisits = new ArrayList<>();

    public VisitsPresenter(VisitsView view, Context context) {
        this.view = view;
        apiClient = new ApiClient();
        this.context = context;
    }
    public void loadVisits(String token, int storeId) {
        view.showVisitsProgress();
        apiClient.getApi(context).getCurrentStore(token, storeId, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                int totalMonthCount = 0;
                int lastWeekTotal = 0;
                int thisMonthCount = 0;
                int thisWeekCount = 0;
                // Sets the length of the rolling month window: its slots and its total cover today
                // and the 30 days before it.
                int daysInMonth = 31; //(31 is max, here)
                try { // use response here to extract visits data
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray visitsArray = jsonResponse.getJSONArray("visits");
                    // Each entry's date text is parsed to midnight in the default time zone, while
                    // the range bounds below keep the current time of day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
                    Calendar c = Calendar.getInstance();
                    // Run at 15:00 on day D, monthStart is D-31 at 15:00 and monthEnd is D-30 at
                    // 15:00; the month slots start from the date of monthEnd.
                    c.add(Calendar.DATE, -daysInMonth);
                    Date monthStart = c.getTime();
                    c.add(Calendar.DATE, +1);
                    Date monthEnd = c.getTime();
                    Calendar d = Calendar.getInstance();
                    // The same for the week: lastWeekStart is D-7 at the current time, and the
                    // slots start at D-6.
                    d.add(Calendar.DATE, -7);
                    Date lastWeekStart = d.getTime();
                    d.add(Calendar.DATE, +1);
                    Date lastWeekEnd = d.getTime();
                    Date currentDate = Calendar.getInstance().getTime();
                    LocalDate todaysDate = new LocalDate();
                    // Joda weeks begin on Monday, so this gives Monday of the current week, or
                    // today if today is a Monday.
                    LocalDate startOfWeek = todaysDate.withDayOfWeek(DateTimeConstants.MONDAY);
                    Date startOfWeekDate = startOfWeek.toDate();
                    // tomorrow serves as the exclusive end of both rolling series, so today gets a
                    // slot.
                    LocalDate tomorrow = todaysDate.plusDays(1);
                    // Sunday of this week plus one day is next Monday, an exclusive end, so the
                    // week series runs from Monday to Sunday, and days not yet reached stay at 0.
                    VisitsPresenter.this.currentDate = todaysDate.withDayOfWeek(DateTimeConstants.SUNDAY);
                    VisitsPresenter.this.currentDate = VisitsPresenter.this.currentDate.plusDays(1);
                    LocalDate startOfMonth = new LocalDate().withDayOfMonth(1);
                    // The last day of the month plus one is the exclusive end, so a 30-day month
                    // gets 30 slots.
                    LocalDate endOfMonth = new LocalDate().dayOfMonth().withMaximumValue().plusDays(1);
                    // On a Monday the week series becomes the previous full week: with today as D,
                    // the start moves to D-7 and the exclusive end to D, which gives slots D-7
                    // through D-1.
                    if (todaysDate.getDayOfWeek() == DateTimeConstants.MONDAY) {
                        startOfWeek = startOfWeek.minusDays(7);
                        startOfWeekDate = startOfWeek.toDate();
                        VisitsPresenter.this.currentDate = todaysDate;
                    }

                    // From D-30 through D inclusive, this gives 31 slots.
                    for (LocalDate dt = LocalDate.fromDateFields(monthEnd); dt.isBefore(tomorrow); dt = dt.plusDays(1)) {
                        monthDates.add(dt.toString());
                        monthVisits.add(0);
                    }
                    // From D-6 through D inclusive, this gives 7 slots.
                    for (LocalDate dt = LocalDate.fromDateFields(lastWeekEnd); dt.isBefore(tomorrow); dt = dt.plusDays(1)) {
                        lastWeekDates.add(dt.toString());
                        lastWeekVisits.add(0);
                    }
                    for (LocalDate dt = startOfMonth; dt.isBefore(endOfMonth); dt = dt.plusDays(1)) {
                        thisMonthDates.add(dt.toString());
                        thisMonthVisits.add(0);
                    }
                    for (LocalDate dt = startOfWeek; dt.isBefore(VisitsPresenter.this.currentDate); dt = dt.plusDays(1)) {
                        thisWeekDates.add(dt.toString());
                        thisWeekVisits.add(0);
                        Log.d("ONEWEEK :: ", dt.toString());
                    }
                    // Each entry has its own try block, so a bad date or a missing field skips the
                    // rest of that entry and the loop goes on with the next one.
                    for (int i = 0; visitsArray.length() > i; i++) {
                        try {
                            JSONObject listObj = visitsArray.getJSONObject(i);
                            Date visitDate = dateFormat.parse(listObj.getString("date"));
                            // A midnight date is on or after monthStart only from D-30 on (unless
                            // run exactly at midnight), so the counted days match the month slots.
                            if (visitDate.equals(monthStart) || visitDate.after(monthStart)) {
                                int visits = listObj.getInt("visits");
                                String date = listObj.getString("date");
                                // A slot matches only when the raw date text equals the slot's
                                // yyyy-MM-dd text; an entry whose month has no zero padding still
                                // parses and adds to the total, but it fills no slot.
                                for (int x = 0; monthDates.size() > x; x++) {
                                    String slotDate = monthDates.get(x);
                                    if (slotDate.equals(date)) {
                                        // The slot's date text is rewritten with identical text,
                                        // so only the count changes; if two entries share a date,
                                        // the later count wins in the slot while the total adds
                                        // both.
                                        monthDates.set(x, date);
                                        monthVisits.set(x, visits);
                                    }
                                }
                                totalMonthCount += visits;
                            }

                            // Like the month check, this lets days from D-6 onward through, which
                            // matches the week slots.
                            if (visitDate.equals(lastWeekStart) || visitDate.after(lastWeekStart)) {
                                int visits = listObj.getInt("visits");
                                String date = listObj.getString("date");

                                for (int x = 0; lastWeekDates.size() > x; x++) {
                                    String slotDate = lastWeekDates.get(x);
                                    if (slotDate.equals(date)) {
                                        lastWeekDates.set(x, date);
                                        lastWeekVisits.set(x, visits);
                                    }
                                }
                                lastWeekTotal += visits;
                            }
                            // Date.getMonth gives the month, numbered from 0, in the default time
                            // zone, and only the month number of today and of the visit are
                            // compared.
                            if (currentDate.getMonth() == visitDate.getMonth()) {
                                int visits = listObj.getInt("visits");
                                String date = listObj.getString("date");

                                for (int x = 0; thisMonthDates.size() > x; x++) {
                                    String slotDate = thisMonthDates.get(x);
                                    if (slotDate.equals(date)) {
                                        thisMonthDates.set(x, date);
                                        thisMonthVisits.set(x, visits);
                                    }
                                }
                                thisMonthCount += visits;
                            }
                            // startOfWeekDate is Monday at midnight, so the equals test lets
                            // Monday's own entry count.
                            if (visitDate.equals(startOfWeekDate) || visitDate.after(startOfWeekDate)) {
                                int visits = listObj.getInt("visits");
                                String onedate = listObj.getString("date");
                                Log.d("ONEWEEK 2 :: ", onedate);
                                for (int x = 0; thisWeekDates.size() > x; x++) {
                                    String slotDate = thisWeekDates.get(x);
                                    if (slotDate.equals(onedate)) {
                                        thisWeekDates.set(x, onedate);
                                        thisWeekVisits.set(x, visits);
                                    }
                                }
                                thisWeekCount += visits;
                            }

                        } catch (JSONException j) {
                            j.printStackTrace();
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    // Called with all four series even when some entries were skipped. Without a
                    // "visits" array the outer catch is reached and showVisitsError runs.
                    view.onVisitsLoaded(monthVisits, lastWeekVisits, thisMonthVisits, thisWeekVisits, monthDates, lastWeekDates, thisMonthDates, thisWeekDates, totalMonthCount, lastWeekTotal, thisMonthCount, thisWeekCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showVisitsError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures that Retrofit reports reach showVisitsError, as does a parse failure
                // above.
                view.showVisitsError();
            }
        });
    }

    /**
     * The parameters come in this order: four count lists, then four date lists in the same series
     * order, then the four totals.
     */
    public interface VisitsView {
        void onVisitsLoaded(List<Integer> monthVisits, List<Integer> lastWeekVisits, List<Integer> thisMonthVisists, List<Integer> thisWeekVisits, List<String> monthDates, List<String> lastWeekDates, List<String> thisMonthDates, List<String> thisWeekDates, int monthTotal, int lastWeekTotal, int thisMonthTotal, int thisWeekTotal);
        void showVisitsProgress();
        void showVisitsError();
    }

}
