/*
 * Shows a paged, vertically snapping list of video posts for one category and plays the post that
 * settles into view. onCreate reads the category from the intent and calls loadFirstPage, which
 * requests page currentPage from the live service, or from the cached service when no active
 * network is reported, and hands the posts to allRecycle. The scroll listener built there does one
 * of two things. At the footer position it requests the next page through loadNextPage; otherwise
 * it moves the single player to the newly settled post through Release_Privious_Player and
 * Set_Player. The callbacks and the listener share the paging state isLoading, isLastPage,
 * currentPage and TOTAL_PAGES, and the lifecycle methods pause, resume or release the current
 * player.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.danikula.videocache.HttpProxyCacheServer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.adapter.VideoCatAdapter;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.NewLikeManager;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.PaginationNewScrollListener;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Player.EventListener so the activity hears buffering changes from each player it
 * creates, and PaginationAdapterCallback so the adapter's footer retry reaches retryPageLoad.
 */
public class CategoryActivity extends AppCompatActivity implements Player.EventListener, PaginationAdapterCallback {
    /**
     * Read by onResume before it restarts playback; this class only reads it.
     */
    public boolean is_visible_to_user = true;

    public Intent intent;
    /**
     * Category id from the "cat" extra, 0 when the extra is absent; it is sent with every page
     * request.
     */
    public int cat;
    public DataBaseHelper dataBaseHelper;
    public String catname;
    public RecyclerView videoListRecycle;
    public VideoCatAdapter adapter;
    public Context context;
    public View view;
    /**
     * Holds only the posts of the latest response; each response replaces it before it is appended
     * to the adapter, so the adapter keeps the full list.
     */
    public List<StatusReadNew> results = new ArrayList<>();
    public int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * The starting value is overwritten with total_pages from each successful response before it
     * is compared with currentPage.
     */
    public int TOTAL_PAGES = 10;
    /**
     * Number of the page last requested. scrolled increments it before calling loadNextPage, so a
     * retry sends the same number again.
     */
    public int currentPage = PAGE_START;
    /**
     * Adapter position whose player is active. -1 means none, so the first settled position, even
     * 0, differs from it and starts playback.
     */
    public int currentVideoPage = -1;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public ImageView singleline, threeline, doubleline;
    public static int lines = 1;
    /**
     * The player bound to the post at currentVideoPage; at most one is created per settled post,
     * and the lifecycle methods pause and resume it.
     */
    public SimpleExoPlayer privious_player;
    /**
     * Loader inside the current post's view; Set_Player re-points it and onPlayerStateChanged
     * shows or hides it.
     */
    public SimpleArcLoader simple_arc_loader_lang_player;

    public HttpProxyCacheServer proxy; //Proxy for CacheExo Player

    /**
     * Service built from the plain Retrofit; used when isNetworkConnected reports a network.
     */
    public MovieService movieService;
    /**
     * Service built from the cached Retrofit; used when no active network is reported.
     */
    public MovieService cachedmovieservice;

    public SimpleArcLoader progressBar;
    public LinearLayout errorLayout;
    public Button btnRetry;
    public TextView txtError;
    public TextView category;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        intent = getIntent();
        // Missing extras give category 0 and a null name.
        cat=intent.getIntExtra("cat",0);
        catname=intent.getStringExtra("cat_name");
        context= this;
        proxy= MyApplication.getProxy(context);

        // Both services come from separate RetrofitManager instances and expose the same
        // getSelectedCategory call, so the load methods differ only in which one they call.
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice=new RetrofitManager(this).getCachedRetrofit().create(MovieService.class);

        progressBar = findViewById(R.id.main_progress);
        errorLayout = findViewById(R.id.error_layout);
        btnRetry = findViewById(R.id.error_btn_retry);
        txtError =  findViewById(R.id.error_txt_cause);
        category=findViewById(R.id.category);
        category.setText("#"+catname);


        // The adapter exists before any request, so every response callback can add to it;
        // mCallback routes the footer's retry to retryPageLoad.
        adapter = new VideoCatAdapter(this,true);
        adapter.mCallback = this;




