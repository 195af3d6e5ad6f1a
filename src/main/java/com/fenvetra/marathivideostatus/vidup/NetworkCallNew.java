/*
 * Uploads a video file to the server in one multipart request, together with a JPEG thumbnail
 * taken from the video and the post data as JSON. The thumbnail is first written to a file in the
 * app cache. That file, the video and the JSON are then wrapped as parts for the ApiInterfaceNew
 * call built from RetrofitApiClientNew. The video body is a ProgressRequestBody holding the
 * caller's callback. The call runs asynchronously, and the result reaches callers only as an
 * EventModel tagged "response" posted on the default EventBus.
 */
package com.fenvetra.marathivideostatus.vidup;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class NetworkCallNew {
    /**
     * Returns as soon as the request is queued, so callers must subscribe to EventModel to learn
     * the outcome.
     */
    public static void VideoUploadNew(String path, PostDataVideoNew postDataVideoNew, Context context, ProgressRequestBody.UploadCallbacks callback) {

        ApiInterfaceNew apiService = RetrofitApiClientNew.getClient().create(ApiInterfaceNew.class);

        File file = new File(path);
        //thumbnail read
        Bitmap thumbFile = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        // The name is the current time in milliseconds plus "_th.jpg", so calls made in the same
        // millisecond share one file.
        File thum_image_file = new File(context.getCacheDir(), new Date().getTime() + "_th.jpg");

        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(thum_image_file));

            // With no thumbnail (a frame that can't be read) the part is sent empty.
            if (thumbFile != null) {
                // Quality 100 is the highest JPEG setting, so the thumbnail keeps as much detail
                // as the frame has, at the cost of file size.
                thumbFile.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            }

            bufferedOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
//thumbnail part creation
        RequestBody reqfile_thu = RequestBody.create(MediaType.parse("image"), thum_image_file);
        // The server receives the thumbnail under the form field "uploaded_file_thum", named with
        // the timestamp built above.
        MultipartBody.Part filethumPart = MultipartBody.Part.createFormData("uploaded_file_thum", thum_image_file.getName(), reqfile_thu);

        // file part
        ProgressRequestBody videoBody = new ProgressRequestBody(file, callback);
        // The video goes under the form field "uploaded_file" and keeps its own file name.
        MultipartBody.Part fleVideoPart = MultipartBody.Part.createFormData("uploaded_file", file.getName(), videoBody);

        // post data part

        Gson gson = new Gson();
        // Gson uses the @SerializedName keys and skips static fields, so CREATOR is left out; a
        // null username is also omitted, because Gson drops null fields by default.
        String inputString = gson.toJson(postDataVideoNew);
        RequestBody postData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), inputString);

        Call<ResponseModel> call = apiService.vidUpload(postData, fleVideoPart, filethumPart);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Deleting here and again in onFailure removes the cache file on either outcome;
                // Retrofit runs these callbacks on the Android main thread.
                thum_image_file.delete();
                // body() is null for a non-2xx response or an empty body, and that case takes the
                // else branch.
                ResponseModel responseModel = response.body();
                if (responseModel!=null){

                    EventBus.getDefault().post(new EventModel("response", responseModel.getMessage()));
                    Logger.d("Response code "+response.code()+" Response Message: "+ responseModel.getMessage());
                }
                else {
                    EventBus.getDefault().post(new EventModel("response", "ResponseModel is NULL"));
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                thum_image_file.delete();
                // Throwable.getMessage() can be null, so subscribers may get a null message here.
                EventBus.getDefault().post(new EventModel("response", t.getMessage()));
            }
        });
    }
}
