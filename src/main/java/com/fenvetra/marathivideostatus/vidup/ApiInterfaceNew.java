/*
 * Declares the one multipart POST to newvideoupload.php, relative to the client's base URL,
 * carrying JSON post data, a video and its thumbnail.
 */
package com.fenvetra.marathivideostatus.vidup;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterfaceNew {

    @Multipart
    @POST("newvideoupload.php")
    Call<ResponseModel> vidUpload(@Part("postdata") RequestBody postdata, @Part MultipartBody.Part fleVideoPart, @Part MultipartBody.Part filethumPart);
}