        // currentPage is not reset here, so the retry requests whichever page last produced the
        // full-screen error.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view set isLastPage; the page the retry loads decides it again.
                isLastPage = false;
                loadFirstPage();
            }
        });

        loadFirstPage();

    }

    /**
     * Branches on network state only to choose a service; both callbacks handle the response
     * identically.
     */
    private void loadFirstPage() {

        // Hides the error view and, if it was showing, brings the progress loader back while the
        // request runs.
        hideErrorView();

        if(isNetworkConnected()){
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {

                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // Got data. Send it to adapter

                    hideErrorView();

                    // A response without a body yields -1; fetchVideo and fetchTotalPages
                    // dereference the body, so they are reached only past this check.
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {
                        results = fetchVideo(response);


                        // On the first successful load this builds the list; on later calls it
                        // only appends results.
                        allRecycle();



                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Example: with TOTAL_PAGES 3 and currentPage 1 a footer is added; if the
                        // response reports 1 page, isLastPage is set instead.
                        TOTAL_PAGES = fetchTotalPages(response);

                        // A footer is added while currentPage is below TOTAL_PAGES; on the last
                        // page isLastPage is set and no footer appears.
                        if(currentPage<TOTAL_PAGES)
                            adapter.addLoadingFooter();
                        else
                            isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // A transport failure shows the full-screen error with the fixed message;
                    // isLastPage is left unchanged, so the retry can page again.
                    showErrorView(t);
                }
            });
        }else {
            // Same handling as the live branch, but the request goes through the cached service.
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {

                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // Got data. Send it to adapter

                    hideErrorView();

                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {
                        results = fetchVideo(response);


                        allRecycle();



                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        TOTAL_PAGES = fetchTotalPages(response);

                        if(currentPage<TOTAL_PAGES)
                            adapter.addLoadingFooter();
                        else
                            isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }



    }


    /**
     * The footer's retry asks for the page that failed again.
     */
    @Override
    public void retryPageLoad() {
        loadNextPage();
    }

    /**
     * Runs with isLoading already set and currentPage already incremented by scrolled, or re-sends
     * the same page when called from retryPageLoad.
     */
    private void loadNextPage() {

        Log.d("Call", "loadNextPage: " + currentPage);

        if(isNetworkConnected()){
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // The footer is removed first so the new posts append right after the last
                    // post; clearing isLoading lets the next footer position trigger another load.
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    // A bodiless page replaces the list with the full-screen error and stops
                    // further paging.
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {

                        results = fetchVideo(response);
                        adapter.addAll(results);


                        // Example: currentPage 2 with TOTAL_PAGES 3 adds a footer; once
                        // currentPage reaches 3, isLastPage is set and no footer follows.
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // The footer switches to its retry state. isLoading stays set, so scrolled
                    // starts no new request, and the next attempt comes through retryPageLoad.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }else {
            // Same handling as the live branch, but the request goes through the cached service.
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {

                        results = fetchVideo(response);
                        adapter.addAll(results);


                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }


    }

    /**
     * @param response extracts int from response
     * @return total post count, or -1 when the response has no body
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        // A null body is reported as -1, which the callers treat as an error and as the last page.
        if(response.body()==null)
            return -1;
        else
            return  response.body().getTotal_posts();
    }

    /**
     * @param response extracts List<> from response
     * @return the posts of the response
     */
    private List<StatusReadNew> fetchVideo(Response<AllMainStatus> response) {
        // Assumes a non-null body; callers check fetchTotalPosts first.
        AllMainStatus allMainVideo = response.body();
        return allMainVideo.getResults();
    }

    /**
     * @param response extracts int from response
     * @return total page count
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        AllMainStatus allMainVideo = response.body();
        return  allMainVideo.getTotal_pages();
    }

    private Call<AllMainStatus> callTopRatedMoviesApi() {
        // Sends the page number and the category id read at call time, so an increment in scrolled
        // changes the next request.
        return movieService.getSelectedCategory(currentPage, cat);
    }

    private Call<AllMainStatus> callTopRatedMoviesApiCached() {
        return cachedmovieservice.getSelectedCategory(currentPage, cat);
    }



    /**
     *
     * @param throwable the error that occurred (not inspected)
     * @return the fixed error message
     */
    private String fetchErrorMessage(Throwable throwable) {
        // The throwable is ignored, so every failure shows this same text.
        String errorMsg="Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;

    }



    // Helpers -------------------------------------------------------------------------------------

    private void showErrorView(Throwable throwable) {

        // The visibility guard makes repeated calls do nothing while the view is shown, so the
        // first message stays.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);



            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * method to show error view on api error
     */
    private void displayErrorView(){
        // Shown for responses that arrive without a body, as opposed to showErrorView, which is
        // used for transport failures.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            String errorMsg="Sorry! Couldn't fetch Posts. \n " +
                    "Might be internet is not available. or \n Server" +
                    " Not Responding!! Please try after some time.";
            txtError.setText(errorMsg);
        }

    }

    /**
     * method to hide error view
     */
    private void hideErrorView() {
        // Acts only when the error view is showing, so the progress loader reappears only when a
        // load restarts after an error.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetworkConnected() {
        // The check passes whenever getActiveNetworkInfo returns a non-null value; the network's
        // connection state is not read.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * The last player set by Set_Player gets release() here, as in Release_Privious_Player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player bound to the last settled post.
        if(privious_player!=null)
        {
            privious_player.release();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, so the player stays prepared and onResume can restart it where it stopped.
        if(privious_player!=null)
        {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Other states leave the loader as it is; the loader belongs to the view Set_Player bound
        // this player to.
        if (playbackState == Player.STATE_BUFFERING) {
            simple_arc_loader_lang_player.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            simple_arc_loader_lang_player.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback restarts only for an existing player, while is_visible_to_user is true and the
        // activity is not finishing.
        if (privious_player != null && is_visible_to_user) {
            if (!isFinishing())
                privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pauses again here because onStop can follow a resume that happened without a matching
        // onPause.
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * Flips the post's like state according to the flag NewLikeManager has stored, updates the
     * count everywhere it is shown, then plays a four-stage pop animation on the heart icon.
     */
    private void animateIcon(final ImageView icon, final StatusReadNew srn, final TextView textView, final SparkButton sparkButton) {
        // If the post is already liked, the count goes down, the button is unchecked and false is
        // stored; otherwise the reverse happens.
        if (NewLikeManager.getLike(context, srn.getId())) {
            srn.setLikecount(srn.getLikecount() - 1);
            textView.setText((srn.getLikecount()) + " " + context.getResources().getString(R.string.likestring));
            // Pushes the new count to the adapter by post id, alongside the visible text.
            adapter.updateCount(srn.getId(),1, srn.getLikecount());
            sparkButton.setChecked(false);
            NewLikeManager.setLike(srn.getId(), false, context);
        } else {
            // Example: a count of 41 becomes 42, the label reads "42" plus the like string, and
            // the spark animation plays.
            srn.setLikecount(srn.getLikecount() + 1);
            textView.setText((srn.getLikecount()) + " " + context.getResources().getString(R.string.likestring));
            adapter.updateCount(srn.getId(),1, srn.getLikecount());
            sparkButton.playAnimation();
            sparkButton.setChecked(true);
            NewLikeManager.setLike(srn.getId(), true, context);
        }

        // Made visible before animating, because the last stage leaves the icon shrunk to nothing
        // with fillAfter.
        icon.setVisibility(View.VISIBLE);

        // Stage one grows from scale 0 to 0.95 around the icon's centre while fading from half to
        // full opacity over 180 ms; AnimationSet(false) keeps each child's own interpolator.
        ScaleAnimation expand = new ScaleAnimation(0f, 0.95f, 0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(expand);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(180);
        // fillAfter holds the 0.95 scale until the next stage replaces this animation.
        animationSet.setFillAfter(true);

        icon.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Stage two, started when stage one ends, shrinks from 0.95 to 0.8 over 220 ms.
                ScaleAnimation shrink = new ScaleAnimation(0.95f, 0.8f, 0.95f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                shrink.setDuration(220);

                icon.startAnimation(shrink);

                shrink.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Stage three bounces slightly from 0.8 to 0.84 over 100 ms and holds
                        // there.
                        ScaleAnimation expeand_bit = new ScaleAnimation(0.8f, 0.84f, 0.8f, 0.84f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                        expeand_bit.setDuration(100);
                        expeand_bit.setFillAfter(true);
                        icon.startAnimation(expeand_bit);

                        expeand_bit.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The final stage waits 180 ms, then shrinks to 0 and fades out
                                // over 150 ms. Altogether the sequence lasts about
                                // 180+220+100+180+150 = 830 ms.
                                ScaleAnimation vanish = new ScaleAnimation(0.84f, 0.0f, 0.84f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                AlphaAnimation alpha2 = new AlphaAnimation(1f, 0f);

                                AnimationSet animationSet1 = new AnimationSet(true);

                                animationSet1.addAnimation(vanish);
                                animationSet1.addAnimation(alpha2);

                                animationSet1.setDuration(150);
                                animationSet1.setFillAfter(true);
                                animationSet1.setStartOffset(180);
                                icon.startAnimation(animationSet1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds the vertical list, fills the adapter and adds the scroll listener that drives both
     * paging and playback. Once the list is built, a retry's page is only appended to it.
     */
    public void allRecycle()
    {
        // The list and its scroll listener are built only once; later pages only append.
        if (videoListRecycle != null) {
            adapter.addAll(results);
            return;
        }
        videoListRecycle =  findViewById(R.id.videoList);
        dataBaseHelper=new DataBaseHelper(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoListRecycle.setLayoutManager(linearLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setHasFixedSize(false);

        // Snapping brings one item to rest at a time, so each scroll settles on a single post
        // whose position scrolled receives.
        new PagerSnapHelper().attachToRecyclerView(videoListRecycle);


        {
            videoListRecycle.setAdapter(adapter);
            adapter.addAll(results);

            videoListRecycle.addOnScrollListener(new PaginationNewScrollListener(linearLayoutManager) {

                // Left empty; requests for the next page come from scrolled instead.
                @Override
                public void loadMoreItems() {

                }

                @Override
                public int getTotalPageCount() {
                    // Reads the shared fields on each call, so values updated by the response
                    // callbacks take effect immediately.
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }

                @Override
                public void scrolled(int page_num) {

                    {
                        // The footer, the last adapter position while pages remain, starts the
                        // next page once; e.g. with 11 items, position 10 requests it. After the
                        // last page the last post plays like the others.
                        if (page_num == adapter.getItemCount() - 1 && !isLastPage) {
                            // Prevents a second request while one is in flight; loadNextPage
                            // clears the flag on response.
                            if (isLoading) return;
                            isLoading = true;
                            // Example: page 1 has loaded, the footer settles, currentPage becomes
                            // 2, and page 2 is requested.
                            currentPage += 1;

                            {
                                loadNextPage();
                            }
                        }
                        else
                        {

                            // Settling again on the same position does nothing, so the playing
                            // player is not rebuilt.
                            if(page_num!=currentVideoPage)
                            {
                                Log.d("Pages","Current page:"+ currentVideoPage +" Scrolled Page:"+ page_num +" "+ adapter.getItemCount());
                                currentVideoPage=page_num;
                                // The old player is released before the new one is created, so
                                // only one player holds the decoder.
                                Release_Privious_Player();
                                Set_Player(currentVideoPage);
                            }

                        }
                    }

                }

            });
        }
    }

    /**
     * Removing the listener first stops a released player from toggling the new post's loader. The
     * field keeps pointing at the released player until Set_Player replaces it.
     */
    public void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Builds a fresh looping player for the post at position, routes its URL through the cache
     * proxy, attaches it to that row's PlayerView, and wires tap gestures for pause and like.
     */
    public void Set_Player(int position) {


        // position must be a post position; scrolled passes the last adapter position here only
        // after the last page, when no footer follows.
        final StatusReadNew item = adapter.postResults.get(position);

        final DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Creates a new player for every settled position; Release_Privious_Player disposes of the
        // previous one.
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "TikTok"));
        String proxyUrl="";

        if(item.getVideo()!=null)
            proxyUrl=proxy.getProxyUrl(item.getVideo());
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(proxyUrl));
        player.prepare(videoSource);
        // Loops the clip until another post settles.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Lets onPlayerStateChanged show the loader while this player buffers.
        player.addListener(this);

        // The row must already be laid out at this position; findViewByPosition returns null
        // otherwise.
        final View view=linearLayoutManager.findViewByPosition(position);
        final PlayerView playerView =  view.findViewById(R.id.video_view);
        playerView.setPlayer(player);
        simple_arc_loader_lang_player = view.findViewById(R.id.simple_arc_loader_lang_player);
        // Playback starts at once, and the field is updated so the lifecycle methods and the tap
        // handlers control this player.
        player.setPlayWhenReady(true);
        privious_player=player;

        final ImageView likeicon=view.findViewById(R.id.likeicon);

        final SparkButton like =  view.findViewById(R.id.like);
        final TextView like_count=view.findViewById(R.id.like_count);

        RelativeLayout content=view.findViewById(R.id.content);

        // Each bound row gets its own gesture detector; onTouch passes every event to it and
        // returns true, consuming the touches.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            public GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {


                    super.onSingleTapUp(e);

                    // toggle play/pause
                    if(!player.getPlayWhenReady())
                    {
                        privious_player.setPlayWhenReady(true);

                    }else
                    {
                        privious_player.setPlayWhenReady(false);
                    }




                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap first resumes a paused video, then toggles the like with the
                    // heart animation.
                    if(!player.getPlayWhenReady())
                    {
                        privious_player.setPlayWhenReady(true);
                    }
                    animateIcon(likeicon,item,like_count,like);
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                }


                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);

                   float dx= Math.abs(e1.getX()-e2.getX());

                    if(dx>100)
                    {

                    }




                    return true;
                }
            });
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);
                return true;
            }
        });




    }
}
