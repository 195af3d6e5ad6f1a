/*
 * Bottom sheet that lets the user pick a category for a video, then uploads the video in two
 * stages. setupDialog reads the post type, language, uid and video path from the arguments and
 * lists categories from the local database in a three-column grid. A tap stores the category id in
 * finalcat and starts the file upload behind a horizontal progress dialog. Progress arrives
 * through the UploadCallbacks methods, and the server's reply arrives as an EventBus event that is
 * handled only while the fragment is started. A status of 1 with media URLs triggers a Volley form
 * post of the metadata, and success restarts MainMenuActivity.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathivideostatus.utils.RequestManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.MainMenuActivity;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.adapter.CategoryNewAdapter;
import com.fenvetra.marathivideostatus.models.Category;
import com.fenvetra.marathivideostatus.ui.CustomProgressDialog;
import com.fenvetra.marathivideostatus.vidup.EventModel;
import com.fenvetra.marathivideostatus.vidup.NetworkCallNew;
import com.fenvetra.marathivideostatus.vidup.PostDataVideoNew;
import com.fenvetra.marathivideostatus.vidup.ProgressRequestBody;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentModalBottomSheetCat extends BottomSheetDialogFragment implements ProgressRequestBody.UploadCallbacks {
    public static final String TAG = "Category";




    public static final int PAGE_START = 0;



    public DataBaseHelper dataBaseHelper;
    public View homeView;
    public View contentView;
    public RecyclerView rv;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public Button btnRetry;
    public TextView txtError;

    public View catView;
    public List<Category> catItemsList=new ArrayList<>();
    /**
     * Copied from the arguments in setupDialog; postType decides whether uploadPostVideo sends any
     * form parameters.
     */
    public int postType,color,pattern,language;
    public Uri finalImageUri;
    public CategoryNewAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public String picturePath="";
    public CustomProgressDialog customDialog;
    public FirebaseAuth firebaseAuth;

    public String finalMessage,finalImage,uid;
    /**
     * Category id sent with the post; it stays 1 until a grid cell is tapped.
     */
    public int finalcat=1;

    public FirebaseUser firebaseUser;

    public String UPLOAD_URL="https://uploads.example/videostatus/post.php";


    public String UPLOAD_URL_VIDEO="https://uploads.example/videostatus/videopost.php";
    public Dialog dialogMy;

    /**
     * Shown when the upload starts. It is dismissed by the status-0 branch, a JSON parse error or
     * either Volley callback, and stays visible in every other outcome.
     */
    public ProgressDialog mProgressDialog;



    /**
     * Logs each state and dismisses the fragment when the sheet is hidden; there is no break after
     * dismiss, so the dragging log line also runs in that case.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // only the hidden state dismisses the sheet
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Log.d("BSB", "collapsed");
                    break;

                case BottomSheetBehavior.STATE_SETTLING:
                    Log.d("BSB", "settling");
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    Log.d("BSB", "expanded");
                    break;

                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.d("BSB", "hidden");

                    dismiss();
                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB", "dragging");

                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            Log.d("BSB", "sliding " + slideOffset);


        }
    };


    public View getBottomView() {
        return contentView;
    }

    public Dialog getDialogView() {
        return dialogMy;
    }

    /**
     * Builds the whole UI here: it inflates the layout into the dialog, prepares the progress
     * dialog, then reads the arguments. getArguments must be non-null and carry type, language,
     * uid and videopath.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.fragment_modal_bottomsheet_cat, null);
        dialog.setContentView(contentView);
        Bundle args = getArguments();
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Video Upload");
        mProgressDialog.setMessage("Uploading Video");
        mProgressDialog.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_drawable));
        mProgressDialog.setCanceledOnTouchOutside(false);



        postType = args.getInt("type");
        language=args.getInt("language");
        Log.e(TAG,"Lang: "+language);

        uid=args.getString("uid");



        picturePath = args.getString("videopath");
        Log.e(TAG,"Video: "+postType+" "+picturePath);
        // initFireBase must run before the touch listener below, because rv is assigned there.
        initFireBase();



        rv.addOnItemTouchListener(new CategoryNewAdapter.RecyclerTouchListener(getContext(), rv, new CategoryNewAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // position indexes catItemsList, the list whose items were added to the adapter in
                // initFireBase.
                finalcat=catItemsList.get(position).getId();

                // The upload is started with post type 3 whatever the postType argument holds.
                uploadVideo(3);


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }



    /**
     * Besides Firebase, this binds every view, sets up a three-column grid and loads categories
     * from DataBaseHelper.getMainGridItems; the helper is constructed twice and the second
     * instance is the one kept.
     */
    public void initFireBase()
    {
        firebaseAuth=FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        dataBaseHelper=new DataBaseHelper(getActivity());
        rv=contentView.findViewById(R.id.trend_recycler);
        progressBar=contentView.findViewById(R.id.main_progress);
        errorLayout=contentView.findViewById(R.id.error_layout);
        btnRetry=contentView.findViewById(R.id.error_btn_retry);
        txtError=contentView.findViewById(R.id.error_txt_cause);
        adapter=new CategoryNewAdapter(getContext(),true,rv);
        dataBaseHelper =new DataBaseHelper(getActivity());
        GridLayoutManager manager=new GridLayoutManager(getContext(),3);
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        catItemsList=dataBaseHelper.getMainGridItems();




        adapter.addAll(catItemsList);

        customDialog=new CustomProgressDialog(getActivity(),"Uploading Post, Please Wait!");

    }


    /**
     * Runs on the main thread. An event is handled only if it is tagged response and the progress
     * dialog is showing; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel object)
    {
        if (object.isTagMatchWith("response")) {
            Log.e("This is Response", "Response from Server:\n" + object.getMessage());
            if(mProgressDialog!=null)
            {
                if(mProgressDialog.isShowing())
                {

                    try {
                        JSONObject jsonObject = new JSONObject(object.getMessage());
                        // status arrives as a string and is parsed: 0 shows the server's msg and
                        // closes the dialog, and 1 continues to the metadata post.
                        int status = Integer.parseInt(jsonObject.getString("status"));
                        if (status == 0)
                        {
                String msg=jsonObject.getString("msg");
                            Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                        }
                        else if (status == 1) {

                            String image=jsonObject.getString("image");
                            String video=jsonObject.getString("video");
                            Log.e("Data","Image:"+image+"\n"+"Video:"+video);

                            // Both returned URLs must contain the media prefix; otherwise nothing
                            // further happens and the progress dialog stays open.
                            if (image.contains("http://media.example/marathi/videos/")&&  video.contains("http://media.example/marathi/videos/")) {
                                Log.e("Inside","Image:");
                                uploadPostVideo(finalcat,video,image);


                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.serverposterror), Toast.LENGTH_LONG).show();
                    }
                    try {
                        // Holds the calling thread, the main thread here, for 3000 ms after each
                        // handled response, including after a JSON error.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }

                    }

            }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits onEvent to the started period,
        // so a reply posted while the fragment is stopped is not received here.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Shows the progress dialog first, because onEvent only processes a reply while it is showing.
     * The file at picturePath is sent with fixed fields and this fragment as the progress
     * callback.
     */
    public void uploadVideo(int posttype) {
        mProgressDialog.show();
        NetworkCallNew.VideoUploadNew(picturePath, new PostDataVideoNew(1, posttype, 1,"sss"), getContext(), this);

    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The percentage goes straight to the dialog, whose default maximum is 100.
        mProgressDialog.setProgress(percentage);
    }

    @Override
    public void onError() {

    }



    @Override
    public void uploadStart() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Second stage: posts the category, language 1, type 3, the Firebase uid, the stored video and
     * image URLs and a millisecond timestamp as form fields. postition carries finalcat, the
     * category id.
     */
    private void uploadPostVideo(final int postition, final String vid, final String img)
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL_VIDEO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Log.e("No Error",s);

                       Toast.makeText(getContext(),"Upload Done",Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getContext(),MainMenuActivity.class);
                        intent.putExtra("fragment",3);
                        // CLEAR_TASK together with NEW_TASK starts MainMenuActivity as the only
                        // activity of a fresh task, opened on fragment 3; the host activity is
                        // then finished.
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK );

                        startActivity(intent);
                        getActivity().finish();



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try
                        {
                            // The logging is wrapped because getMessage can return null, which
                            // Log.e does not accept as a message.
                            Log.e("Error",volleyError.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.serverposterror), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Only postType 3 builds a map; any other value returns null, so the request
                // carries no form fields.
                Map<String, String> params = null;
                if (postType == 3) {
                    params = new Hashtable<String, String>();
                    params.put("cat", ""+postition);
                    params.put("lang", "1");
                    params.put("type", "3");
                    // firebaseUser comes from getCurrentUser in initFireBase and must be non-null
                    // here.
                    params.put("uid", firebaseUser.getUid());
                    params.put("video", vid);
                    params.put("image", "" + img);
                    params.put("timestamp", "" + new Date().getTime());

                }
                return params;
            }
        };
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy( new DefaultRetryPolicy( 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance(getContext()).addToRequestQueue(stringRequest);

    }



    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Scales the image to fit inside maxWidth by maxHeight while keeping its aspect ratio, and
     * enlarges smaller images too. Example with an 800 by 800 box: 1600x900 has ratio 1.78, which
     * is not below 1.0, so the height becomes 800/1.78 = 450, giving 800x450; 400x200 becomes
     * 800x400. A non-positive bound returns the input unchanged.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // If the box is relatively wider than the image, height is the limit and the width is
            // derived from it; otherwise width is the limit.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            Bitmap r = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return r;
        } else {
            return image;
        }
    }


    /**
     * Fits the bitmap into 800x800, compresses it as JPEG at quality 70 and returns Base64 text;
     * the DEFAULT flag inserts line breaks into the output.
     */
    public String getStringImage(Bitmap bmp) {

        bmp= resize(bmp,800,800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

}
