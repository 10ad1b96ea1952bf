/*
 * Runs the categories, store-like and visits presenters against the API and reads their results
 * through got by callback name. The first two tests sign up a fresh user, and the visits chart
 * uses the demo login. The category and like checks expect ids back in ascending order, whatever
 * order they were saved in. The visits check compares each charted count with the API's own
 * per-date visit map for store 3, so the chart and the server must agree day by day.
 */
package com.selritra.kazuwifi2.loaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selritra.kazuwifi2.Model.Objects.Categories;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import net.danlew.android.joda.JodaTimeAndroid;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Settings' categories, the store screen's like button and its visits chart. */
public class UserDataPresentersTest extends ApiCase {

    @Test
    @SuppressWarnings("unchecked")
    public void loadAndSaveCategories() {
        // signUp gives the auth string at index 0 and the user id at index 1.
        Object[] s = signUp(newEmail(), "pw123456");
        String auth = (String) s[0];
        int id = (int) s[1];
        CategoriesPresenter presenter = new CategoriesPresenter(view(CategoriesPresenter.CategoriesView.class), ctx);
        presenter.loadCategories(auth);
        Object[] all = got("onCategoriesLoaded");
        // onCategoriesLoaded passes the ids first and the names second; index 2 holds id 3 and the
        // name Fitness.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), all[0]);
        assertEquals("Fitness", ((List<String>) all[1]).get(2));
        Categories chosen = new Categories();
        chosen.setCategory_ids(Arrays.asList(4, 2));
        presenter.saveCategories(auth, id, chosen);
        got("onSaveCategoriesSuccess");
        presenter.loadUserCategories(auth, id);
        Object[] mine = got("onUserCategoriesLoaded");
        assertEquals(id, mine[0]);
        // Saved as 4, 2 and read back as 2, 4, paired with the user id, so the user's categories
        // come back in ascending order.
        assertArrayEquals(new Integer[]{2, 4}, (Integer[]) mine[1]);
    }

    @Test
    public void addListAndRemoveLikedStores() {
        Object[] s = signUp(newEmail(), "pw123456");
        String auth = (String) s[0];
        int id = (int) s[1];
        StoreLikePresenter presenter = new StoreLikePresenter(view(StoreLikePresenter.StoreLikeView.class), ctx);
        // Likes are added in the order 3 then 1, and each is confirmed before the next.
        for (int store : new int[]{3, 1}) {
            Stores like = new Stores();
            like.setStore_id(store);
            presenter.addStoreLike(auth, id, like);
            got("onLikeAdded");
        }
        presenter.loadStoreLikes(auth, id);
        // Listed as 1, 3: ascending, not insertion order.
        assertEquals(Arrays.asList(1, 3), got("onStoreLikesLoaded")[0]);
        presenter.removeStoreLike(auth, id, 3);
        got("onLikeRemoved");
        // A new presenter reads the likes after the removal, and only store 1 is left.
        new StoreLikePresenter(view(StoreLikePresenter.StoreLikeView.class), ctx).loadStoreLikes(auth, id);
        assertEquals(Arrays.asList(1), got("onStoreLikesLoaded")[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadVisitsIntoTheChartSeries() {
        JodaTimeAndroid.init(ctx); // as LaunchActivity does at start
        new VisitsPresenter(view(VisitsPresenter.VisitsView.class), ctx)
                .loadVisits("Token " + api.login("demo@example.com", "demo1234"), 3);
        Object[] series = got("onVisitsLoaded");
        Map<LocalDate, Integer> visits = api.visits(3);
        // The series holds four count lists at indices 0 to 3 and their date lists at 4 to 7; the
        // first window has 31 dates and the second has 7.
        assertEquals(31, ((List<String>) series[4]).size());
        assertEquals(7, ((List<String>) series[5]).size());
        int total = 0;
        for (int i = 0; i < 4; i++) {
            List<Integer> counts = (List<Integer>) series[i];
            List<String> dates = (List<String>) series[i + 4];
            for (int d = 0; d < dates.size(); d++) {
                // Each charted count must equal the API's count for that date, or 0 for a date
                // with no visits; the date string is the failure message.
                assertEquals(dates.get(d), visits.getOrDefault(LocalDate.parse(dates.get(d)), 0), counts.get(d));
                total += counts.get(d);
            }
        }
        // A total above zero shows that at least one seeded visit falls inside the charted
        // windows, so an all-zero chart cannot pass.
        assertTrue(total > 0);
    }
}
