/*
 * Lets the signed-in user pick one video from the device and pass its file path to a bottom sheet
 * for posting. onCreate loads the saved profile from preferences, binds the views and wires the
 * buttons. Tapping the upload area with nothing picked fills in the shared Matisse picker settings
 * and starts the picker with PICK_VIDEO. onActivityResult takes the picked URI, looks up its file
 * path through MediaStore, draws a thumbnail and swaps the select panel for the preview panel. The
 * fields videoUri, picturePath, uploadflag and postType carry the pick from the result handler to
 * the click listeners, and the clear button resets them.
 */
package com.fenvetra.marathivideostatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import com.fenvetra.marathivideostatus.fragment.FragmentModalBottomSheetCat;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class PostActivity extends AppCompatActivity {
    public ImageView back;
    public FrameLayout mainVideoView;
    public TextView profileTitle;
    public LinearLayout imgUpload;
    public RelativeLayout uploadView;
    public ImageView profileImage;
    public ImageView video;
    public TextView uploadtext;
    public Uri imageUri;
    public Uri videoUri;
    public int Image_Request_Code = 200;
    public Toolbar toolbar;
    public DataBaseHelper dataBaseHelper;
    public ImageView post;
    public ImageButton clearVideo;
    public int color = 1;
    public int pattern = 1;
    /**
     * 0 means no video is shown, so the upload tap opens the picker; 1 means a pick is shown, so
     * the same tap opens the post sheet instead.
     */
    public int uploadflag = 0;
    /**
     * File system path read from the MediaStore DATA column; the empty string means there is no
     * usable path, and both post paths refuse to open the sheet then.
     */
    public String picturePath = "";
    /**
     * Sent to the bottom sheet as "type": 3 after a video pick, 2 when a data URI turns out not to
     * be a video.
     */
    public int postType = 1;
    /**
     * Never changed in this class, so the sheet always gets language 1.
     */
    public int langauge = 1;
    public ImageView playvideo;
    public Animation animationDown;
    public Animation animationUp;
    public static int animCount = 6;
    public static boolean isgif;
    public Bitmap bitmap;
    public Intent intent;
    public SharedPreferences sp;
    public String s_user_name;
    public String s_user_image;
    public String s_user_mobile;
    public String s_user_status;
    /**
     * Request code that ties the picker launch in showBottomSheetFragment to the checks in
     * onActivityResult.
     */
    public int PICK_VIDEO = 1002;

    /**
     * Builds the preview from a file path, not a content URI, which is why every caller first
     * resolves the path through a MediaStore query.
     */
    public void createVideoThumbNail(String videoPath) {
        Log.e("Path", videoPath);
        video.setImageBitmap(ThumbnailUtils
                .createVideoThumbnail(videoPath,
                        MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("RequestCode", resultCode + "");

        // The Matisse selection list is read before the request and result codes are checked, so
        // any result carrying this extra replaces videoUri.
        List<Uri> listData = null;
        if (data != null) {
            listData = data.getParcelableArrayListExtra("extra_result_selection");
        }
        // An empty or missing list keeps the previous pick; both URIs point at the same item so
        // later type checks agree whichever one they use.
        if (listData != null && !listData.isEmpty()) {
            videoUri = listData.get(0);
            imageUri = videoUri;
        }
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK) {
            // The clear button sits in mainVideoView, so it shows whenever a pick shows the video.
            clearVideo.setVisibility(View.VISIBLE);
            try {
                Log.e("Video", getContentResolver().getType(videoUri) + videoUri.toString());
                // ContentResolver.getType may return null for an unknown URI; the NPE that follows
                // lands in the catch below and resets the screen to the select state.
                if (getContentResolver().getType(imageUri).equals("video/mp4")) {
                    Log.e("Image Insiade", getContentResolver().getType(videoUri));
                    mainVideoView.setVisibility(View.VISIBLE);
                    uploadView.setVisibility(View.GONE);
                    uploadtext.setText("Post Video");
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // query can return null or an empty cursor; either way an exception reaches
                    // the outer catch, and the finally block still closes a cursor that was
                    // opened.
                    Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        picturePath = cursor.getString(columnIndex);
                        createVideoThumbNail(picturePath);
                        Log.e("Picture Actual Path", picturePath);
                    } finally {
                        cursor.close();
                    }
                    uploadflag = 1;
                    postType = 3;
                } else if (getContentResolver().getType(videoUri).startsWith("video/")) {
                    Log.e("Image Insiade", getContentResolver().getType(videoUri));
                    mainVideoView.setVisibility(View.VISIBLE);
                    uploadView.setVisibility(View.GONE);
                    uploadtext.setText("Post Video");
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        picturePath = cursor.getString(columnIndex);
                        createVideoThumbNail(picturePath);
                        Log.e("Picture Actual Path", picturePath);
                    } finally {
                        cursor.close();
                    }
                    uploadflag = 1;
                    postType = 3;
                } else {
                    mainVideoView.setVisibility(View.VISIBLE);
                    uploadView.setVisibility(View.GONE);
                    uploadtext.setText("Post Video");
                    uploadflag = 1;
                    postType = 3;
                }
            } catch (Exception e) {
                Log.e("onActivityResult()", e.toString());
                // A pick whose type or file path can't be read is dropped, and the screen asks for
                // a video again.
                picturePath = "";
                mainVideoView.setVisibility(View.GONE);
                uploadView.setVisibility(View.VISIBLE);
                uploadtext.setText("Select Video");
            }
        } else {


            // Other request codes and non-OK results only log here; the view state and fields keep
            // whatever the earlier block set.
            Log.i("SonaSys", "resultCode: " + resultCode);
            if (resultCode == RESULT_CANCELED) {
                Log.i("SonaSys", "User cancelled");
            }
        }

        // Runs after the selection-list block, so when the result also has a data URI that URI
        // wins and the path and thumbnail are rebuilt from it.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            try {
                Log.e("Image", getContentResolver().getType(imageUri));
                if (getContentResolver().getType(imageUri).equals("video/mp4") || getContentResolver().getType(imageUri).equals("video/*")) {
                    videoUri = imageUri;
                    Log.e("Image Insiade", getContentResolver().getType(imageUri));
                    mainVideoView.setVisibility(View.VISIBLE);
                    uploadView.setVisibility(View.GONE);
                    uploadtext.setText("Post Video");
                    uploadflag = 1;
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(projection[0]);
                        picturePath = cursor.getString(column_index);
                        createVideoThumbNail(picturePath);
                        Log.e("Picture Actual Path", picturePath);
                    } finally {
                        cursor.close();
                    }

                    postType = 3;
                } else {
                    // A non-video data URI returns to the select state; uploadflag 0 makes the
                    // next upload tap open the picker again.
                    mainVideoView.setVisibility(View.GONE);
                    uploadView.setVisibility(View.VISIBLE);
                    uploadtext.setText("Select  Video");
                    uploadflag = 0;
                    postType = 2;
                }
            } catch (Exception e) {
                Log.e("onActivityResult()", e.toString());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Routes the back press through the AndroidX dispatcher so any registered callbacks get it
        // before the default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);
        getSupportActionBar().hide();
        intent = getIntent();
        // Profile values saved in the "newuser" preferences; a missing key yields an empty string,
        // so the title is blank and the image loader gets "".
        sp = getSharedPreferences("newuser",
                Context.MODE_PRIVATE);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");
        uploadtext = findViewById(R.id.myTextView);
        mainVideoView = findViewById(R.id.videoView);
        back = findViewById(R.id.backView);
        profileTitle = findViewById(R.id.profile_title);
        imgUpload = findViewById(R.id.imageUpload);
        uploadView = findViewById(R.id.uploadView);
        clearVideo = findViewById(R.id.clearvid);
        video = findViewById(R.id.video);

        playvideo = findViewById(R.id.playvideo);
        post = findViewById(R.id.post);
        profileImage = findViewById(R.id.profile_image);
        final String action = intent.getAction();
        final String type = intent.getType();
        dataBaseHelper = new DataBaseHelper(this);
        // Circle-cropped, high-priority request used only for the profile avatar.
        RequestOptions requestOptions1 = new RequestOptions()
                .circleCrop()
                .priority(Priority.HIGH);
        GlideImageLoader glideProfileImageLoader = new GlideImageLoader(profileImage);
        glideProfileImageLoader.loadSimple(s_user_image, requestOptions1);
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no pick shown the tap opens the picker; after a pick it behaves like the
                // post button.
                if (uploadflag == 0) {
                    showBottomSheetFragment();
                } else {
                    // Needs both a URI and a non-empty path; a pick whose path lookup failed or a
                    // cleared pick does nothing here.
                    if (videoUri != null && !picturePath.equals("") && !picturePath.isEmpty()) {
                        // The sheet receives postType under "type", the file path under
                        // "videopath" and the language code under "language".
                        FragmentModalBottomSheetCat bottomSheetFragment = new FragmentModalBottomSheetCat();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", postType);
                        bundle.putString("videopath", picturePath);
                        bundle.putInt("type", postType);
                        bundle.putInt("language", langauge);
                        bottomSheetFragment.setArguments(bundle);
                        bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet Fragment");
                    }
                }
            }
        });


        clearVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick is forgotten too, so post and play have nothing until another video is
                // picked; that pick sets postType again.
                if (mainVideoView.getVisibility() == View.VISIBLE) {
                    mainVideoView.setVisibility(View.GONE);
                    clearVideo.setVisibility(View.GONE);
                    uploadView.setVisibility(View.VISIBLE);
                    video.setImageResource(0);
                    uploadtext.setText("Select Video");
                    uploadflag = 0;
                    videoUri = null;
                    picturePath = "";
                }
            }
        });

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard and arguments as the upload tap's second branch, so posting works
                // from either control once a pick has a path.
                if (videoUri != null && !picturePath.equals("") && !picturePath.isEmpty()) {
                    FragmentModalBottomSheetCat bottomSheetFragment = new FragmentModalBottomSheetCat();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", postType);
                    bundle.putString("videopath", picturePath);
                    bundle.putInt("type", postType);
                    bundle.putInt("language", langauge);
                    bottomSheetFragment.setArguments(bundle);
                    bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet Fragment");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        profileTitle.setText(s_user_name);


        playvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new untitled dialog from the introvid layout that plays the
                // pick and closes on its OK button.
                final Dialog dialog = new Dialog(PostActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.introvid);


                dialog.show();
                // The dialog is shown first so its window exists, then its attributes are copied
                // into these params and applied back.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                lp.copyFrom(dialog.getWindow().getAttributes());
                dialog.getWindow().setAttributes(lp);

                // Looked up on the dialog, whose content view was set above, not on the activity
                // layout.
                VideoView videoview = dialog.findViewById(R.id.videoView);
                Button ok_btn = dialog.findViewById(R.id.ok);

                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // This plays the current pick; the clear button hides it along with this button.
                videoview.setVideoURI(videoUri);
                videoview.start();
            }
        });
    }

    /**
     * Prepares the Matisse selection settings and launches its picker activity for a single video.
     * The fragment reference is always empty, so the launch goes through the activity, and the
     * result comes back to onActivityResult with PICK_VIDEO.
     */
    public void showBottomSheetFragment() {
        final WeakReference<Activity> mContext = new WeakReference<>(this);
        final WeakReference<Fragment> mFragment = new WeakReference<>(null);
        // Only MP4, MKV and AVI files are offered in the picker grid.
        Set<MimeType> mimeTypeSet = EnumSet.of(MimeType.MP4, MimeType.MKV, MimeType.AVI);

        // Reset the Matisse picker config, then restrict it to a single video
        SelectionSpec matisseConfig = SelectionSpec.getInstance();
        // The settings object is a shared singleton, so every field is set again on each launch to
        // clear values left by any earlier use before the video-only values are applied.
        matisseConfig.mimeTypeSet = null;
        matisseConfig.mediaTypeExclusive = true;
        matisseConfig.showSingleMediaType = false;
        matisseConfig.themeId = com.zhihu.matisse.R.style.Matisse_Zhihu;
        matisseConfig.orientation = 0;
        matisseConfig.countable = false;
        matisseConfig.maxSelectable = 1;
        matisseConfig.maxImageSelectable = 0;
        matisseConfig.maxVideoSelectable = 0;
        matisseConfig.filters = null;
        matisseConfig.capture = false;
        matisseConfig.spanCount = 3;
        matisseConfig.gridExpectedSize = 0;
        matisseConfig.thumbnailScale = 0.5f;
        // Glide draws the thumbnails in the picker grid.
        matisseConfig.imageEngine = new GlideEngine();
        matisseConfig.hasInited = true;
        matisseConfig.originalable = false;
        matisseConfig.autoHideToobar = false;
        matisseConfig.originalMaxSize = Integer.MAX_VALUE;
        matisseConfig.showPreview = true;

        // The video-only settings replace the reset values: the MIME set above, one media type
        // shown and a single selection.
        matisseConfig.mimeTypeSet = mimeTypeSet;
        matisseConfig.mediaTypeExclusive = true;
        matisseConfig.orientation = -1;
        matisseConfig.showSingleMediaType = true;

        matisseConfig.countable = false;
        // Both maxima were zeroed in the reset block, so this check does not throw on this path.
        if (matisseConfig.maxImageSelectable > 0 || matisseConfig.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        matisseConfig.maxSelectable = 1;
        matisseConfig.orientation = -1;
        // Overrides the earlier showPreview true, so the picker opens without its preview option.
        matisseConfig.showPreview = false;

        int requestCode = PICK_VIDEO;
        Activity activity = mContext.get();
        if (activity != null) {
            Intent pickerIntent = new Intent(activity, MatisseActivity.class);
            Fragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.startActivityForResult(pickerIntent, requestCode);
            } else {
                // Starting from the activity sends the result to this class's onActivityResult
                // with requestCode 1002.
                activity.startActivityForResult(pickerIntent, requestCode);
            }
        }
    }
}
