/*
 * Shows a user's video statuses as a vertical feed that snaps one item per screen and plays the
 * visible item in a looping ExoPlayer. The feed starts from a JSON list passed in the intent and
 * grows page by page from a Retrofit service. The scroll listener drives both jobs: reaching the
 * last item requests the next page, and reaching a new item releases the current player and builds
 * one for that item. Requests go to a network-backed service when a network is reported and to a
 * cached one otherwise. Each response appends to the shared adapter and decides the loading footer
 * and isLastPage.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity listens to its own players so it can show and hide the buffering loader. As the
 * adapter's pagination callback it receives footer retries.
 */
public class UserVideo extends AppCompatActivity implements Player.EventListener, PaginationAdapterCallback {
    public static int lines = 1;
    /**
     * Starts as the list decoded from the intent, then is replaced by each page a response brings;
     * the adapter keeps the accumulated items.
     */
    public List<StatusReadNew> results = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public String status;
    public SimpleArcLoader progressBar;
    public MovieService movieService;
    public com.fenvetra.marathivideostatus.api.MovieService cachedmovieservice;
    public LinearLayoutManager linearLayoutManager;
    public VideoCatAdapter adapter;
    public int PAGE_START = 1;
    /**
     * Set by the scroll listener before a next-page request and cleared when that request gets a
     * response, so only one page request is in flight from scrolling.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Overwritten from the intent in onCreate and again from every successful response.
     */
    public int TOTAL_PAGES = 1000;
    /**
     * Page number of the most recent request; onCreate sets it from the intent, and the scroll
     * listener increments it before each next-page load.
     */
    public int currentPage = PAGE_START;

    public LinearLayout errorLayout;
    public Button btnRetry;
    public TextView txtError;
    public int cat;
    public String catname;
    public Intent intent;
    public TextView category;
    public Context context;
    public RecyclerView videoListRecycle;
    public DataBaseHelper dataBaseHelper;
    public View view;
    public String uid;
    public int position;
    /**
     * Local caching proxy: remote video URLs are rewritten through it so the bytes played are also
     * stored.
     */
    public HttpProxyCacheServer proxy;
    /**
     * The single player attached to a list item at any time; Set_Player replaces it and the
     * lifecycle methods pause, resume or release it.
     */
    public SimpleExoPlayer privious_player;
    /**
     * Loader inside the currently playing item's view; onPlayerStateChanged toggles it.
     */
    public SimpleArcLoader simple_arc_loader_lang_player;
    /**
     * Adapter position of the item that is playing, seeded from the intent's position.
     */
    public int currentVideoPage = -1;
    /**
     * True until the first scroll callback has started a player.
     */
    public boolean first = true;
    public int total_pages=0;
    public boolean is_visible_to_user = true;
    public ImageView singleline, doubleline, threeline;

