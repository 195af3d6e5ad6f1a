/*
 * Feeds a RecyclerView with a paged list of video posts plus a trailing loading or retry row, all
 * held in one list, postResults. An item with a non-null video is drawn as a video card; any other
 * item is drawn as the loading row, which is bound through LoadingFooter. Binding a card looks up
 * category data in the local database and paints a gradient from a colour index that all adapters
 * share. The card's play button sends the whole list as JSON to UserVideo; its download button
 * bumps the share count locally and on the server, starts a DownloadFiles task and may show an
 * interstitial. Paging state lives in current_page, total_pages, isLoadingAdded and retryPageLoad,
 * which the setters, the footer methods and showRetry change.
 */
package com.fenvetra.marathivideostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.MyApplication;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.UserProfile;
import com.fenvetra.marathivideostatus.UserVideo;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.DownloadFiles;
import com.fenvetra.marathivideostatus.utils.LoadingFooter;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.UserStatus;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every add, remove and footer method changes postResults and then notifies only the positions it
 * touched, so row positions always include the footer item when it is present.
 */
public class AllAdapterStatusTextNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for video cards; it must differ from LOADING (1) so that onCreateViewHolder's
     * switch can tell the two apart.
     */
    public static final int ITEMVIDEO = 3;
    /**
     * Backing list for all rows; getItemCount treats a null list as empty.
     */
    public List<StatusReadNew> postResults;
    public Context context;
    public DataBaseHelper dataBaseHelper;
    public static final int LOADING = 1;
    /**
     * Set by addLoadingFooter and reset by removeLoadingFooter and clear; nothing in this class
     * reads it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Passed to LoadingFooter.bind to choose between the spinner and the error layout on the last
     * row.
     */
    public boolean retryPageLoad = false;
    /**
     * Receives retry requests from the loading row's retry button and error layout.
     */
    public PaginationAdapterCallback mCallback;
    public String errorMsg;
    /**
     * Passed as the last argument of every executeDownloadTask call made by this adapter.
     */
    public static final String DOWNLOAD_ID = "com.android.download";
    public com.fenvetra.marathivideostatus.api.MovieService movieService;
    public String status;
    /**
     * total_pages and current_page are forwarded to UserVideo when play is tapped; other is set to
     * 1 on each download.
     */
    public int other = 0, total_pages = 1, current_page = 1;
    /**
     * Provides the proxy URL that a download uses in place of the raw video URL.
     */
    public HttpProxyCacheServer proxy;
    /**
     * Static, so every adapter instance shares it; each video bind reads it and then advances it,
     * which means a card's colour depends on the order rows are bound across all adapters.
     */
    public static int back_color;
    /**
     * Fourteen colour resources for card gradients; some entries repeat, so neighbouring cards can
     * share a colour.
     */
    public Integer[] mThumbIds = {
            android.R.color.holo_blue_light,
            android.R.color.holo_green_light,
            R.color.back_home_compose,
            R.color.back_home_explore,
            android.R.color.holo_blue_bright,
            R.color.back_tooltip_compose,
            R.color.back_home_feed,
            android.R.color.holo_red_light,
            android.R.color.holo_blue_bright,
            android.R.color.holo_blue_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_purple,
            R.color.back_home_profile,
            android.R.color.holo_blue_dark
    };
    public InterstitialAd interstitial;

    /**
     * status decides the "from" extra sent on play; the list starts empty and the interstitial
     * begins loading at once.
     */
    public AllAdapterStatusTextNew(Context context, String status, MovieService movieService) {
        this.context = context;
        this.status = status;
        postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);

        // Each adapter has its own interstitial.
        interstitial = new InterstitialAd(context);
        // The ad unit id comes from a string resource.
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // The ad is requested at construction, so it may already be loaded by the time a download
        // calls displayInterstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        proxy = MyApplication.getProxy(context);
    }

    /**
     * Multiplies each RGB channel by (1 + fraction), capped at 255, and keeps alpha. For example,
     * argb(255, 51, 102, 153) with 0.2 gives 61.2, 122.4 and 183.6, which truncate to argb(255,
     * 61, 122, 183).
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

    public static int lightenColor(int color, double fraction) {
        // The int cast truncates and Math.min caps the result: 220 with 0.2 gives 264, which
        // becomes 255; a channel of 0 stays 0.
        return (int) Math.min(color + (color * fraction), 255);
    }

    /**
     * Returns the live list, so changes made through it bypass the notify calls.
     */
    public List<StatusReadNew> getMovies() {
        return postResults;
    }

    /**
     * Replaces the list reference without any notify call.
     */
    public void setMovies(List<StatusReadNew> postResults) {
        this.postResults = postResults;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the list.
     */
    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    /**
     * Any item with a non-null video is a card; every item with a null video gets LOADING.
     */
    @Override
    public int getItemViewType(int position) {
        if (postResults.get(position).getVideo() != null) {
            return ITEMVIDEO;
        } else if (postResults.get(position).getVideo() != null && postResults.get(position).getVideo().isEmpty()) {
            return LOADING;
        } else {
            return LOADING;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two this adapter returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEMVIDEO:
                View v3 = inflater.inflate(R.layout.feed_video, parent, false);
                viewHolder = new VideoFeed(v3);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress_dp, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final StatusReadNew result = postResults.get(position);
        final int[] androidColors;
        // The previous bind may have left back_color equal to the array length; resetting it here
        // keeps the index within 0..13 before it is used.
        if (back_color == mThumbIds.length) {
            back_color = 0;
        }
        Random random = new Random();
        int topcolor = random.nextInt(mThumbIds.length - 1);
        int bottomcolor = random.nextInt(mThumbIds.length - 3);


        // The three category lookups run for loading rows too; an SQLException from any of them
        // skips the rest of the bind and is only printed.
        try {
            String name, image, sharelink;
            name = dataBaseHelper.getCatName(result.getCat());

            image = dataBaseHelper.getCatImage(result.getCat());
            sharelink = dataBaseHelper.getCatShareUrl(result.getCat());
            // ITEMVIDEO rows get the post; the loading row shows the retry state.
            switch (getItemViewType(position)) {
                case ITEMVIDEO:
                    final VideoFeed videoFeed = (VideoFeed) holder;

                    // The gradient runs from the base colour lightened by 20% at the top to the
                    // base colour at the bottom; with back_color 2, both ends come from
                    // back_home_compose.
                    androidColors = new int[]{lighten(ContextCompat.getColor(context, mThumbIds[back_color]), 0.2), ContextCompat.getColor(context, mThumbIds[back_color])};
                    back_color++;
                    GradientDrawable gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM, androidColors);
                    gradientDrawable.setCornerRadius(0f);
                    videoFeed.bottom.setBackground(gradientDrawable);

                    // Opens UserProfile with the post's uid and category.
                    videoFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(context, UserProfile.class);
                            i.putExtra("uid", result.getUid());
                            i.putExtra("cat", result.getCat());

                            context.startActivity(i);
                        }
                    });
                    // A post that has a uid shows the user's name, status and image; otherwise the
                    // category name fills both text fields and the category image stays in image.
                    if (result.getUid() != null && !result.getUid().isEmpty() && !result.getUid().equals("")) {
                        videoFeed.userName.setText(result.getName());
                        videoFeed.userStatus.setText(result.getUstatus());
                        image = result.getImage();

                    } else {
                        videoFeed.userName.setText(name);
                        videoFeed.userStatus.setText(name);
                    }


                    // The entire list, including a footer item if one is present, is serialized so
                    // that UserVideo can page through the same posts starting at this row.
                    videoFeed.play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent i = new Intent(context, UserVideo.class);
                            Gson gson = new Gson();
                            // create JSON from data
                            String json = gson.toJson(postResults);

                            // Only the values "all", "cat" and "user" set "from"; any other status
                            // leaves the extra absent.
                            if (status.equals("all")) {
                                i.putExtra("from", "all");
                            } else if (status.equals("cat")) {
                                i.putExtra("from", "cat");
                            } else if (status.equals("user")) {
                                i.putExtra("from", "user");
                            }
                            i.putExtra("myjson", json);
                            // This is the position captured when the row was bound.
                            i.putExtra("position", position);
                            i.putExtra("uid", result.getUid());
                            i.putExtra("cat_name", result.getName());
                            i.putExtra("total_pages", total_pages);
                            i.putExtra("page", current_page);
                            context.startActivity(i);

                        }
                    });
                    // A non-null post image is loaded directly; otherwise image holds what was
                    // chosen above, either the category image or the post's null image when a uid
                    // is set.
                    if (result.getImage() != null) {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .error(R.drawable.placeholder);
                        // Avatars are cropped to a circle and loaded at high priority.
                        requestOptions = requestOptions.circleCropTransform().priority(Priority.HIGH);

                        GlideImageLoader imageLoader_pr = new GlideImageLoader(videoFeed.profileView, videoFeed.mProgress);
                        imageLoader_pr.loadSimpleProgress(result.getImage(), requestOptions);
                    } else {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .error(R.drawable.placeholder);
                        requestOptions = requestOptions.circleCropTransform().priority(Priority.HIGH);

                        GlideImageLoader imageLoader = new GlideImageLoader(videoFeed.profileView, videoFeed.mProgress);
                        imageLoader.loadSimpleProgress(image, requestOptions);
                    }
                    // Shows the share count that is stored on the post.
                    videoFeed.count.setText(Integer.toString(result.getSharecount()));


                    // The main thumbnail uses getVimage with no crop and Glide's default disk
                    // caching.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // The avatar and the thumbnail both report to the same mProgress view.
                    GlideImageLoader imageLoader = new GlideImageLoader(videoFeed.mainImage, videoFeed.mProgress);
                    imageLoader.loadSimpleProgress(result.getVimage(), requestOptions);

                    videoFeed.download_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // When offline, only a toast is shown and the count is left unchanged.
                            if (!UserStatus.isNetworkConnected(context)) {

                                Toast.makeText(context, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                            } else {

                                String path;
                                try {
                                    // The category share URL is read again here; if the lookup
                                    // fails, an empty path is passed to DownloadFiles.
                                    path = dataBaseHelper.getCatShareUrl(result.getCat());
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    path = "";
                                }
                                // The count is raised on the list element and on result, shown,
                                // then sent to the server with ref 0; for example, 7 becomes 8 in
                                // all three places.
                                int newCount = postResults.get(position).getSharecount();
                                newCount++;
                                postResults.get(position).setSharecount(newCount);
                                result.setSharecount(newCount);
                                videoFeed.count.setText("" + newCount);
                                updateCount(result.getId(), 0, newCount);
                                String timeStamp_actual = result.getTime() + "";
                                String video = result.getVideo();
                                // Takes the extension from the last dot, so ".../clip.mp4" gives
                                // ".mp4".
                                String video_title = video.substring(video.lastIndexOf("."));
                                // Slashes in the time string become underscores so that it forms a
                                // single file-name segment, for example "a/b" becomes "a_b".
                                String image_title = timeStamp_actual.replace("/", "_");
                                // With time 1700, id 42 and extension ".mp4", this gives <external
                                // storage>/WEDESI/1700_42.mp4.
                                String title = Environment.getExternalStorageDirectory().toString() + "/WEDESI/" + image_title + "_" + result.getId() + video_title;
                                // DownloadFiles receives this card's own progress layout, text and
                                // bar, so download progress appears on the tapped row.
                                DownloadFiles download = new DownloadFiles(context, result.getId(), "WEDESI", title,
                                        "image/*", videoFeed.relative_layout_progress_fragement_video, videoFeed.text_view_progress_fragement_video,
                                        videoFeed.progress_bar_fragement_video, path);

                                // The button animates and stays checked after a download starts.
                                videoFeed.download_button.playAnimation();
                                videoFeed.download_button.setChecked(true);
                                String proxyUrl = proxy.getProxyUrl(result.getVideo());
                                // An empty string from proxy.getProxyUrl(...) means the original video URL
                                // is downloaded; any other value replaces it.
                                if (proxyUrl.equals("")) {
                                    download.executeDownloadTask(result.getVideo(), timeStamp_actual, video_title, DOWNLOAD_ID);
                                } else {
                                    download.executeDownloadTask(proxyUrl, timeStamp_actual, video_title, DOWNLOAD_ID);
                                }
                                // other is set before the ad is offered.
                                other = 1;
                                displayInterstitial();
                            }
                        }
                    });
                    break;
                case LOADING:
                    // The footer row is redrawn from the shared retryPageLoad and errorMsg fields.
                    LoadingVH loadingVH = (LoadingVH) holder;
                    LoadingFooter.bind(loadingVH.mProgressBar, loadingVH.mErrorLayout, loadingVH.mErrorTxt, retryPageLoad, errorMsg);
                    break;

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends the item and notifies only the new last position.
     */
    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * The parameter hides the field; each item goes through add, so N items produce N separate
     * insert notifications.
     */
    public void addAll(List<StatusReadNew> postResults) {
        for (StatusReadNew result : postResults) {
            add(result);
        }
    }

    /**
     * indexOf uses equals and removes only the first match; an item that is not in the list is
     * ignored.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Removes items one at a time from the front, sending one removal notification per item.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Appends an empty StatusReadNew that serves as the footer row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Removes whatever item is last; on an empty list getItem(-1) throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew r = getItem(position);

        // A null last element is left in place.
        if (r != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    @Override
    public int getItemCount() {

        return postResults == null ? 0 : postResults.size();
    }


    /**
     * Rebinds the last row so that the footer picks up the new state; a null errorMsg keeps the
     * previous message.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * Has the same effect as showRetry: it sets retryPageLoad and rebinds the last row.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * Holds the views of the feed_video layout; the four SparkButton fields on the last line are
     * not looked up in the constructor.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder {
        public TextView userName, count;
        public TextView userStatus;
        public LinearLayout bottom;
        public RelativeLayout relative_layout_progress_fragement_video;
        public TextView text_view_progress_fragement_video;
        public ProgressBar progress_bar_fragement_video;
        public ImageView profileView, mainImage;
        public SparkButton download_button;
        public ImageView play;
        public CircularProgressBar mProgress;
        public SparkButton animationView, favAnimView, shareAnimView, whatsAnimView;

        /**
         * Each view is looked up once here, so onBindViewHolder only sets content and listeners.
         */
        public VideoFeed(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.name);
            userStatus = itemView.findViewById(R.id.user_status);
            count = itemView.findViewById(R.id.count);
            profileView = itemView.findViewById(R.id.user_image);
            mainImage = itemView.findViewById(R.id.image);
            play = itemView.findViewById(R.id.play);
            download_button = itemView.findViewById(R.id.download_button);
            mProgress = itemView.findViewById(R.id.progressBar);
            relative_layout_progress_fragement_video = itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = itemView.findViewById(R.id.progress_bar_fragement_video);
            bottom = itemView.findViewById(R.id.bottom_wapper);
        }

    }

    /**
     * Holds the item_progress_dp views that LoadingFooter toggles between the spinner and the
     * error state.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleArcLoader mProgressBar;
        public ImageButton mRetryBtn;
        public TextView mErrorTxt;
        public LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            // The button and the whole error layout share a single handler.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }


        /**
         * The retry state is cleared and the footer is rebound before the callback is asked to
         * reload.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }

        public void retryPageLoad() {
            mCallback.retryPageLoad();
        }
    }

    /**
     * Runs only when the device is online; both callbacks are empty, so the server's reply and any
     * failure are ignored.
     */
    private void updateCount(int id, int ref, int count) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {
            callUpdateCount(id, ref, count).enqueue(new Callback<String>() {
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
     * Builds the Retrofit call through movieService; updateCount enqueues it.
     */
    private Call<String> callUpdateCount(int id, int ref, int count) {
        return movieService.updateCount(id, ref, count);
    }

    /**
     * Called after each download starts; nothing here requests a new ad after one has been shown.
     */
    public void displayInterstitial() {
        // The interstitial is shown only when interstitial.isLoaded() returns true.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
