/*
 * Feeds a RecyclerView of full-screen status cards, each with a main image, an uploader or
 * category avatar and caption, and like, share and report buttons, plus an empty trailing item
 * drawn as a pagination loading row. Items live in postResults. getItemViewType picks the card or
 * the loading row from whether the item has a video, and onBindViewHolder fills each card and
 * wires its click handlers. Like, share and report taps change the local numbers at once and send
 * them to the server through updateCount, which ignores the reply. The add, remove, footer and
 * retry helpers keep postResults and the adapter's change notifications in step.
 */
package com.fenvetra.marathivideostatus.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.fenvetra.marathivideostatus.UserProfile;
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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance; onBindViewHolder overwrites it with
     * whichever item was bound last, which need not be the card on screen.
     */
    public static StatusReadNew statusread;

    public InterstitialAd interstitial;
    public static final int LOADING = 1;
    public static final int ITEMIMAGE = 2;
    public Context context;
    public List<MovieVH> movieVHList = new ArrayList<>();
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; nothing in this
     * adapter reads it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Read when the loading row is bound, and passed to LoadingFooter so that row shows either its
     * error layout or the spinner; showRetry, showEnd and the retry tap change it.
     */
    public boolean retryPageLoad = false;
    public PaginationAdapterCallback mCallback;
    public MovieService movieService;
    public int other = 0;
    public List<StatusReadNew> postResults;
    public boolean all;
    public DataBaseHelper dataBaseHelper;
    public String errorMsg;
    public Timeline.Window window;
    public HttpProxyCacheServer proxy;
    /**
     * Maps an adapter position to the card holder bound there; onBindViewHolder fills it and
     * onViewDetachedFromWindow removes entries.
     */
    public HashMap<Integer, MovieVH> holderlist;
    public VideoAdapter(Context context, boolean all) {
        this.context = context;
        this.all = all;
        postResults = new ArrayList<>();
        dataBaseHelper = new DataBaseHelper(context);
        // Each adapter has its own interstitial, and loading starts at once so it may be ready by
        // the time displayInterstitial runs.
        interstitial = new InterstitialAd(context);
        proxy = MyApplication.getProxy(context);
        holderlist = new HashMap<>();
        // Retrofit service that updateCount uses to send like, share and report counts.
        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);

        // The ad unit id comes from a string resource; the request built just below starts the
        // load.
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    public SimpleExoPlayer player;


    public String proxyUrl;
    /**
     * An item with a null video counts as the loading row, which covers the empty StatusReadNew
     * that addLoadingFooter appends; any other item is a card.
     */
    @Override
    public int getItemViewType(int position) {
        StatusReadNew statusRead = postResults.get(position);
        return statusRead.getVideo() == null && statusRead.getVideo() == null ? LOADING : ITEMIMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEMIMAGE:
                View v2 = inflater.inflate(R.layout.video_card, parent, false);
                // The card is forced to match the parent in both directions, so each card fills
                // the whole RecyclerView.
                v2.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder = new MovieVH(v2);
                break;
            case LOADING:
                View v3 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v3);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final StatusReadNew statusRead = postResults.get(position);
        // Marking the holder non-recyclable keeps RecyclerView from handing it to another position
        // while the flag stays false.
        holder.setIsRecyclable(false);
        statusread = statusRead;
        Log.e("CCCCCCCCC","  "+position);
        int current = position;
        String catname = null,image = null;
        // The category lookup runs for every row, footer included; if it throws, catname and image
        // stay null and the caption reads "#null".
        try {
             catname = dataBaseHelper.getCatName(statusRead.getCat());
             image = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        switch (getItemViewType(position)) {
            case ITEMIMAGE:
                final MovieVH movieVH = (MovieVH) holder;
                final int catid = statusRead.getCat();
                // Items with a non-empty uid are user uploads: the caption becomes name, category
                // and status, and the avatar comes from the item. For name N, category C and
                // status S, the card shows "#N #C" on one line and S on the next.
                if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
                    catname = statusRead.getName() + " #" + catname + "\n" + statusRead.getUstatus();
                    image = statusRead.getImage();
                }

                movieVH.userName.setText("#" + catname);
                movieVH.like_count.setText(statusRead.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                movieVH.share_count.setText(statusRead.getSharecount() + " " + context.getResources().getString(R.string.sharestring));

                try {
                    dataBaseHelper.getCatShareUrl(catid);
                    // The like button starts checked only when NewLikeManager has this item id
                    // stored as liked.
                    if (NewLikeManager.getLike(context, statusRead.getId())) {
                        movieVH.like.setChecked(true);
                    }

                    RequestOptions detailsRequestOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // The main image loads with a placeholder at high priority, and the card's
                    // circular progress bar is handed to the loader.
                    GlideImageLoader glideImageLoader = new GlideImageLoader(movieVH.mainImage, movieVH.progressBar);
                    glideImageLoader.loadSimple(statusRead.getImage(), detailsRequestOptions);

                    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.placeholder).skipMemoryCache(false);
                    RequestOptions options = RequestOptions.circleCropTransform()
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    // The avatar is the uploader image or the category image picked above, cut to
                    // a circle.
                    glideImageLoader = new GlideImageLoader(movieVH.profileView);
                    glideImageLoader.loadSimple(image, options);

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Requires the context to be a MainMenuActivity because of the cast; the tap
                // closes that activity.
                movieVH.topview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainMenuActivity) context).finish();
                        releasePlayer();
                    }
                });
                // Toggles the stored like state and sends the new total, not a delta. For a liked
                // item with 10 likes, the count drops to 9 and updateCount(id, 1, 9) is sent; an
                // unliked item at 10 goes to 11 and plays the animation.
                movieVH.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NewLikeManager.getLike(context, statusRead.getId())) {
                            int totallikes = statusRead.getLikecount() - 1;
                            statusRead.setLikecount(totallikes);
                            movieVH.like_count.setText(totallikes + " " + context.getResources().getString(R.string.likestring));
                            updateCount(statusRead.getId(), 1, totallikes);
                            movieVH.like.setChecked(false);
                            NewLikeManager.setLike(statusRead.getId(), false, context);
                        } else {
                            int totallikes = statusRead.getLikecount() + 1;
                            statusRead.setLikecount(totallikes);
                            movieVH.like_count.setText(totallikes + " " + context.getResources().getString(R.string.likestring));
                            updateCount(statusRead.getId(), 1, totallikes);
                            movieVH.like.playAnimation();
                            movieVH.like.setChecked(true);
                            NewLikeManager.setLike(statusRead.getId(), true, context);
                        }
                    }
                });

                movieVH.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateReport(statusRead.getId());
                    }
                });
                // The share count is raised and sent before the share sheet opens, so shareImage
                // receives the new total: 4 becomes 5, and 5 is passed as sharecount.
                movieVH.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movieVH.share.playAnimation();
                        int totalshares = statusRead.getSharecount() + 1;
                        statusRead.setSharecount(totalshares);
                        movieVH.share_count.setText(totalshares + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(statusRead.getId(), 0, totalshares);
                        shareImage(statusRead.getVideo(), statusRead.getId(), statusRead.getCat(), statusRead.getTime(), statusRead.getSharecount());
                    }
                });

                // Copied into a final local so the listener can use it; the category screen is
                // only opened when uid is null or empty, and in that case catname is still the
                // plain category name.
                final String finalCatname = catname;
                movieVH.profileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A null or empty uid opens the category screen on its first page; any
                        // other uid opens that user's profile with from set to 1.
                        if (statusRead.getUid() != null) {
                            if (statusRead.getUid().equals("") || statusRead.getUid() == null) {
                                Intent catintent = new Intent(context, CategoryActivity.class);
                                catintent.putExtra("cat", statusRead.getCat());
                                catintent.putExtra("page", 1);
                                catintent.putExtra("cat_name", finalCatname);
                                context.startActivity(catintent);
                            } else {
                                Intent intent = new Intent(context, UserProfile.class);
                                intent.putExtra("uid", statusRead.getUid());
                                intent.putExtra("from", 1);
                                intent.putExtra("cat", statusRead.getCat());
                                context.startActivity(intent);
                            }
                        } else {
                            Intent catintent = new Intent(context, CategoryActivity.class);
                            catintent.putExtra("cat", statusRead.getCat());
                            catintent.putExtra("page", 1);
                            catintent.putExtra("cat_name", finalCatname);
                            context.startActivity(catintent);
                        }
                    }
                });

                // Stored under this position, replacing any holder kept there earlier.
                holderlist.put(current,movieVH);
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // LoadingFooter decides from retryPageLoad and errorMsg whether the spinner or the
                // error layout shows.
                LoadingFooter.bind(loadingVH.mProgressBar, loadingVH.mErrorLayout, loadingVH.mErrorTxt, retryPageLoad, errorMsg);
                break;
        }

    }

    /**
     * A card that leaves the list is never bound again, so holderlist lets it go.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Removes only the first map entry whose value is this holder; footer holders never appear
        // in the map.
        holderlist.values().remove(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, for example after setMovies(null).
        return postResults == null ? 0 : postResults.size();
    }

    /*
   Helpers - Pagination
   _________________________________________________________________________________________________
    */

    public void add(StatusReadNew r) {
        // Each appended item gets its own insert notification at the new last index.
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Notifies one insert per item rather than a single range change.
     */
    public void addAll(List<StatusReadNew> moveResults) {
        for (StatusReadNew result : moveResults) {
            add(result);
        }
    }

    /**
     * Finds the first element that equals r; when none matches, the list and the view are left
     * unchanged.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from the front one item at a time, sending one remove notification each, until the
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
     * The footer is an empty StatusReadNew, so getItemViewType shows it as the loading row at the
     * end of the list.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Removes whatever is last, so the footer must still be the final item; the null check guards
     * only against a null element, not an empty list.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Hands the video url, id, category, time and share count to the share bottom sheet through
     * its arguments; the context must be a MainMenuActivity to reach its fragment manager.
     */
    public void shareImage(String image, int id, int catid, long startTime, int sharecount) {

        FragmentShareBottomSheet fragmentShareBottomSheet = new FragmentShareBottomSheet();
        Bundle args = new Bundle();
        args.putString("share", image);
        args.putInt("id", id);
        args.putInt("cat", catid);
        args.putLong("time", startTime);
        args.putInt("sharecount", sharecount);
        fragmentShareBottomSheet.setArguments(args);
        fragmentShareBottomSheet.show(((MainMenuActivity) (context)).getSupportFragmentManager(), "BottomSheet Fragment");

    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    /**
     * Returns the live list, so changes made through it skip the adapter's notifications.
     */
    public List<StatusReadNew> getMovies() {
        return postResults;
    }

    /**
     * Swaps the list reference without notifying the view, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setMovies(List<StatusReadNew> movieResults) {
        this.postResults = movieResults;
    }

    public void displayInterstitial() {
        // If Interstitial Ads are loaded then show else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * counttype is 0 for shares, 1 for likes and 2 for reports. The call is only sent while the
     * device is online, and both callbacks do nothing, so a failed or skipped update leaves only
     * the local count changed.
     */
    public void updateCount(int videoid, int counttype, int countnumber) {

        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {
            Call<String> call = callUpdateCount(videoid, counttype, countnumber);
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

    private Call<String> callUpdateCount(int videoid, int counttype, int countnumber) {
        return movieService.updateVideoCount(videoid, counttype, countnumber);
    }

    /**
     * Shows a confirm dialog; cancel just closes it, and submit closes it, sends the report and
     * shows a toast.
     */
    public void updateReport(final int id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);

        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout submit = (LinearLayout) dialog.findViewById(R.id.signup_button);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A report is sent as counttype 2 with a count of 1 for this id.
                updateCount(id, 2, 1);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();

    }

    /**
     * Frees the player and clears the field, so a second call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.stop();
    }

    /**
     * Refreshes the last row, where the footer sits, so it rebinds with the new flag; a null
     * message keeps the previous errorMsg.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Does the same as showRetry: it sets the same flag and refreshes the same last row.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

/*
|--------------------------------------------------------------------------
| Movie View Holder
|--------------------------------------------------------------------------
*/

    protected class MovieVH extends RecyclerView.ViewHolder {
        public ImageView topview, play,pause;
        public TextView like_count, share_count, userName,userStatus;
        public RelativeLayout coordinatorLayout,mainclick;
        public RelativeLayout relative_layout_progress_fragement_video;
        public TextView text_view_progress_fragement_video;
        public ProgressBar progress_bar_fragement_video;
        public CircularProgressBar progressBar;
        public PhotoView mainImage;
        public ImageView report;
        public SparkButton animationView, share, like, shareAnimView, whatsAnimView;

        public SimpleArcLoader arcProgressBar,simple_arc_loader_lang_player;
        public CircleImageView profileView;



        /**
         * Looks up every card view, then builds a no-connection snackbar with a yellow action and
         * accent-colored text; it is shown only if the device is offline when the holder is
         * created.
         */
        public MovieVH(View itemView) {
            super(itemView);
            relative_layout_progress_fragement_video = itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = itemView.findViewById(R.id.progress_bar_fragement_video);
            mainclick = itemView.findViewById(R.id.content_sign_up);
            topview = itemView.findViewById(R.id.back_button);
            report = itemView.findViewById(R.id.report_button);
            userName = itemView.findViewById(R.id.user_name);
            profileView = itemView.findViewById(R.id.user_image);
            like = itemView.findViewById(R.id.like);
            share = itemView.findViewById(R.id.share);
            like_count = itemView.findViewById(R.id.like_count);
            share_count = itemView.findViewById(R.id.share_count);
            progressBar = itemView.findViewById(R.id.progressBar);
            mainImage = itemView.findViewById(R.id.mainImage);
            arcProgressBar = itemView.findViewById(R.id.progress_bar);
            simple_arc_loader_lang_player = itemView.findViewById(R.id.simple_arc_loader_lang_player);
            play = itemView.findViewById(R.id.play);
            coordinatorLayout = itemView.findViewById(R.id.content);
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, context.getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG);

            ViewGroup sbView = (ViewGroup) snackbar.getView();

            // Expects the snackbar's first child to be its content layout, which holds the action
            // button.
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) sbView.getChildAt(0);
            Button snackbarActionButton = contentLayout.getActionView();
            snackbarActionButton.setTextColor(Color.YELLOW);

            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(context.getResources().getColor(R.color.colorAccent));

            if (!UserStatus.isNetworkConnected(context)) {
                snackbar.show();
            }
        }

    }



/*
|--------------------------------------------------------------------------
| Loading View Holder
|--------------------------------------------------------------------------
*/

    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleArcLoader mProgressBar;
        public ImageButton mRetryBtn;
        public TextView mErrorTxt;
        public LinearLayout mErrorLayout;


        /**
         * Both the retry button and the error layout send taps to this holder's onClick.
         */
        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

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
            // mCallback must be set before the footer is tapped; the adapter itself never assigns
            // it.
            mCallback.retryPageLoad();
        }
    }

}
