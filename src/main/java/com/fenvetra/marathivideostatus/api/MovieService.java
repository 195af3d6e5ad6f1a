/*
 * Declares the GET endpoints that Retrofit turns into calls relative to the base URL of whichever
 * Retrofit instance creates the service. Each method's arguments become query parameters, and the
 * JSON body is converted to the declared model type.
 */
package com.fenvetra.marathivideostatus.api;

import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.HomeStatus;
import com.fenvetra.marathivideostatus.models.UserDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MovieService {

    @GET("homestatus.php")
    Call<HomeStatus> getHomeStatus(@Query("lang") int lang);

    @GET("allcat.php")
    Call<HomeStatus> getCatVideo();

    @GET("catvideo.php")
    Call<AllMainStatus> getSelectedCategory(@Query("page") int page,@Query("cat") int catId);

    @GET("videonew.php")
    Call<AllMainStatus> getVideo(@Query("page") int page);

    @GET("userstatus.php")
    Call<AllMainStatus> getUserStausAll(@Query("page") int page,@Query("uid") String uid);

    @GET("userdetail.php")
    Call<UserDetail> userDetails(@Query("uid") String uid,@Query("current") int current);

    /**
     * updateCount and updateVideoCount send the same path with the same id, what and count
     * parameters.
     */
    @GET("updatevideocount.php")
    Call<String> updateCount(@Query("id") int id,@Query("what") int what,@Query("count") int count);

    @GET("updatevideocount.php")
    Call<String> updateVideoCount(@Query("id")int id,@Query("what")int what,@Query("count")int count);

}
