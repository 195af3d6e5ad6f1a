/*
 * Feeds a RecyclerView with full-screen status cards plus one pagination footer row, all drawn
 * from the list postResults. The host appends pages with add or addAll and brackets each load with
 * addLoadingFooter and removeLoadingFooter; getItemViewType then picks a card or the footer for
 * each row. Binding a card fills it from the item and from category rows in DataBaseHelper, and
 * wires like, share and report taps, which send counters to the server through updateCount. The
 * footer reads the shared retryPageLoad and errorMsg fields set by showRetry and showEnd, and its
 * retry tap goes back to the host through mCallback.
 */
package com.fenvetra.marathivideostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.fenvetra.marathivideostatus.utils.TextUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.CategoryActivity;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.MainMenuActivity;
import com.fenvetra.marathivideostatus.MyApplication;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.fragment.FragmentShareBottomSheet;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.ui.CircleImageView;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.NewLikeManager;
import com.fenvetra.marathivideostatus.utils.LoadingFooter;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.UserStatus;
import com.varunest.sparkbutton.SparkButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a status card; getItemViewType returns it for every item whose video is
     * non-null.
     */
    public static final int ITEMIMAGE = 2;
    /**
     * View type for the pagination footer row.
     */
    public static final int LOADING = 1;
    public InterstitialAd interstitial;
    public Context context;
    /**
     * Maps an adapter position to the card last bound there; onBindViewHolder fills it and
     * onViewDetachedFromWindow drops the entry again.
     */
    public HashMap<Integer, MovieVH> holderlist;
    public Timeline.Window window;
    /**
     * Backing list for every row, cards and footer alike; getItemCount treats null as an empty
     * list.
     */
    public List<StatusReadNew> postResults;
    /**
     * True between addLoadingFooter and removeLoadingFooter; clear also resets it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Read by the footer bind to choose between the spinner and the error layout.
     */
    public boolean retryPageLoad = false;
    public PaginationAdapterCallback mCallback;
    public String errorMsg;
    public MovieService movieService;
    public int other = 0;
    public SimpleExoPlayer player;
    public List<MovieVH> movieVHList = new ArrayList<>();
    /**
     * Static, so it holds the item of the most recent bind across all adapter instances, not one
     * per card.
     */
    public static StatusReadNew statusread;
    public DataBaseHelper dataBaseHelper;
    public String proxyUrl;
    public HttpProxyCacheServer proxy;
    public boolean all;

    /**
     * Builds the database helper, the cache proxy and the Retrofit MovieService, then starts
     * loading the interstitial at once so displayInterstitial can show it later.
     */
    public VideoCatAdapter(Context context1, boolean all) {
        context = context1;
        this.all = all;
        postResults = new ArrayList<>();
        dataBaseHelper = new DataBaseHelper(context);
        interstitial = new InterstitialAd(context);
        proxy = MyApplication.getProxy(context);
        holderlist = new HashMap<>();
        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

    }

    private Call<String> callUpdateCount(int uid, int status, int count) {
        return movieService.updateVideoCount(uid, status, count);
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.stop();
    }

    /**
     * Null-guarded and nulls the field afterwards, so calling it again or with no player does
     * nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only ITEMIMAGE and LOADING ever come from getItemViewType, so the null result is not
        // reached for these rows.
        switch (viewType) {
            case ITEMIMAGE:
                View view2 = inflater.inflate(R.layout.video_card, parent, false);
                // MATCH_PARENT in both directions makes each card fill the whole RecyclerView, one
                // status per screen.
                view2.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder = new MovieVH(view2);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new VideoCatAdapter.LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final StatusReadNew statusRead = postResults.get(position);
        // Holders are never recycled, so listeners and checked states set here stay with this one
        // item.
        holder.setIsRecyclable(false);
        statusread = statusRead;
        Log.e("CCCCCCCCC", "  " + position);
        String catImage = null;
        String catName = null;
        // Default label and avatar come from the category table; on SQLException both stay null
        // and the label shows "#null".
        try {
            catName = dataBaseHelper.getCatName(statusRead.getCat());
            catImage = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        switch (getItemViewType(position)) {
            case ITEMIMAGE:

                final MovieVH movieVH = (MovieVH) holder;
                final int cat = statusRead.getCat();
                // An item with an uploader id shows the uploader instead of the category, e.g.
                // name "Ravi" and status "Hi" give the label "#Ravi" then "Hi" on a second line.
                if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
                    catName = statusRead.getName() + "\n" + statusRead.getUstatus();
                    catImage = statusRead.getImage();
                }
                String catnames = catName;
                String catImages = catImage;
                movieVH.userName.setText("#" + catnames);
                movieVH.like_count.setText(statusRead.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                movieVH.share_count.setText(statusRead.getSharecount() + " " + context.getResources().getString(R.string.sharestring));
                // If getCatShareUrl throws SQLException, the like state and both images are
                // skipped for this card, since they sit in the same try block.
                try {
                    String url = dataBaseHelper.getCatShareUrl(cat);
                    // The like flag is stored locally per status id; only the checked case is set
                    // here.
                    if (NewLikeManager.getLike(context, statusRead.getId())) {
                        movieVH.like.setChecked(true);
                    }

                    RequestOptions glideOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    // The main image loads with a progress bar that the loader controls; the
                    // avatar below uses a circle crop.
                    final GlideImageLoader glideImageLoader = new GlideImageLoader(movieVH.mainImage, movieVH.progressBar);
                    glideImageLoader.loadSimple(statusRead.getImage(), glideOptions);
                    RequestOptions glideOptionsNoCache = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false);

                    RequestOptions glideOptionsLarge = RequestOptions.circleCropTransform()
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    final GlideImageLoader glideImageLoader2 = new GlideImageLoader(movieVH.profileView);
                    glideImageLoader2.loadSimple(catImages, glideOptionsLarge);
                } catch (SQLException e) {
                    e.printStackTrace();
                }


                // The back button closes the hosting activity and releases any player.
                movieVH.topview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((android.app.Activity) context).finish();
                        releasePlayer();
                    }
                });

                // Toggles the like using the locally stored flag and sends the new total, not a
                // delta; e.g. 10 likes not yet liked become 11 and updateCount(id, 1, 11) is sent.
                movieVH.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NewLikeManager.getLike(context, statusRead.getId())) {
                            statusRead.setLikecount(statusRead.getLikecount() - 1);
                            movieVH.like_count.setText((statusRead.getLikecount()) + " " + context.getResources().getString(R.string.likestring));
                            updateCount(statusRead.getId(), 1, statusRead.getLikecount());
                            movieVH.like.setChecked(false);
                            // The stored flag is written last, so the next tap reads the new
                            // state.
                            NewLikeManager.setLike(statusRead.getId(), false, context);

                        } else {
                            statusRead.setLikecount(statusRead.getLikecount() + 1);
                            movieVH.like_count.setText((statusRead.getLikecount()) + " " + context.getResources().getString(R.string.likestring));
                            updateCount(statusRead.getId(), 1, statusRead.getLikecount());
                            movieVH.like.playAnimation();
                            movieVH.like.setChecked(true);
                            NewLikeManager.setLike(statusRead.getId(), true, context);

                        }
                    }
                });

                // Reporting opens a confirmation dialog; nothing is sent until the user submits.
                movieVH.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateReport(statusRead.getId());
                    }
                });

                // Each tap counts as a share, increments locally and sends type 0 before the share
                // sheet even opens, so cancelling the sheet still counts.
                movieVH.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        movieVH.share.playAnimation();
                        statusRead.setSharecount(statusRead.getSharecount() + 1);
                        movieVH.share_count.setText((statusRead.getSharecount()) + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(statusRead.getId(), 0, statusRead.getSharecount());
                        // The video URL goes into the share sheet as its "share" argument.
                        shareImage(statusRead.getVideo(), statusRead.getId(), statusRead.getCat(), statusRead.getTime(), statusRead.getSharecount());
                    }
                });
                // A later bind of the same position replaces the earlier entry.
                holderlist.put(position, movieVH);

                break;
            case LOADING:
                // The footer shows either the spinner or the error text, depending on
                // retryPageLoad and errorMsg at bind time.
                LoadingVH loadingVH = (LoadingVH) holder;
                LoadingFooter.bind(loadingVH.mProgressBar, loadingVH.mErrorLayout, loadingVH.mErrorTxt, retryPageLoad, errorMsg);
                break;
        }
    }

    /**
     * A card that leaves the list is never bound again, so holderlist lets it go.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Removes only the first map entry whose value is this holder; footer holders are never in
        // the map, so for them nothing changes.
        holderlist.values().remove(holder);
    }

    /**
     * Swaps the backing list without any notify call, so the RecyclerView is not told of the
     * change here.
     */
    public void setMovies(List<StatusReadNew> movies) {
        this.postResults = movies;
    }

    /**
     * Returns the live list, so edits by the caller change the adapter's data directly.
     */
    public List<StatusReadNew> getMovies() {
        return postResults;
    }

    // An item without a video is the loading footer
    @Override
    public int getItemViewType(int position) {
        return (postResults.get(position).getVideo() == null) ? LOADING : ITEMIMAGE;
    }

    @Override
    public int getItemCount() {
        return postResults == null ? 0 : postResults.size();
    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    /**
     * Removes from the front one item at a time, each with its own notifyItemRemoved(0), until the
     * list is empty.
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
     * Appends and notifies only the new last position, so existing rows are not rebound.
     */
    public void add(StatusReadNew mc) {
        postResults.add(mc);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * The parameter hides the field of the same name; each element is appended and notified one by
     * one through add.
     */
    public void addAll(List<StatusReadNew> postResults) {
        for (StatusReadNew mc : postResults) {
            add(mc);
        }
    }

    /**
     * Finds the first item equal to r; an item not in the list is ignored without error.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The empty StatusReadNew appended here is the placeholder that getItemViewType is meant to
     * report as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Always removes the last row, whatever it is, so it must only be called while the footer is
     * last; on an empty list getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew item = getItem(position);

        if (item != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    @SuppressLint("CheckResult")
    public void updateCount(int id, int ty, int co) {
        Log.e("Update", "loadFirstPage: ");
        // Offline, nothing is sent and the local count change is never synced.
        if (!UserStatus.isNetworkConnected(context)) {

            return;
        }
        Call<String> call = movieService.updateVideoCount(id, ty, co);
        // Asynchronous and fire-and-forget: both callbacks are empty, so a failed or rejected
        // update leaves no trace.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Refreshes the last row, which is the footer while a page is loading; a null message keeps
     * the previous errorMsg.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        // Set after the notify, yet the rebind runs in a later layout pass, so it still sees the
        // new message.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Same effect as showRetry: it sets the same flag and refreshes the same row.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * Builds a fresh dialog on every call; close only dismisses, submit dismisses and sends one
     * report count.
     */
    public void updateReport(final int id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);

        TextView txtUpdate = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout btnClose = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout btnSubmit = (LinearLayout) dialog.findViewById(R.id.signup_button);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports always send a count of 1 with type 2, unlike likes and shares, which
                // send running totals.
                updateCount(id, 2, 1);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();


            }
        });
        dialog.show();
    }


    /**
     * Shows the interstitial only if it has finished loading; otherwise the call does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Passes the video URL, status id, category, time and current share count to the bottom sheet
     * through its arguments bundle.
     */
    public void shareImage(String title, int id, int cat, long time, int sharecount) {
        FragmentShareBottomSheet bottomSheet = new FragmentShareBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("share", title);
        bundle.putInt("id", id);
        bundle.putInt("cat", cat);
        bundle.putLong("time", time);
        bundle.putInt("sharecount", sharecount);
        bottomSheet.setArguments(bundle);
        // Both hosts, CategoryActivity and UserVideo, are AppCompatActivity activities.
        bottomSheet.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * Inner class, so it reads the adapter's context for strings, colours and the network check.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        public TextView userName, userStatus, share_count, like_count;
        public CircleImageView profileView;
        public PhotoView mainImage;
        public ImageView topview, pause, play, report;
        public CircularProgressBar progressBar;
        public RelativeLayout mainclick;
        public RelativeLayout coordinatorLayout;
        public SimpleArcLoader arcProgressBar, simple_arc_loader_lang_player;
        public SparkButton animationView, shareAnimView, like, share, whatsAnimView;
        public RelativeLayout relative_layout_progress_fragement_video;
        public TextView text_view_progress_fragement_video;
        public ProgressBar progress_bar_fragement_video;

        public MovieVH(View view) {
            super(view);
            relative_layout_progress_fragement_video = view.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = view.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = view.findViewById(R.id.progress_bar_fragement_video);
            mainclick = view.findViewById(R.id.content_sign_up);
            topview = view.findViewById(R.id.back_button);
            report = view.findViewById(R.id.report_button);
            userName = view.findViewById(R.id.user_name);
            profileView = view.findViewById(R.id.user_image);

            like = view.findViewById(R.id.like);
            share = view.findViewById(R.id.share);
            like_count = view.findViewById(R.id.like_count);
            share_count = view.findViewById(R.id.share_count);
            progressBar = view.findViewById(R.id.progressBar);
            mainImage = view.findViewById(R.id.mainImage);
            arcProgressBar = view.findViewById(R.id.progress_bar);
            simple_arc_loader_lang_player = view.findViewById(R.id.simple_arc_loader_lang_player);
            play = view.findViewById(R.id.play);
            coordinatorLayout = view.findViewById(R.id.content);

            // Each card prepares its own no-internet Snackbar at creation time.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, context.getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG);

            // Relies on the Snackbar view's first child being a SnackbarContentLayout so the
            // action text can be recoloured.
            View snackbarView = ((ViewGroup) snackbar.getView()).getChildAt(0);
            SnackbarContentLayout layout = (SnackbarContentLayout) (snackbarView);
            ((TextView) layout.getActionView()).setTextColor(Color.YELLOW);

            TextView textView = (snackbar.getView().findViewById(R.id.snackbar_text));
            TextUtil.setTextColor(context, R.color.colorAccent, textView);

            // Connectivity is checked once when the holder is built; later loss of connection does
            // not show the Snackbar.
            if (!UserStatus.isNetworkConnected(context)) {
                snackbar.show();
            }
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleArcLoader mProgressBar;
        public ImageButton mRetryBtn;
        public TextView mErrorTxt;
        public LinearLayout mErrorLayout;

        /**
         * Both the retry button and the whole error layout take the click, so either one triggers
         * a retry.
         */
        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Clears the error state first, so the footer goes back to its spinner while
                    // the page reloads.
                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }

        /**
         * Delegates the reload to mCallback, the host's PaginationAdapterCallback.
         */
        public void retryPageLoad() {
            mCallback.retryPageLoad();
        }
    }
}
