/*
 * Drives the store, ads, ad, ad-views and RSVP presenters against the API that ApiCase supplies.
 * Each result is read back from the view callback the presenter invoked, which got fetches by
 * callback name. Every presenter call takes a "Token ..." auth string, and token() builds it by
 * logging in the demo account afresh each time. Some tests point the kazuwifi.api.url system
 * property at a fake server that answers with a fixed body, either to feed edge-case JSON or to
 * check the request body as lastBody. Other checks ask the API's own counters (totalViews,
 * didRsvp) whether the server side changed, not only the callback.
 */
package com.selritra.kazuwifi2.loaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.AdViews;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.NewAd;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.util.Base64Encoder;
import com.squareup.okhttp.OkHttpClient;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Store list, ad feed, ad posting, ad views and RSVP, as the main and create-ad screens call them. */
public class StoreAndAdPresentersTest extends ApiCase {

    /**
     * Logs in the seeded demo account on every call and prefixes the result with "Token ", the
     * form every presenter call here is given.
     */
    private String token() {
        return "Token " + api.login("demo@example.com", "demo1234");
    }

    /**
     * A null lat selects the plain feed, and lon is then ignored; any other lat selects the
     * location feed. The cast relies on onAdsLoaded's first argument being a List of Ads.
     */
    @SuppressWarnings("unchecked")
    private List<Ads> loadAds(AdsPresenter presenter, Double lat, Double lon, int page) {
        if (lat == null) presenter.loadAds(token(), page);
        else presenter.loadAdsByLocation(token(), lat, lon, page);
        return (List<Ads>) got("onAdsLoaded")[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadStoresWithHoursAndCategory() throws Exception {
        new StorePresenter(view(StorePresenter.StoreView.class), ctx).loadStores(token());
        List<Stores> stores = (List<Stores>) got("onStoresLoaded")[0];
        assertEquals(4, stores.size());
        // Index 2 is the third store in the order the API returns, so a change in seed order or
        // sorting breaks these checks.
        Stores tacos = stores.get(2);
        assertEquals("Sunset Tacos", tacos.getTitle());
        assertEquals("Nightlife", tacos.getCategory());
        assertEquals(25.8120, tacos.getLat(), 1e-9);
        // Store hours are JSON objects read with getInt and getString; there are six rows, and the
        // first is day 1 closing at 23:30:00.
        assertEquals(6, tacos.getStore_hours().size());
        assertEquals(1, tacos.getStore_hours().get(0).getInt("day"));
        assertEquals("23:30:00", tacos.getStore_hours().get(0).getString("closing_time"));
        // The call went through ApiClient's OkHttpClient, the one with the cache and the time-outs
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiClient.class, "httpClient");
        // A request count above zero on that client's cache shows that the static httpClient
        // field, read by reflection, carried the call; a renamed field fails here at run time, not
        // at compile time.
        assertTrue(client.getCache().getRequestCount() > 0);
    }

    @Test
    public void loadAdsPageByPageNewestFirst() {
        AdsPresenter presenter = new AdsPresenter(view(AdsPresenter.AdsView.class), ctx);
        List<Ads> first = loadAds(presenter, null, null, 1);
        assertEquals(5, first.size());
        // The ids on page 1 must run down by one from the newest; for example, a newest of 12
        // gives 12, 11, 10, 9, 8.
        int newest = first.get(0).getId();
        for (int i = 0; i < 5; i++) assertEquals(newest - i, first.get(i).getId());
        // Page 2 then starts at 7 (newest - 5), so pages are contiguous slices of five with no gap
        // or overlap.
        assertEquals(newest - 5, loadAds(presenter, null, null, 2).get(0).getId());
    }

    @Test
    public void anAdWithoutStoresLoadsWithNone() throws Exception {
        // Points the presenters at a fake server that answers 200 with a single ad whose stores
        // array is empty and whose other fields are blank, false or zero.
        System.setProperty("kazuwifi.api.url", fake(200, "{\"results\":[{\"id\":9,\"image\":\"\",\"created\":\"\","
                + "\"description\":\"\",\"end_date\":\"\",\"event_end_date\":\"\",\"event_start_date\":\"\",\"rsvp_email\":\"\","
                + "\"event_location\":\"\",\"did_rsvp\":false,\"is_liked\":false,\"is_featured\":false,\"facebook_event_native_url\":\"\","
                + "\"start_date\":\"\",\"total_likes\":0,\"updated\":\"\",\"type\":0,\"total_sent\":0,\"total_views\":0,"
                + "\"total_visits\":0,\"stores\":[]}]}") + "api/v2/");
        // An empty stores array gives getStores() of 0.
        assertEquals(0, loadAds(new AdsPresenter(view(AdsPresenter.AdsView.class), ctx), null, null, 1).get(0).getStores());
        // The location feed parses the same ad the same way.
        assertEquals(0, loadAds(new AdsPresenter(view(AdsPresenter.AdsView.class), ctx), 25.77, -80.19, 1).get(0).getStores());
    }

    @Test
    public void loadAdsByLocationPutsTheNearestStoresAdsFirst() {
        // Bayside Books (store 2) is at 25.7702, -80.1936; seeded ads 3 and 7 belong to it.
        List<Ads> ads = loadAds(new AdsPresenter(view(AdsPresenter.AdsView.class), ctx), 25.7703, -80.1935, 1);
        // The query point is 0.0001 degrees from Bayside Books on each axis, so its two ads come
        // first, the newer one (higher id) ahead of the older.
        assertEquals(2, ads.get(0).getStores());
        assertEquals(2, ads.get(1).getStores());
        assertTrue(ads.get(0).getId() > ads.get(1).getId());
    }

    @Test
    public void postAdThenItLeadsTheFeedWithItsImage() throws Exception {
        // Dates are sent to the minute with a zone offset; the end date is now plus 7 days of
        // 86400000 ms each.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
        // A short byte array, sent below as a Base64 data URI, that must come back byte for byte
        // from the stored image.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        NewAd ad = new NewAd();
        ad.setStores(new Integer[]{4});
        ad.setGenders(new Integer[]{1, 2});
        ad.setAge_groups(new Integer[]{1, 2, 3});
        ad.setActive_days(new Integer[]{0, 1, 2, 3, 4, 5, 6});
        ad.setDescription("Spin class\nFirst one free.");
        ad.setStart_date(df.format(new Date()));
        ad.setEnd_date(df.format(new Date(System.currentTimeMillis() + 86400000L * 7)));
        ad.setImage_filename("ad_acme.png");
        ad.setImage("data:image/png;base64," + Base64Encoder.encode(png));
        ad.setType(0);
        ad.setUse_single_part_request(true);
        new AdPresenter(view(AdPresenter.AdView.class), ctx).submitAd(token(), ad);
        // The feed is read only after onAdSubmitted has been seen, since page 1, newest first,
        // must then start with this ad.
        got("onAdSubmitted");
        Ads first = loadAds(new AdsPresenter(view(AdsPresenter.AdsView.class), ctx), null, null, 1).get(0);
        // The newline in the description survives the round trip unchanged.
        assertEquals("Spin class\nFirst one free.", first.getDescription());
        assertEquals(4, first.getStores());
        // The feed gives the image as a fetchable URL, and its content must equal the posted
        // bytes.
        assertArrayEquals(png, new URL(first.getImage()).openStream().readAllBytes());
    }

    @Test
    public void sendAdViewsCountsEachViewedAd() {
        // Only ad 2's total is checked: one sendAdViews call carrying ids 2 and 3 must add exactly
        // one view to it.
        int before = api.totalViews(2);
        AdViews views = new AdViews();
        views.setAd_ids(new Integer[]{2, 3});
        new AdViewsPresenter(view(AdViewsPresenter.AdViewsView.class), ctx).sendAdViews(token(), views);
        got("onAdViewsSaved");
        got("onAdViewsFinished");
        assertEquals(before + 1, api.totalViews(2));
    }

    @Test
    public void rsvpIsRecordedForTheUserAndSendsTheGivenJson() throws Exception {
        // signUp gives the auth string at index 0 and the new user's id at index 1.
        Object[] s = signUp(newEmail(), "pw123456");
        new RsvpPresenter(view(RsvpPresenter.RsvpView.class), ctx).rsvp((String) s[0], 3, new JSONObject());
        got("onRsvpSuccess");
        // The server has recorded the RSVP against this user and ad 3.
        assertTrue(api.didRsvp((int) s[1], 3));
        // From here the fake server answers {}, and the test reads the body it received through
        // lastBody.
        System.setProperty("kazuwifi.api.url", fake(200, "{}") + "api/v2/");
        new RsvpPresenter(view(RsvpPresenter.RsvpView.class), ctx).rsvp((String) s[0], 3, new JSONObject().put("access_code", "A1"));
        got("onRsvpSuccess");
        // The body sent is the given JSONObject serialised, with nothing added.
        assertEquals("{\"access_code\":\"A1\"}", lastBody);
    }
}
