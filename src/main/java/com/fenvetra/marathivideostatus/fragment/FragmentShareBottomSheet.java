/*
 * Shows a bottom-sheet dialog with three buttons (WhatsApp, generic share and download) for one
 * video whose URL and metadata arrive in the fragment arguments. setupDialog does all the wiring
 * in one pass: it inflates the layout, reads the arguments, finds the views, paints gradient
 * backgrounds, attaches the click handlers and registers the sheet-state callback. Each button
 * checks connectivity, looks up the category share URL, builds a target file path and starts a
 * DownloadFiles task with a target tag string. It then raises the share count in
 * VideoAdapter.statusread and posts it to the server. The static lighten and darken helpers scale
 * a colour's RGB channels and leave alpha unchanged.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.MyApplication;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.adapter.VideoAdapter;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.utils.DownloadFiles;
import com.fenvetra.marathivideostatus.utils.UserStatus;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentShareBottomSheet extends BottomSheetDialogFragment {


    public Dialog dialogMy;
    public DataBaseHelper dataBaseHelper;
    public View contentView;
    public int Image_Request_Code = 200;
    public ProgressBar progress_bar_fragement_video;
    public TextView text_view_progress_fragement_video;
    public RelativeLayout relative_layout_progress_fragement_video;
    public LinearLayout downloadlayout;
    public SparkButton whatsapp,share,download;
    public MovieService movieService;
    public LinearLayout whatsback,shareback,downback;
    /**
     * color and pattern are overwritten from the arguments in setupDialog, and every button click
     * sets other to 1.
     */
    public int color=1, pattern=1, other=1;
    public HttpProxyCacheServer proxy;
    /**
     * The click handlers pass string literals equal to WHATSAPP_ID, SHARE_ID and DOWNLOAD_ID as
     * their target tags rather than referencing these constants.
     */
    public static final String WHATSAPP_ID = "com.whatsapp";
    public static final String INSTAGRAM_ID = "com.instagram.android";
    public static final String HIKE_ID = "com.bsb.hike";
    public static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    public static final String FACEBOOK_ID = "com.facebook.katana";
    public static final String MESSENGER_ID = "com.facebook.orca";
    public static final String TWITTER_ID = "com.twitter.android";
    public static final String SHARE_ID = "com.android.all";
    public static final String DOWNLOAD_ID = "com.android.download";
    public Bitmap bitmap;

    /**
     * Only indices 2, 3 and 4 are read here. They give the base colours of the download, WhatsApp
     * and share button backgrounds, in that order.
     */
    public Integer[] mThumbIds = {
            android.R.color.holo_blue_light, android.R.color.holo_green_light,
            R.color.back_home_compose, R.color.back_home_explore,
            android.R.color.holo_blue_bright, R.color.back_tooltip_compose,
            R.color.back_home_feed, android.R.color.holo_red_light,
            android.R.color.holo_blue_bright, android.R.color.holo_blue_dark,
            android.R.color.holo_red_dark, android.R.color.holo_purple,
            R.color.back_home_profile, android.R.color.holo_blue_dark
    };




    /**
     * This callback only logs state changes and slide offsets, apart from the dismiss on the
     * hidden state. It takes effect only if setupDialog finds a BottomSheetBehavior on the sheet's
     * parent.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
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
                    FragmentShareBottomSheet.this.dismiss();

                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB", "dragging");
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            Log.d("BSB", "sliding " + slideOffset);
        }
    };
    /**
     * Returns the dialog cached by setupDialog, or null before setupDialog has run. getBottomView
     * follows the same rule.
     */
    public Dialog getDialogView() {
        return dialogMy;
    }
    public View getBottomView() {
        return contentView;
    }

    /**
     * This framework hook is restricted API, hence the lint suppression; it runs when the dialog
     * is built, before the sheet is shown.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.fragment_share_bottomsheet, null);
        // The content view must be attached here first, because the layout-params lookup below
        // reads contentView's parent, which exists only after setContentView.
        dialog.setContentView(contentView);
        dataBaseHelper=new DataBaseHelper(getContext());
        proxy= MyApplication.getProxy(getContext());
        dialogMy=dialog;
    // The arguments bundle must be present. A missing int or long key reads as 0, and a missing
    // "share" key leaves videoUrl null, which the click handlers then dereference.
    Bundle bundle=getArguments();
    String videoUrl = bundle.getString("share");
    final int id=bundle.getInt("id");
    final int cat=bundle.getInt("cat");
    final long time=bundle.getLong("time");
    final int sharecount=bundle.getInt("sharecount");
    bundle.getString("message");
    color=bundle.getInt("color");
    pattern=bundle.getInt("pattern");
    // The inflated view's parent is the sheet container inside a CoordinatorLayout, so its layout
    // params carry the Behavior that controls dragging and hiding.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior behavior = params.getBehavior();

    downloadlayout=(LinearLayout)contentView.findViewById(R.id.downloadlayout);
    relative_layout_progress_fragement_video = (RelativeLayout) contentView.findViewById(R.id.relative_layout_progress_fragement_video);

    text_view_progress_fragement_video = (TextView) contentView.findViewById(R.id.text_view_progress_fragement_video);

    progress_bar_fragement_video = (ProgressBar) contentView.findViewById(R.id.progress_bar_fragement_video);
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);








    whatsapp=contentView.findViewById(R.id.whatsapp);
    share=contentView.findViewById(R.id.share);
    download=contentView.findViewById(R.id.download);


    whatsback=(LinearLayout) contentView.findViewById(R.id.whatsback);
    shareback=(LinearLayout) contentView.findViewById(R.id.shareback);
    downback=(LinearLayout) contentView.findViewById(R.id.downback);



        // Each background is a top-to-bottom gradient from the colour lightened by 20% down to the
        // plain colour. This block and the next two differ only in the palette index and the
        // target view.
        int startColor = lighten(ContextCompat.getColor(getContext(), mThumbIds[2]), 0.2);
        int endColor = ContextCompat.getColor(getContext(), mThumbIds[2]);

        GradientDrawable gdDesc = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        gdDesc.setCornerRadius(0f);

        downback.setBackground(gdDesc);

        int startColorw = lighten(ContextCompat.getColor(getContext(), mThumbIds[3]), 0.2);
        int endColorw = ContextCompat.getColor(getContext(), mThumbIds[3]);

        GradientDrawable gdDescw = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColorw, endColorw});
        gdDescw.setCornerRadius(0f);

        whatsback.setBackground(gdDescw);

        int startColors = lighten(ContextCompat.getColor(getContext(), mThumbIds[4]), 0.2);
        int endColors = ContextCompat.getColor(getContext(), mThumbIds[4]);

        GradientDrawable gdDescs = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColors, endColors});
        gdDescs.setCornerRadius(0f);

        shareback.setBackground(gdDescs);




    whatsapp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

          // Without a connection the handler only shows a toast: no download starts and the share
          // count is not touched.
          if(!UserStatus.isNetworkConnected(getContext())) {
              Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
          }
          else {


              // If the category lookup throws, single_catId stays as the empty string and the
              // download still proceeds with it.
              String single_catId = "";
              try {
                  single_catId = dataBaseHelper.getCatShareUrl(cat);
              } catch (SQLException e) {
                  e.printStackTrace();
              }
              // The file name is the external storage root plus /WEDESI/, then the time with
              // slashes replaced by underscores, an underscore, the id and the URL's extension.
              // For example, time 12345, id 7 and a URL ending in clip.mp4 give
              // root/WEDESI/12345_7.mp4. The URL must contain a dot, since substring(-1) would
              // throw.
              String description=new StringBuilder("").append(time).toString();

              String ur = videoUrl;
              String filename=new StringBuilder(Environment.getExternalStorageDirectory().toString()+"/WEDESI/").append(description.replace("/","_")).append("_").toString();
              filename=filename+id+ur.substring(ur.lastIndexOf("."));
              final DownloadFiles download=new DownloadFiles(getContext(),id,"WEDESI",filename, "image/*"
                      ,relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,single_catId,dialogMy,downloadlayout);
              // An empty proxy URL makes the download use the original address; otherwise the
              // proxy's address is used. The last argument tells DownloadFiles which target this
              // tap is for.
              String proxyUrl = proxy.getProxyUrl(videoUrl);
              if (proxyUrl.equals("")){
                  download.executeDownloadTask(videoUrl,description,ur.substring(ur.lastIndexOf(".")),"com.whatsapp");
              } else {
                  download.executeDownloadTask(proxyUrl,description,ur.substring(ur.lastIndexOf(".")),"com.whatsapp");
              }
              other = 1;
              // The new count is computed from the argument value, not a running total, so
              // repeated taps in one sheet store and send the same number.
              int shareCount=sharecount+1;
              VideoAdapter.statusread.setSharecount(shareCount);

              updateCount(id,0,shareCount);
          }
      }
  });


    // Same flow as the WhatsApp handler, except that the target tag passed to the download is
    // com.android.all.
    share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          if(!UserStatus.isNetworkConnected(getContext())) {
              Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
          }
          else {


              String single_catId = "";
              try {
                  single_catId = dataBaseHelper.getCatShareUrl(cat);
              } catch (SQLException e) {
                  e.printStackTrace();
              }
              String description=new StringBuilder("").append(time).toString();

              String ur = videoUrl;
              String filename=new StringBuilder(Environment.getExternalStorageDirectory().toString()+"/WEDESI/").append(description.replace("/","_")).append("_").toString();

              filename=filename+id+ur.substring(ur.lastIndexOf("."));
              final DownloadFiles download=new DownloadFiles(getContext(),id,"WEDESI",filename, "image/*"
                      ,relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,single_catId,dialogMy,downloadlayout);
              String proxyUrl = proxy.getProxyUrl(videoUrl);
              if (proxyUrl.equals("")){
                  download.executeDownloadTask(videoUrl,description,ur.substring(ur.lastIndexOf(".")),"com.android.all");
              } else {
                  download.executeDownloadTask(proxyUrl,description,ur.substring(ur.lastIndexOf(".")),"com.android.all");
              }
              other = 1;
              int shareCount=sharecount+1;
              VideoAdapter.statusread.setSharecount(shareCount);
              updateCount(id,0,shareCount);

          }
      }
  });


    // Same flow again with the tag com.android.download. Each tap still counts as a share and
    // posts the incremented share count.
    download.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          if(!UserStatus.isNetworkConnected(getContext())) {
              Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
          }
          else {


              String single_catId = "";
              try {
                  single_catId = dataBaseHelper.getCatShareUrl(cat);
              } catch (SQLException e) {
                  e.printStackTrace();
              }
              String description=new StringBuilder("").append(time).toString();

              String ur = videoUrl;
              String filename=new StringBuilder(Environment.getExternalStorageDirectory().toString()+"/WEDESI/").append(description.replace("/","_")).append("_").toString();
              filename=filename+id+ur.substring(ur.lastIndexOf("."));
              final DownloadFiles download=new DownloadFiles(getContext(),id,"WEDESI",filename, "image/*"
                      ,relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,single_catId,dialogMy,downloadlayout);
              String proxyUrl = proxy.getProxyUrl(videoUrl);
              if (proxyUrl.equals("")){
                  download.executeDownloadTask(videoUrl,description,ur.substring(ur.lastIndexOf(".")),"com.android.download");
              } else {
                  download.executeDownloadTask(proxyUrl,description,ur.substring(ur.lastIndexOf(".")),"com.android.download");
              }
              other = 1;
              int shareCount=sharecount+1;
              VideoAdapter.statusread.setSharecount(shareCount);

              updateCount(id,0,shareCount);
          }
      }
  });
   


     // The callback is installed only when the parent really uses a BottomSheetBehavior; with any
     // other behavior the sheet works without the logging and hide-to-dismiss handling.
     if ((behavior != null) && (behavior instanceof BottomSheetBehavior))

              ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
     }

    /**
     * Builds the same server request as updateCount but returns it without enqueuing, so nothing
     * is sent unless a caller executes it.
     */
    private Call<String> callUpdateCount(int id, int status, int count) {

        return movieService.updateVideoCount(id, status, count);
    }


    /**
     * Sends the count asynchronously through Retrofit and ignores both the response and any
     * failure, so the local count in VideoAdapter.statusread is never rolled back. Connectivity is
     * checked again because the request is skipped silently when offline.
     */
    private void updateCount(int id, int status, int count) {

        Log.e("Update", "loadFirstPage: ");

        if(UserStatus.isNetworkConnected(getContext())){
            Call<String> call = movieService.updateVideoCount(id, status, count);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

  /**
   * Scales each RGB channel down by the fraction and keeps alpha. For example, fraction 0.2 turns
   * a channel of 200 into 160.
   */
  public static int darken(int color, double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Returns color minus color times fraction, floored at 0 and truncated to an int. For example,
     * 100 with fraction 0.25 gives 75, and any fraction of 1 or more gives 0.
     */
    public static int darkenColor(int color, double fraction) {
        return (int) Math.max(color - (color * fraction), 0);
    }
    /**
     * Mirror of darken: it raises each RGB channel by the fraction and keeps alpha. setupDialog
     * uses fraction 0.2 to get the light top colour of each button gradient.
     */
    public static int lighten(int color, double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Returns color plus color times fraction, capped at 255. For example, 200 with 0.2 gives 240,
     * while 230 gives 276, which is clamped to 255. A channel of 0 stays 0, so pure black never
     * lightens.
     */
    public static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }
}
