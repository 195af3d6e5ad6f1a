/*
 * Turns incoming Firebase data messages into notifications that carry a downloaded picture.
 * onMessageReceived reads the numeric mt key and routes 4, 3 and 5 to three senders. Case 4
 * targets MainMenuActivity, case 3 builds an ACTION_VIEW intent on the payload url, and case 5
 * rebuilds a StatusReadNew and sends it to SplashActivity as JSON. Each sender stores its Intent
 * in the shared intent field, then posts a Glide bitmap load to the main thread.
 * NewMessageNotification.notifyBitmap is called only once the bitmap arrives, and it reads the
 * intent and catname fields at that later moment, so they must still hold the current message's
 * values.
 */
package com.fenvetra.marathivideostatus.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvetra.marathivideostatus.utils.TextUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.MainMenuActivity;
import com.fenvetra.marathivideostatus.SplashActivity;
import com.fenvetra.marathivideostatus.models.StatusReadNew;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "MyFirebaseMsgService";
    public static int count = 0, countb = 0;
    public String catname = null;
    public DataBaseHelper dataBaseHelper;
    public Intent intent;
    public SharedPreferences sp;
    public static final int MY_SOCKET_TIMEOUT_MS = 100000;

    /**
     * Builds an ACTION_VIEW intent on the parsed url. Passes topic as both the second and the last
     * argument to notifyBitmap, with name between them.
     */
    private void sendNotificationNotiApp(final String name, final String topic, String url, final String image) {
        NewMessageNotification newMessageNotification = new NewMessageNotification(getApplicationContext());
        sp = getSharedPreferences("silent", MODE_PRIVATE);
        boolean fsub = sp.getInt("fSub", 1) == 1;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // Glide's into() must run on the main thread, while onMessageReceived is called on a
        // background thread, so the load is posted to the main looper.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
                RequestOptions requestOptions = new RequestOptions();
                // DATA caches the original downloaded bytes on disk, so a repeated image URL can
                // be served without fetching it again.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(getApplicationContext()).setDefaultRequestOptions(requestOptions).asBitmap()
                        .load(image).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        NewMessageNotification.notifyBitmap(getApplicationContext(), topic, name, intent,
                                new Random().nextInt(), bitmap, topic);
                    }
                });
            }
        };
        uiHandler.post(runnable);
    }

    /**
     * Follows the same flow as sendNotificationNotiApp, but the intent targets MainMenuActivity
     * with the extra index set to 1, and url is not used.
     */
    private void sendNotificationNotiPlain(final String name, final String topic, String url, final String image) {
        NewMessageNotification newMessageNotification = new NewMessageNotification(getApplicationContext());
        sp = getSharedPreferences("silent", MODE_PRIVATE);
        boolean fsub = sp.getInt("fSub", 1) == 1;
        intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        intent.putExtra("index", 1);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(getApplicationContext()).setDefaultRequestOptions(requestOptions).asBitmap()
                        .load(image).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        NewMessageNotification.notifyBitmap(getApplicationContext(), topic, name, intent,
                                new Random().nextInt(), bitmap, topic);
                    }
                });
            }
        };
        uiHandler.post(runnable);
    }

    /**
     * Wraps the single status in a list and serializes it with Gson into the myjson extra.
     * position is set to 0, the index of that only element, and cat and from=firebase ride along
     * on the intent handed to notifyBitmap.
     */
    private void sendNotificationVideo(final StatusReadNew videoStatusNew, final String message) {
        final List<StatusReadNew> statusReadNews = new ArrayList<>();
        statusReadNews.add(videoStatusNew);
        NewMessageNotification newMessageNotification = new NewMessageNotification(getApplicationContext());
        sp = getSharedPreferences("silent", MODE_PRIVATE);
        boolean fsub = sp.getInt("fSub", 1) == 1;
        intent = new Intent(getApplicationContext(), SplashActivity.class);
        Gson gson = new Gson();
        String myJson = gson.toJson(statusReadNews);
        intent.putExtra("myjson", myJson);
        intent.putExtra("cat", videoStatusNew.getCat());
        intent.putExtra("from", "firebase");
        intent.putExtra("position", 0);
        // catname is looked up by the status's cat before the load is posted. On SQLException it
        // keeps whatever an earlier message stored, or null the first time.
        try {
            dataBaseHelper = new DataBaseHelper(getApplicationContext());
            catname = dataBaseHelper.getCatName(videoStatusNew.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Handler uiHandler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(getApplicationContext()).setDefaultRequestOptions(requestOptions).asBitmap()
                        .load(videoStatusNew.getImage()).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The title argument is fixed text, message is the payload's sm value, and
                        // catname goes in as the last argument.
                        NewMessageNotification.notifyBitmap(getApplicationContext(), "New Image Status Added", message, intent,
                                new Random().nextInt(), bitmap, catname);
                    }
                });
            }
        };
        uiHandler.post(runnable);
    }

    /**
     * Runs once per incoming message. A message with no data, or with an mt other than 3, 4 or 5,
     * posts nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, TextUtil.newBuilder("From: ").append(remoteMessage.getFrom()).toString());


        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, TextUtil.newBuilder("Message data payload: ").append(remoteMessage.getData()).toString());
        }


        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, TextUtil.newBuilder("Message data payload: ").append(remoteMessage.getData()).toString());
            // mt is required: Integer.parseInt throws NumberFormatException when the key is
            // missing or not an integer, so such a message goes no further.
            int mt = Integer.parseInt(remoteMessage.getData().get("mt"));
            if ((mt) == 4) {
                // The payload keys name, topic, url and image feed both the plain and the app
                // senders; the local variables from, title and action hold the name, topic and url
                // values.
                String from = remoteMessage.getData().get("name");
                String title = remoteMessage.getData().get("topic");
                String action = remoteMessage.getData().get("url");
                String image = remoteMessage.getData().get("image");
                sendNotificationNotiPlain(from, title, action, image);
            } else if ((mt) == 3) {
                String from = remoteMessage.getData().get("name");
                String title = remoteMessage.getData().get("topic");
                String action = remoteMessage.getData().get("url");
                String image = remoteMessage.getData().get("image");
                sendNotificationNotiApp(from, title, action, image);
            } else if ((mt) == 5) {
                // sm becomes the notification message text for the video case.
                String strend = remoteMessage.getData().get("sm");

                // Each numeric key is parsed strictly, so one missing or malformed value among id,
                // cat, type, sharecount, likecount and time throws before any notification is
                // built. For example, "12" parses to 12, but "12.0" throws.
                int id = Integer.parseInt(remoteMessage.getData().get("id"));
                int cat = Integer.parseInt(remoteMessage.getData().get("cat"));
                int type = Integer.parseInt(remoteMessage.getData().get("type"));
                int sharecount = Integer.parseInt(remoteMessage.getData().get("sharecount"));
                int likecount = Integer.parseInt(remoteMessage.getData().get("likecount"));
                long time = Long.parseLong(remoteMessage.getData().get("time"));
                String uid = remoteMessage.getData().get("uid");
                String name = remoteMessage.getData().get("name");
                String image = remoteMessage.getData().get("image");
                String ustatus = remoteMessage.getData().get("ustatus");
                Log.e("Message", remoteMessage.getData().toString());
                String video = remoteMessage.getData().get("video");
                String vimage = remoteMessage.getData().get("vimage");
                // the video thumbnail goes into the image slot, so the notification shows it
                StatusReadNew videoStatusNew = new StatusReadNew(id, cat, type, sharecount, likecount, time, uid, name, ustatus, vimage, image, video);
                // sendNotificationVideo reads only cat and image from this object directly; the
                // whole object travels to the intent as JSON.
                sendNotificationVideo(videoStatusNew, strend);

            }

        }


    }


}