    /**
     * Requests currentPage again after the error view was shown. It is reached from the retry
     * button, and it appends the page to the adapter like a next-page load does.
     */
    private void loadFirstPage() {
        hideErrorView();

        // An active network sends the request through the plain service; otherwise the cached
        // Retrofit instance answers it.
        if (isNetworkConnected()) {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();

                    // A -1 here means the response had no body, as Retrofit gives for an
                    // unsuccessful HTTP status. The error view is shown and paging stops.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {//there is video
                        // The response replaces results, which are appended to the list that
                        // onCreate built with allRecycle.
                        results = fetchVideo(response);
                        adapter.addAll(results);
                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        TOTAL_PAGES = fetchTotalPages(response);
                        // The footer stays while currentPage is below TOTAL_PAGES. For example,
                        // with TOTAL_PAGES 5, pages 1 to 4 keep it, and page 5 sets isLastPage
                        // instead.
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // The failure path leaves isLastPage unchanged, so a later retry can still
                    // page on.
                    showErrorView(t);
                }
            });
        } else {
            // Offline branch: the cached service serves the page, and the response is handled
            // exactly as in the online branch.
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();

                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {//there is video
                        results = fetchVideo(response);
                        adapter.addAll(results);
                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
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
     * The text is fixed; the throwable does not change it.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Returns true whenever the system reports an active network. Only this result chooses between
     * the live and the cached service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /*    Hide Error message
     *    Show progress
     * */
    private void hideErrorView() {
        // Acts only when the error layout is visible, so calling it while the list is showing
        // leaves the progress bar alone.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private int fetchTotalPages(Response<AllMainStatus> response) {

        // Callers first check fetchTotalPosts, which returns -1 for a missing body, so the body is
        // present when this is reached.
        return response.body().getTotal_pages();
    }

    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        // -1 is the sentinel every caller tests for a missing body.
        if (body == null) return -1;
        return body.getTotal_posts();
    }

    /**
     * @param response extracts the list of {@link StatusReadNew} from response
     */
    private List<StatusReadNew> fetchVideo(Response<AllMainStatus> response) {
        return response.body().getResults();
    }

    /**
     * Fetches the user's statuses for {@link #currentPage}.
     */
    private Call<AllMainStatus> callTopRatedMoviesApi() {
        return movieService.getUserStausAll(
                currentPage, uid
        );
    }

    /**
     * Same request as {@link #callTopRatedMoviesApi()}, served by the cached Retrofit instance.
     */
    private Call<AllMainStatus> callTopRatedMoviesApiCached() {
        return cachedmovieservice.getUserStausAll(
                currentPage, uid
        );
    }

    /**
     * The footer's retry asks for the page that failed again.
     */
    @Override
    public void retryPageLoad() {
        loadNextPage();
    }

    /**
     * Loads currentPage, which the scroll listener has already advanced; the footer's retry calls
     * it again with the same page number.
     */
    private void loadNextPage() {
        Log.d("Call", "loadNextPage: " + currentPage);
        if (isNetworkConnected()) {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // The footer is removed before the new items are appended, so they follow the
                    // last real item; it is re-added at the end only if more pages remain.
                    adapter.removeLoadingFooter();
                    // Clearing the flag lets the scroll listener request the following page.
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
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
                    // On failure the footer stays and switches to its retry state with the fixed
                    // message. Tapping it calls retryPageLoad, which calls back into this method.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        } else {
            // Offline variant with the same handling as the online branch.
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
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

    private void showErrorView(Throwable throwable) {

        // Guarded by GONE, so repeated failures do not reset the layout or the text.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private void displayErrorView() {

        // Same display as showErrorView, used when a response came back with no body instead of
        // failing.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText("Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.");
        }
    }

    /**
     * Removing the listener first stops the released player's state changes from toggling the
     * loader of the next item. The field keeps the released instance until Set_Player replaces it.
     */
    public void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }

    }

    /**
     * Builds a new player for the item at position and binds it to that item's PlayerView. The
     * item's view must already be laid out, because findViewByPosition returns null for positions
     * with no attached view.
     */
    public void Set_Player(int position) {
        // The item comes from the adapter's own list, which holds all pages loaded so far.
        final StatusReadNew item = adapter.postResults.get(position);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this.context, trackSelector);
        String userAgent = Util.getUserAgent(context, "TikTok");
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, userAgent);
        String proxyR = "";
        if (item.getVideo() != null) {
            // Playback goes through the caching proxy's URL rather than the remote one.
            proxyR = proxy.getProxyUrl(item.getVideo());
        }
        Uri u = Uri.parse(proxyR);


        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(u);
        player.prepare(mediaSource);
        // REPEAT_MODE_ALL loops the single video for as long as the item stays on screen.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);


        View holder_view = linearLayoutManager.findViewByPosition(position);

        PlayerView playerView = ((PlayerView) holder_view.findViewById(R.id.video_view));
        playerView.setPlayer(player);
        // The loader field is switched to this item's view before playback starts, so the state
        // callbacks toggle the right spinner.
        simple_arc_loader_lang_player = (SimpleArcLoader) holder_view.findViewById(R.id.simple_arc_loader_lang_player);
        player.setPlayWhenReady(true);
        // Kept so the next scroll and the lifecycle callbacks can stop this player.
        privious_player = player;

        ImageView likeicon = (ImageView) holder_view.findViewById(R.id.likeicon);
        SparkButton like = (SparkButton) holder_view.findViewById(R.id.like);
        TextView like_count = (TextView) holder_view.findViewById(R.id.like_count);
        RelativeLayout content = (RelativeLayout) holder_view.findViewById(R.id.content);

        // onTouch returns true for every event, so all touches on the video go only to this
        // gesture detector.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    // A single tap toggles play and pause. It reads the captured player and writes
                    // privious_player, which are the same object while this item is current.
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    } else privious_player.setPlayWhenReady(false);

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap resumes a paused video, then toggles the like with its
                    // animation.
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    }
                    animateIcon(likeicon, item, like_count, like);

                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    // The distance measured is horizontal. Every path below returns true, so a
                    // fling counts as handled whatever its length.
                    float deltaY = Math.abs(e1.getX() - e2.getX());
                    if (deltaY > 100) {
                        if (deltaY < 1000) {
                            return true;
                        } else if (deltaY == 1000) {

                        } else {
                            return true;
                        }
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

    /**
     * Wires the RecyclerView to the adapter and fills it with the intent's list. It then scrolls
     * to the starting item and installs the listener that drives paging and playback. It needs
     * adapter, results and progressBar to exist already.
     */
    public void allRecycle() {
        videoListRecycle = findViewById(R.id.videoList);
        dataBaseHelper = new DataBaseHelper(this);
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        videoListRecycle.setLayoutManager(linearLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setHasFixedSize(false);

        // PagerSnapHelper settles the list on exactly one item per screen, which is what the
        // scroll callback reports as a position.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(videoListRecycle);
        videoListRecycle.setAdapter(adapter);
        adapter.addAll(results);
        videoListRecycle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Jumps to the item chosen on the previous screen, before any player exists.
        videoListRecycle.getLayoutManager().scrollToPosition(currentVideoPage);
        videoListRecycle.addOnScrollListener(new PaginationNewScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreItems() {

            }

            @Override
            public int getTotalPageCount() {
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
            public void scrolled(final int position) {
                Log.d("Pages", "Current page:" + currentVideoPage + " Scrolled Page:" + position + " " + adapter.getItemCount());
                // Reaching the adapter's last position loads the next page. For example, with 10
                // items, position 9 and currentPage 2, currentPage becomes 3 and page 3 is
                // requested.
                if (position == adapter.getItemCount() - 1 && !isLastPage) {
                    // Repeated callbacks at the same position are ignored while a request is in
                    // flight, so no page number is skipped.
                    if (isLoading) return;
                    isLoading = true;
                    currentPage = currentPage + 1;
                    loadNextPage();
                } else if (position != currentVideoPage && !first) {
                    Log.d("Pages", "Current page:" + currentVideoPage + " Scrolled Page:" + position + " " + adapter.getItemCount());
                    currentVideoPage = position;
                    Release_Privious_Player();
                    Set_Player(currentVideoPage);
                } else if (first && !isLastPage) {
                    first = false;
                    currentVideoPage = position;
                    Release_Privious_Player();
                    Set_Player(currentVideoPage);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_video);
        intent = getIntent();

        Gson gson = new Gson();
        android.util.Log.e("Data", "" + intent.getStringExtra("myjson"));
        Type type = new TypeToken<List<StatusReadNew>>() {
        }.getType();
        // The intent's "myjson" extra is a JSON array of StatusReadNew, decoded through a
        // TypeToken so Gson builds a typed list.
        results = gson.fromJson(intent.getStringExtra("myjson"), type);
        status = intent.getStringExtra("from");
        cat = intent.getIntExtra("cat", 1);
        // Paging carries on from the passed "page" and "total_pages", so the next request is the
        // page after the one the list came from.
        TOTAL_PAGES = intent.getIntExtra("total_pages", 1);
        currentPage = intent.getIntExtra("page", 1);
        position = intent.getIntExtra("position", 0);

        cat = intent.getIntExtra("cat", 0);
        catname = intent.getStringExtra("cat_name");
        uid = intent.getStringExtra("uid");
        context = this;
        currentVideoPage = position;
        // The proxy is shared through the application rather than created per activity.
        proxy = MyApplication.getProxy(context);
        // Two services share one interface: the plain Retrofit goes to the network, and the cached
        // one is used when no network is reported.
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(com.fenvetra.marathivideostatus.api.MovieService.class);

        progressBar = (SimpleArcLoader) findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        btnRetry = (Button) findViewById(R.id.error_btn_retry);
        txtError = (TextView) findViewById(R.id.error_txt_cause);
        category = findViewById(R.id.category);
        category.setText("#" + catname);

        adapter = new VideoCatAdapter(this, true);
        // Routes the footer's retry button back to retryPageLoad.
        adapter.mCallback = this;


        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view set isLastPage; the page the retry loads decides it again.
                isLastPage = false;
                loadFirstPage();
            }
        });

        allRecycle();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the decoder and network resources of the last player when the activity is
        // destroyed.
        if (privious_player != null) privious_player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            // Pausing only clears playWhenReady, so the player keeps its position for onResume.
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the screen is still visible and not finishing, so a closing activity
        // does not restart audio.
        if (privious_player != null && is_visible_to_user && !isFinishing())
            privious_player.setPlayWhenReady(true);
    }

    /**
     * Of the player event callbacks, only onPlayerStateChanged acts; the rest are empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {


    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Buffering shows the item's loader and ready hides it; other states leave it as it was.
        if (playbackState == Player.STATE_BUFFERING)
            simple_arc_loader_lang_player.setVisibility(View.VISIBLE);
        else if (playbackState == Player.STATE_READY) {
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
    public void onSeekProcessed() {

    }

    /**
     * Toggles the like stored by NewLikeManager under the status id, moves the count by one, and
     * plays a heart pop on likeicon. Example: a liked status with 12 likes drops to 11 and the
     * button is unchecked. An unliked one rises to 13 and the SparkButton animates.
     */
    private void animateIcon(ImageView likeicon, StatusReadNew status, TextView like_count, SparkButton like) {

        if (NewLikeManager.getLike(context, status.getId())) {
            int likec = status.getLikecount() - 1;
            status.setLikecount(likec);
            like_count.setText(status.getLikecount() + " " + context.getResources().getString(R.string.likestring));
            // The new count is pushed to the adapter so a later rebind of this item shows it.
            adapter.updateCount(status.getId(), 1, status.getLikecount());
            like.setChecked(false);
            NewLikeManager.setLike(status.getId(), false, context);
        } else {
            int likec = status.getLikecount() + 1;
            status.setLikecount(likec);
            like_count.setText(status.getLikecount() + " " + context.getResources().getString(R.string.likestring));
            adapter.updateCount(status.getId(), 1, status.getLikecount());
            like.playAnimation();
            like.setChecked(true);
            NewLikeManager.setLike(status.getId(), true, context);
        }


        // The icon is made visible for the animation chain; afterwards the final fill hides it by
        // scale and alpha, not by visibility.
        likeicon.setVisibility(View.VISIBLE);

        // Phase one grows the heart from nothing to 0.95 around its centre while fading in from
        // half opacity, over 180 ms. Fill-after holds the end state.
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 0.95f, 0, 0.95f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);

        set.setDuration(180);
        set.setFillAfter(true);
        likeicon.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Phase two shrinks the heart from 0.95 to 0.8 over 220 ms.
                ScaleAnimation scaleAnim1 = new ScaleAnimation(0.95f, 0.8f, 0.95f, 0.8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnim1.setDuration(220);
                likeicon.startAnimation(scaleAnim1);
                scaleAnim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Phase three rebounds slightly from 0.8 to 0.84 in 100 ms and holds that
                        // size.
                        ScaleAnimation scaleAnim1 = new ScaleAnimation(0.8f, 0.84f, 0.8f, 0.84f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                        scaleAnim1.setDuration(100);
                        scaleAnim1.setFillAfter(true);
                        likeicon.startAnimation(scaleAnim1);
                        scaleAnim1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The last phase waits 180 ms, then shrinks and fades the heart to
                                // nothing over 150 ms. The whole chain runs about 830 ms.
                                ScaleAnimation scaleAnim2 = new ScaleAnimation(0.84f, 0f, 0.84f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                AlphaAnimation alphaAnim2 = new AlphaAnimation(1, 0);
                                AnimationSet set1 = new AnimationSet(true);
                                set1.addAnimation(scaleAnim2);
                                set1.addAnimation(alphaAnim2);
                                set1.setDuration(150);
                                set1.setFillAfter(true);
                                set1.setStartOffset(180);
                                likeicon.startAnimation(set1);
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
}
