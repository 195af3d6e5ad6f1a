/*
 * Lets the signed-in user edit a stored name, status, mobile number and profile picture, and sends
 * the changes to a remote endpoint. onCreate fills the form from the "newuser" shared preferences
 * and wires the buttons. A photo goes from a system chooser through a uCrop activity to
 * handleCropResult, which records the cropped URI and sets imageChange. Saving validates the three
 * fields, writes them to preferences and calls uploadProfile, whose Volley POST carries either a
 * Base64 JPEG or the existing photo reference, depending on imageChange. Any server reply returns
 * to MainMenuActivity, while a network error leaves the activity open.
 */
package com.fenvetra.marathivideostatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvetra.marathivideostatus.utils.RequestManager;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.auth.FirebaseUser;
import com.yalantis.ucrop.UCrop;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.TextUtil;
import com.fenvetra.marathivideostatus.utils.UserStatus;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ProfileUpdate extends AppCompatActivity
{
    public RelativeLayout relativeLayout;
    public static final int PERMISSION_REQUEST_CODE = 1;

    public FirebaseAuth firebaseAuth;
    public FirebaseUser firebaseUser;
    /**
     * Set only by handleCropResult after a successful crop. It decides which parameter set
     * getParams builds and whether the server reply is stored as the new photo.
     */
    public boolean imageChange = false;
    /**
     * Set true on save when any text field differs from the loaded values, and never reset to
     * false, so it stays true for the rest of the activity's life.
     */
    public boolean datachange = false;
    public boolean statusChange = false;
    public boolean phoneChange = false;
    public Intent intent;
    /**
     * Snapshot of the preferences taken once in onCreate. The save click compares against these,
     * and they are not updated when that click writes new values.
     */
    public String s_user_name, s_user_image, s_user_mobile, s_user_status, s_user_uid;
    /**
     * Copied from the edit texts on each save click; getParams reads them later, when Volley
     * builds the request body.
     */
    public String user_name, user_image, user_mobile, user_status;
    public EditText name, status, mobile;
    public String UPLOAD_URL = "https://profile-api.example/api/useradd.php";
    public AnimationDrawable animationDrawable;
    public LinearLayout signUpButton, photoButton;
    public Context context;
    public int first;
    /**
     * Read from the "finish" extra, defaulting to true when absent. When true, both back paths
     * start MainMenuActivity before closing.
     */
    public boolean finishOnExit = true;
    public ImageView imageView, back;
    public SharedPreferences sp;
    /**
     * Shown by the save click just before uploadProfile, which is its only caller, so both
     * listeners can dismiss it.
     */
    public ProgressDialog dialog;
    public int Image_Request_Code = 200;
    /**
     * First holds the chooser's URI, then the cropped output's URI; getParams decodes whatever it
     * holds when the body is built.
     */
    public Uri selectedImage;
    public Uri mCropImageUri;
    public String wantPermission = "android.permission.READ_PHONE_STATE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        context = ProfileUpdate.this;
        relativeLayout = (RelativeLayout) findViewById(R.id.content_sign_up);
        getSupportActionBar().hide();
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        intent = getIntent();
        finishOnExit = intent.getBooleanExtra("finish", true);
        first = intent.getIntExtra("first", 0);
        name = (EditText) findViewById(R.id.username_edittext);
        status = (EditText) findViewById(R.id.status_edittext);
        mobile = (EditText) findViewById(R.id.phone_edittext);
        signUpButton = (LinearLayout) findViewById(R.id.signup_button);
        photoButton = (LinearLayout) findViewById(R.id.photo_button);
        imageView=(ImageView)findViewById(R.id.profile_picture);

        // Missing keys read as "", so a first run shows an empty form.
        sp = getSharedPreferences("newuser", Context.MODE_PRIVATE);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");
        s_user_uid = sp.getString("uid", "");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With finishOnExit false this only finishes, with no new screen started.
                if (finishOnExit) {
                    Intent intent = new Intent(ProfileUpdate.this, MainMenuActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        // The placeholder shows while the picture loads and again if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH); // optional
        GlideImageLoader glideImageLoader = new GlideImageLoader(imageView);
        glideImageLoader.loadSimple(s_user_image, options);
        name.setText(s_user_name);
        status.setText(s_user_status);
        mobile.setText(s_user_mobile);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButtonClick();
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on every click, so edits made after a failed upload are picked up on
                // the next try.
                user_name = name.getText().toString();
                user_status = status.getText().toString();
                user_mobile = mobile.getText().toString();

                // This runs before validation, so datachange can become true even when a field is
                // empty and nothing is saved.
                if (!(s_user_name.equals(user_name))||!(s_user_mobile.equals(user_mobile))||!(s_user_status.equals(user_status))) {
                    datachange = true;
                }
                // Fields are checked in the order name, status, mobile, and only the first empty
                // one gets an error. For example, with name and status both empty, only name is
                // flagged.
                if (user_name.length() == 0) {
                    name.setError(getString(R.string.empty));
                } else if (user_status.length() == 0) {
                    status.setError(getString(R.string.empty));
                } else if (user_mobile.length() == 0) {
                    mobile.setError(getString(R.string.empty));
                } else {
                    if (!(s_user_name.equals(user_name))||!(s_user_mobile.equals(user_mobile))||!(s_user_status.equals(user_status))) {
                        datachange = true;
                    }
                    // When only the photo changed, the unchanged text values are written back as
                    // well. Preferences are updated before the server replies, so a failed upload
                    // still leaves the new local values.
                    if (imageChange || datachange) {
                        dialog = ProgressDialog.show(context, "Loading", "Please Wait...");
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("name", user_name);
                        editor.putString("mobile", user_mobile);
                        editor.putString("status", user_status);
                        // commit writes synchronously, so the values are stored before the upload
                        // is queued.
                        editor.commit();
                        uploadProfile();
                    } else {
                        // Nothing changed, so no request is sent and the user goes straight to the
                        // main menu.
                        startActivity(new Intent(ProfileUpdate.this, MainMenuActivity.class));
                        finish();
                    }
                }
            }
        });
    }
    private void uploadProfile() {
        // Indeterminate and cancelable are both false, so the user cannot dismiss it; only the
        // listeners below do.
        final ProgressDialog loading = ProgressDialog.show(ProfileUpdate.this, "Uploading...", "Please wait...", false, false);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loading.dismiss();
                if (dialog.isShowing())
                    dialog.dismiss();
                // The literal reply "error" marks failure. Any other body counts as success, and
                // after an image upload that body becomes the new "photo" preference, which later
                // saves send as firstimage.
                if(!s.equals("error"))
                {
                    if (imageChange) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("photo", s);
                        editor.commit();
                    }
                    startActivity(new Intent(ProfileUpdate.this,MainMenuActivity.class));
                    finish();
                }
                else
                {
                    // Even on "error" the activity navigates away, and the toast then shows the
                    // reply text over the main menu.
                    startActivity(new Intent(ProfileUpdate.this,MainMenuActivity.class));
                    finish();
                    Toast.makeText(ProfileUpdate.this, s, Toast.LENGTH_LONG).show();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Unlike a server reply, a network failure keeps this screen open with
                        // imageChange still set, so pressing save again resends the same data.
                        loading.dismiss();
                        if (dialog.isShowing())
                            dialog.dismiss();
                        // String.valueOf turns a null message into "null", since the log call
                        // needs a non-null string.
                        Log.e("Volley Error", String.valueOf(volleyError.getMessage()));
                        Toast.makeText(ProfileUpdate.this, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Bitmap bitmap = null;
                Map<String, String> params = new Hashtable<String, String>();
                // "imgchange" tells the server which form arrives: "1" with the Base64 image, or
                // "2" with the current photo reference in "firstimage".
                if (imageChange) {
                    try {
                        // The whole cropped image is decoded into memory from the content resolver
                        // before being re-encoded.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The request then fails with this error, which the error listener shows.
                        throw new RuntimeException(e);
                    }

                    String stringImage = getStringImage(bitmap);
                    String imageName = "EHS" + "_" + System.currentTimeMillis() + ".jpg";
                    params.put("image", stringImage);
                    params.put("name", user_name.replaceAll("[-+.^:,'\"]",""));
                    params.put("uid", s_user_uid);
                    params.put("mobile", user_mobile);
                    params.put("status", user_status.replaceAll("[-+.^:,'\"]",""));
                    params.put("imgchange", "1");
                    params.put("fcmid", UserStatus.getFCMID(ProfileUpdate.this));
                } else {
                    params.put("imgchange", "2");
                    params.put("name", user_name.replaceAll("[-+.^:,'\"]",""));
                    params.put("uid", s_user_uid);
                    params.put("mobile", user_mobile);
                    params.put("status", user_status.replaceAll("[-+.^:,'\"]",""));
                    params.put("firstimage", s_user_image);
                    params.put("fcmid", UserStatus.getFCMID(ProfileUpdate.this));
                }
                return params;
            }
        };
        // Initial timeout 0 ms with Volley's default retry count and backoff multiplier; any retry
        // resends the whole POST, image included.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queuing returns at once; Volley calls the listeners above on the main thread when the
        // request completes.
        RequestManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Re-encodes as JPEG at quality 50 on top of the crop's own quality-50 compression.
     * Base64.DEFAULT also inserts line breaks into the encoded text.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }
    /**
     * maxSize limits the longer side in pixels; the byte size is never checked, and smaller images
     * are scaled up. For example, 200x100 with maxSize 500 becomes 500x250.
     */
    public static Bitmap getResizedBitmapLessThan500KB(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // A landscape image (ratio above 1) gets width maxSize and a portrait or square one height
        // maxSize; the other side follows. For example, 1000x500 with maxSize 500 gives ratio 2.0
        // and a 500x250 result, 500x1000 a 250x500 one.
        if (bitmapRatio > 1) {
            width = maxSize;
            // The cast truncates: 1000x333 with maxSize 500 gives ratio about 3.003, so height
            // 166.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    public void imageButtonClick() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Please Select Image"), Image_Request_Code);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back arrow, the dispatcher handles the press first, and the main menu is
        // started afterwards.
        getOnBackPressedDispatcher().onBackPressed();
        if (finishOnExit) {
            Intent intent = new Intent(ProfileUpdate.this, MainMenuActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 69 is the crop activity's request code
        if (requestCode == UCrop.REQUEST_CROP) {
            // A cancelled or failed crop is ignored, leaving the preview, selectedImage and
            // imageChange as they were.
            if (resultCode == RESULT_OK && intent != null) {
                handleCropResult(intent);
            }
        } else {
            // Every request code other than the crop's is treated as the chooser's reply.
            if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                // If the crop is then cancelled, selectedImage keeps this uncropped URI, and that
                // is what gets uploaded when an earlier crop already set imageChange.
                selectedImage = intent.getData();
                if (selectedImage != null) {
                    startCrop(selectedImage);
                } else {
                    Toast.makeText(this, "So", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Builds the uCrop intent by hand from its extra keys and launches UCropActivity with
     * UCrop.REQUEST_CROP, so the result takes the crop branch of onActivityResult.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = TextUtil.concat("woi",".jpg");
        // A fixed file name in the cache directory, so each crop overwrites the previous output.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        Intent cropIntent = new Intent();
        // Default options
        Bundle optionsBundle = new Bundle();
        optionsBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        optionsBundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        // The frame starts square, but FreeStyleCrop below lets the user reshape it.
        optionsBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
        optionsBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
        // Both strings are 800, so the check passes and the output is limited to 800 by 800
        // pixels. The catch runs only if these strings stop being numbers.
        String buffer="800";
        String buff="800";
        try {
            int maxWidth = Integer.valueOf(buffer);
            int maxHeight = Integer.valueOf(buff);
            if (maxWidth > 10 && maxHeight > 10) {
                maxWidth=maxWidth<10 ? 10:maxWidth;
                maxHeight=maxHeight<10 ? 10:maxHeight;
                optionsBundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
                optionsBundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
            }

        } catch (NumberFormatException e) {
            Log.e("SS", "Number please", e);
        }

        Bundle bundle = new Bundle();
        bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", 50);
        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
        // Compression and control options join the same bundle, so the crop activity receives a
        // single set of extras.
        optionsBundle.putAll(bundle);

        cropIntent.setClass(this, UCropActivity.class);
        cropIntent.putExtras(optionsBundle);

        startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
    }

    /**
     * This applies the same size limits startCrop sets inline, but writes them into uCrop's options.
     */
    private UCrop basisConfig(UCrop uCrop) {
        String buffer="800";
        String buff="800";
        try {
            int maxWidth = Integer.valueOf(buffer);
            int maxHeight = Integer.valueOf(buff);
            if (maxWidth > 10 && maxHeight > 10) {
                maxWidth=maxWidth<10 ? 10:maxWidth;
                maxHeight=maxHeight<10 ? 10:maxHeight;
                // Writes straight into the UCrop instance's own option bundle and returns that
                // same instance, so calls can be chained.
                uCrop.mCropOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
                uCrop.mCropOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
            }

        } catch (NumberFormatException e) {
            Log.e("SS", "Number please", e);
        }
        return uCrop;
    }
    /**
     * This applies the same compression and control options as startCrop, written into uCrop's options.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        Bundle bundle = new Bundle();
        bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", 50);
        bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
        uCrop.mCropOptionsBundle.putAll(bundle);
        return uCrop;
    }
    private void handleCropResult(Intent result) {
        try {
            // Reads the output URI the crop activity put in the result. Any exception is only
            // logged, leaving imageChange and the preview unchanged.
            selectedImage = UCrop.getOutput(result);
            imageChange = true;

            imageView.setImageURI(selectedImage);
        } catch (Exception e) {
            Log.e("onActivityResult()", e.toString());
        }
    }
}
