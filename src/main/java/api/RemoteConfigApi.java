/*
 * Declares the server's Retrofit endpoints. Each method returns a Call that the caller enqueues,
 * and each sends a seconds timestamp ts with its hash, in the query string or, for the push token,
 * in the form body. Methods typed ResponseBody leave parsing to the caller, as DealsFragment does
 * with Gson, while the others are turned into models by the Gson converter that RemoteConfigClient
 * installs. The two getDeals overloads differ in path and in the extra liteapp query.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import shopall.compare.onlineshopping.shopping.module.model.AboutUsResponse;
import shopall.compare.onlineshopping.shopping.module.model.BlogPage;
import shopall.compare.onlineshopping.shopping.module.model.ConfigResponse;
import shopall.compare.onlineshopping.shopping.module.model.StoreListResponse;

/**
 * The app's server API. Every request carries a timestamp and its signature (AppUtils.getHash).
 */
public interface RemoteConfigApi {

    // The countries the app serves (CountriesResponse JSON)
    @GET("countries")
    Call<ResponseBody> getCountries(@Query("ts") int timestamp, @Query("hash") String hash);

    // One country's content: stores, categories, carousel and tabs (AppConfig JSON)
    @GET("countries/{country}")
    Call<ResponseBody> getCountryData(@Path("country") String country, @Query("ts") int timestamp, @Query("hash") String hash);

    /**
     * The ad settings, converted by Gson straight into ConfigResponse.
     */
    @GET("adconfig")
    Call<ConfigResponse> getAdConfig(@Query("ts") int timestamp, @Query("hash") String hash);

    @FormUrlEncoded
    @POST("pushtoken")
    Call<ResponseBody> registerPushToken(@Field("ts") int timestamp, @Field("hash") String hash, @Field("token") String token,
                                         @Field("userId") String userId, @Field("androidToken") String androidToken);

    /**
     * A country's about-us content, converted directly into AboutUsResponse.
     */
    @GET("countries/{country}/aboutus")
    Call<AboutUsResponse> fetchAboutUs(@Path("country") String country, @Query("ts") int timestamp, @Query("hash") String hash);

    // Coupons (DealsPage JSON), 30 a page; the filters are comma-separated ids and types
    @GET("countries/{country}/coupons")
    Call<ResponseBody> getDeals(@Path("country") String country, @Query("page") int page, @Query("ts") int timestamp, @Query("hash") String hash,
                                @Query("stores") String storeIds, @Query("categories") String categoryIds, @Query("types") String types);

    // Product deals (DealsResponse JSON), 30 a page
    @GET("countries/{country}/deals")
    Call<ResponseBody> getDeals(@Path("country") String country, @Query("page") int page, @Query("ts") int timestamp, @Query("hash") String hash,
                                @Query("stores") String storeIds, @Query("categories") String categoryIds, @Query("types") String types,
                                @Query("liteapp") String liteApp);

    // Deals of the day (DealsDay JSON), 30 a page
    @GET("countries/{country}/daydeals")
    Call<ResponseBody> getDayDeals(@Path("country") String country, @Query("page") int page, @Query("ts") int timestamp, @Query("hash") String hash);

    /**
     * The country's store list, converted directly into StoreListResponse.
     */
    @GET("countries/{country}/stores")
    Call<StoreListResponse> fetchStores(@Path("country") String country, @Query("ts") int timestamp, @Query("hash") String hash);

    /**
     * The country's latest stories, converted directly into a BlogPage.
     */
    @GET("countries/{country}/stories")
    Call<BlogPage> getLatestStories(@Path("country") String country, @Query("ts") int timestamp, @Query("hash") String hash);
}
