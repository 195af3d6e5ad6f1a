package com.fenvetra.marathivideostatus.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.adapter.VideoAdapter;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.PaginationNewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Home tab: the newest posts as full-screen cards, one per screen, fetched page by page as in
 * CategoryActivity. Only the card scrolled to gets a player; the one before is released.
 */
public class VideoFragment extends RootFragment implements Player.EventListener, PaginationAdapterCallback {

    public View view;
    public Context context;
    public RecyclerView videoListRecycle;
    public VideoAdapter adapter;
    public List<StatusReadNew> results = new ArrayList<>();
    public int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int TOTAL_PAGES = 10;
    public int currentPage = PAGE_START;
    /**
     * -1 so that the first position reported by scrolled always gets a player.
     */
    public int currentVideoPage = -1;
    public LinearLayoutManager linearLayoutManager;
    public SimpleExoPlayer privious_player;
    public SimpleArcLoader simple_arc_loader_lang_player;

    public MovieService movieService, cachedmovieservice;

    public SimpleArcLoader progressBar;
    public LinearLayout errorLayout;
    public Button btnRetry;
    public TextView txtError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        context = getContext();
        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(context).getCachedRetrofit().create(MovieService.class);

        progressBar = view.findViewById(R.id.main_progress);
        errorLayout = view.findViewById(R.id.error_layout);
        btnRetry = view.findViewById(R.id.error_btn_retry);
        txtError = view.findViewById(R.id.error_txt_cause);

        // VideoAdapter casts its context to MainMenuActivity, the host of this tab.
        adapter = new VideoAdapter(context, true);
        adapter.mCallback = this;

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        loadFirstPage();
        return view;
    }

    /**
     * The cached service answers when there is no active network, as in CategoryActivity.
     */
    private Call<AllMainStatus> callVideoApi() {
        return (isNetworkConnected() ? movieService : cachedmovieservice).getVideo(currentPage);
    }

    private void loadFirstPage() {
        hideErrorView();
        callVideoApi().enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                hideErrorView();
                // No body: the error view shows and paging stops.
                if (response.body() == null) {
                    displayErrorView();
                    isLastPage = true;
                } else {
                    results = response.body().getResults();
                    allRecycle();
                    videoListRecycle.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    TOTAL_PAGES = response.body().getTotal_pages();
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                displayErrorView();
            }
        });
    }

    /**
     * The footer's retry asks for the page that failed again.
     */
    @Override
    public void retryPageLoad() {
        loadNextPage();
    }

    /**
     * Asks for currentPage, which showCard has already raised.
     */
    private void loadNextPage() {
        callVideoApi().enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                adapter.removeLoadingFooter();
                isLoading = false;
                if (response.body() == null) {
                    displayErrorView();
                    isLastPage = true;
                } else {
                    adapter.addAll(response.body().getResults());
                    TOTAL_PAGES = response.body().getTotal_pages();
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                    // No scroll follows: the card now in place of the footer gets its player
                    // once it is laid out.
                    videoListRecycle.post(new Runnable() {
                        @Override
                        public void run() {
                            showCard(linearLayoutManager.findFirstVisibleItemPosition());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                // Loaded cards stay; the retry shows in the list.
                adapter.showRetry(true, errorMessage());
            }
        });
    }

    private String errorMessage() {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(errorMessage());
        }
    }

    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The vertical list with a snap helper, so one card fills the screen; the scroll listener
     * drives both paging and playback through showCard.
     */
    public void allRecycle() {
        videoListRecycle = view.findViewById(R.id.videoList);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        videoListRecycle.setLayoutManager(linearLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setHasFixedSize(false);
        new PagerSnapHelper().attachToRecyclerView(videoListRecycle);
        videoListRecycle.setAdapter(adapter);
        adapter.addAll(results);

        videoListRecycle.addOnScrollListener(new PaginationNewScrollListener(linearLayoutManager) {
            // Paging is started from scrolled instead, as in CategoryActivity.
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
            public void scrolled(int page_num) {
                showCard(page_num);
            }
        });
    }

    /**
     * page_num is the card in view: every row, the loading footer too, is one screen high. The
     * footer (the last row while pages remain) asks for the next page once; any other card gets
     * the player, and repeated calls for the same card don't restart playback.
     */
    public void showCard(int page_num) {
        if (page_num == adapter.getItemCount() - 1 && !isLastPage) {
            // Whatever card takes the footer's place gets a player of its own.
            currentVideoPage = -1;
            if (!isLoading) {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }
        } else if (page_num >= 0 && page_num != currentVideoPage) {
            currentVideoPage = page_num;
            Release_Privious_Player();
            Set_Player(currentVideoPage);
        }
    }

    public void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * A fresh player for the card at position, playing its video through the cache proxy; tapping
     * the video pauses or resumes it.
     */
    public void Set_Player(int position) {
        StatusReadNew item = adapter.postResults.get(position);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getResources().getString(R.string.app_name)));
        String proxyUrl = "";
        if (item.getVideo() != null)
            proxyUrl = adapter.proxy.getProxyUrl(item.getVideo());
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(proxyUrl));
        player.prepare(videoSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);

        View card = linearLayoutManager.findViewByPosition(position);
        PlayerView playerView = card.findViewById(R.id.video_view);
        playerView.setPlayer(player);
        simple_arc_loader_lang_player = card.findViewById(R.id.simple_arc_loader_lang_player);
        // Plays only while Home is the page in view.
        player.setPlayWhenReady(getUserVisibleHint());
        privious_player = player;
        // The card's back arrow releases the adapter's player.
        adapter.player = player;

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
    }

    /**
     * The pager calls this when the Home tab is shown or left; the card's player follows it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (privious_player != null) {
            privious_player.setPlayWhenReady(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (privious_player != null && getUserVisibleHint()) {
            privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();
        }
    }

    /**
     * The card's loader shows while the player buffers.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            simple_arc_loader_lang_player.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            simple_arc_loader_lang_player.setVisibility(View.GONE);
        }
    }
}
