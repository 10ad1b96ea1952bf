/*
 * Describes the REST endpoints that ApiClient turns into a Retrofit implementation, with each path
 * appended to the base URL set there. Each method is asynchronous: it returns nothing, and
 * Retrofit reports the result or a failure to the Callback. Since ApiClient's Gson has
 * StringDeserializer registered for String, each callback receives the response body as raw JSON
 * text, which callers must parse themselves. Most calls take the Authorization header value as
 * their first argument. registerUser, loginUser and forgotPassword send no such header. @Body
 * objects are sent as JSON built by the same Gson.
 */
package com.selritra.kazuwifi2.Model.Api;

import com.selritra.kazuwifi2.Model.Objects.AdViews;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.Categories;
import com.selritra.kazuwifi2.Model.Objects.NewAd;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
    An interface for making all network calls to the Rest API.
 */
public interface AppApi {
    // Ad Calls
    @GET("/ads/")
    public void getAds(@Header("Authorization") String authHeader,
                       @Query("page_size") int ad_count, @Query("page") int page,
                       Callback<String> callback);

    /**
     * Same endpoint as getAds, with the lat and lon query parameters added.
     */
    @GET("/ads/")
    public void getAdsWithLocation(@Header("Authorization") String authHeader,
                                   @Query("page_size") int ad_count, @Query("lat") double lat,
                                   @Query("lon") double lon, @Query("page") int page,
                                   Callback<String> callback);

    /**
     * ad_id is put into the path, so id 7 requests /ads/7/.
     */
    @GET("/ads/{ad_id}/")
    public void getCurrentAd(@Header("Authorization") String authHeader,
                             @Path("ad_id") int ad_id, Callback<String> callback);

    @POST("/ads/")
    public void postAd(@Header("Authorization") String authHeader,
                       @Body NewAd newAd, Callback<String> callback);

    /**
     * The JsonObject is sent as the request body exactly as built by the caller.
     */
    @POST("/ads/{ad_id}/rsvp/")
    public void rsvpAd(@Header("Authorization") String authHeader,
                       @Path("ad_id") int adId, @Body JsonObject accessCode,
                       Callback<String> callback);

    /**
     * Sends the AdViews object as the JSON body of a POST.
     */
    @POST("/ads/view/")
    public void setAdViews(@Header("Authorization") String authHeader,
                           @Body AdViews views, Callback<String> callback);

    //  Store calls
    @GET("/stores/")
    public void getStores(@Header("Authorization") String authHeader,
                          @Query("page_size") int store_count,
                          Callback<String> callback);

    /**
     * store_id fills the path segment, so id 12 requests /stores/12/.
     */
    @GET("/stores/{store_id}/")
    public void getCurrentStore(@Header("Authorization") String authHeader,
                          @Path("store_id") int store_id, Callback<String> callback);



    //  Category calls
    @GET("/categories/")
    public void getCategories(@Header("Authorization") String authHeader,
                              Callback<String> callback);

    /**
     * Reads the preferred categories of the user whose id fills the path.
     */
    @GET("/users/{user_id}/preferred-categories/")
    public void getUserCategories(@Header("Authorization") String authHeader,
                               @Path("user_id") int userId,
                               Callback<String> callback);

    /**
     * PUT sends the whole Categories object in place of the user's stored list.
     */
    @PUT("/users/{user_id}/preferred-categories/")
    public void setCategories(@Header("Authorization") String authHeader,
                            @Path("user_id") int userId, @Body Categories categories,
                            Callback<String> callback);



    //  User calls
    @POST("/users/")
    public void registerUser(@Body User user, Callback<String> callback);

    /**
     * Takes no Authorization header; the credentials travel in the User body.
     */
    @POST("/auth/login")
    public void loginUser(@Body User user, Callback<String> callback);

    /**
     * The user id goes into the path; this path has no trailing slash.
     */
    @GET("/users/{id}")
    public void getCurrentUser(@Header("Authorization") String authHeader,
                               @Path("id") int id, Callback<String> callback);

    /**
     * PATCH sends only what the User object serialises to, for the user named in the path.
     */
    @PATCH("/users/{id}/")
    public void updateUser(@Header("Authorization") String authHeader, @Path("id") int id,
                           @Body User user, Callback<String> callback);

    /**
     * Sent without an Authorization header; the User body carries the account details.
     */
    @POST("/auth/forgot-password")
    public void forgotPassword(@Body User user, Callback<String> callback);

    /**
     * Sends the authorised user's User body to the change-password path.
     */
    @POST("/auth/change-password")
    public void changePassword(@Header("Authorization") String authHeader,
                               @Body User user, Callback<String> callback);

    // Votes calls
    @POST("/users/{user_id}/liked-ads/")
    public void postAdVotes(@Header("Authorization") String authHeader,
                            @Path("user_id") String User_id, @Body Ads adVotes,
                            Callback<String> callback);

    /**
     * Reads the liked ads of the user whose int id fills the path.
     */
    @GET("/users/{id}/liked-ads/")
    public void getAdVotes(@Header("Authorization") String authHeader,
                           @Path("id") int id, Callback<String> callback);

    /**
     * The user id fills the path, and this path has no trailing slash.
     */
    @GET("/users/{user_id}/liked-stores")
    public void getStoreLikes(@Header("Authorization") String authHeader,
                              @Path("user_id") int id, Callback<String> callback);

    /**
     * Stores is sent as the JSON body for the user named in the path.
     */
    @POST("/users/{user_id}/liked-stores/")
    public void postStoreLikes(@Header("Authorization") String authHeader,
                               @Path("user_id") int id, @Body Stores storeLikes,
                               Callback<String> callback);

    /**
     * Both ids go into the path, so user 3 and store 9 give /users/3/liked-stores/9/.
     */
    @DELETE("/users/{user_id}/liked-stores/{store_id}/")
    public void deleteStoreLikes(@Header("Authorization") String authHeader,
                                 @Path("user_id") int userId, @Path("store_id") int storeId,
                                 Callback<String> callback);
}
