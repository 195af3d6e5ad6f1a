/*
 * Shows a two-column grid of video status items loaded page by page from the getVideo endpoint. It
 * uses the cache-preferring service when no active network exists and the connectivity-aware one
 * otherwise. onCreateView builds both services and the adapter and calls loadFirstPage, whose
 * success callback builds the grid in allRecycle and attaches a scroll listener. When that
 * listener calls loadMoreItems, currentPage advances and loadNextPage appends the next page,
 * adding a loading footer until currentPage reaches the server's total page count. A missing body
 * shows the full-screen error view, while a failed later page asks the adapter to show an inline
 * retry.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.PaginationGridScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllFragment extends RootFragment implements PaginationAdapterCallback {

    public View view;
    public AllAdapterStatusTextNew adapter;
    public SimpleArcLoader progressBar;
    /**
     * Holds only the most recent page; each response replaces it before it is appended to the
     * adapter.
     */
    public List<StatusReadNew> results;
    public RecyclerView videoListRecycle;
    public MovieService movieService, cachedmovieservice;
    public DataBaseHelper dataBaseHelper;
    public LinearLayoutManager linearLayoutManager;
    public ImageView threeline, doubleline, singleline;
    public Intent intent;
    public GridLayoutManager gridLayoutManager;
    public static int lines = 1;
    /**
     * PAGE_START is only used to seed currentPage.
     */
    public int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Assumed to be 10 until the first successful response replaces it with the server's
     * total_pages.
     */
    public int TOTAL_PAGES = 10;
    /**
     * Advanced by the scroll listener before each next-page request, and read when the call is
     * created.
     */
    public int currentPage = PAGE_START;
    public TextView txtError;
    public LinearLayout errorLayout;
    public Button btnRetry;

    public AllFragment() {
        // Required empty public constructor
        results = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_all, container, false);
        // Each service comes from its own RetrofitManager: the first follows connectivity, and the
        // second always accepts cached answers up to seven days stale.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);
        progressBar = (SimpleArcLoader) view.findViewById(R.id.main_progress);
        errorLayout = view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        // The adapter receives the connectivity-aware service, and it receives this fragment as
        // mCallback, whose retryPageLoad reloads the current page.
        adapter = new AllAdapterStatusTextNew(getContext(),"all",movieService);
        adapter.mCallback = this;

        // Retry fetches whatever page currentPage holds, which is PAGE_START until scrolling has
        // advanced it.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        loadFirstPage();


        return view;
    }

    /**
     * currentPage is read when the call is built, not when it executes.
     */
    private Call<AllMainStatus> callTopRatedMoviesApi() {
        return movieService.getVideo(
                currentPage
        );
    }

    private Call<AllMainStatus> callTopRatedMoviesApiCached() {
        return cachedmovieservice.getVideo(
                currentPage
        );
    }

    /**
     * Runs after each successful first-page response: it sets a two-column grid, binds the
     * adapter, adds the fetched items and attaches the pagination listener.
     */
    public void allRecycle() {
        videoListRecycle = (RecyclerView) view.findViewById(R.id.videoList);
        dataBaseHelper = new DataBaseHelper(getActivity());
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        videoListRecycle.setLayoutManager(gridLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setAdapter(adapter);

        adapter.addAll(results);

        videoListRecycle.addOnScrollListener(new PaginationGridScrollListener(gridLayoutManager) {
            @Override
            public void loadMoreItems() {
                // isLoading is set before the page counter moves so the listener does not ask
                // again until a response clears it. For example, currentPage 1 becomes 2 and
                // loadNextPage requests page 2.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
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
        });
    }

    private void loadFirstPage() {

        hideErrorView();

        // Offline, the page is requested through the cache-preferring service.
        if (!isNetworkConnected()) {
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter

                    hideErrorView();

                    int totalPosts = fetchTotalPosts(response);
                    // A missing body shows the full-screen error and sets isLastPage so the
                    // listener stops requesting more pages.
                    if (totalPosts == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        results = fetchVideo(response);
                        allRecycle();

                        videoListRecycle.setVisibility(View.VISIBLE);
                        // hideErrorView may have just shown the progress bar, so it is hidden
                        // again once the grid is visible.
                        progressBar.setVisibility(View.GONE);

                        TOTAL_PAGES = fetchTotalPages(response);
                        // Example: total_pages 3 with currentPage 1 adds a loading footer; after
                        // page 3 arrives, 3 < 3 fails and isLastPage becomes true.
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
        } else {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter

                    hideErrorView();

                    int totalPosts = fetchTotalPosts(response);
                    if (totalPosts == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        results = fetchVideo(response);
                        allRecycle();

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
     * Only called after fetchTotalPosts has confirmed the body is not null.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }

    /**
     * A server that itself sends -1 total posts is treated the same as a missing body.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        // -1 marks a response without a body
        if (response.body() == null){
            return -1;
        }else {
            return response.body().getTotal_posts();
        }
    }

    /**
     * Does not change currentPage, since loadMoreItems already advanced it, so the failed page is
     * requested again.
     */
    @Override
    public void retryPageLoad() {
        loadNextPage();
    }

    private void loadNextPage() {

        if (!isNetworkConnected()) {
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // The footer is removed before new items are appended so it stays at the end.
                    // Clearing isLoading lets the listener request the next page.
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    int totalPosts = fetchTotalPosts(response);
                    if (totalPosts == -1) {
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
                    // Later-page failures show an inline retry in the adapter instead of the
                    // full-screen error view, keeping the items already loaded.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        } else {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    adapter.removeLoadingFooter();
                    isLoading = false;

                    int totalPosts = fetchTotalPosts(response);
                    if (totalPosts == -1) {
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


    /**
     * Only called after a null-body check, so body() is non-null here.
     */
    private List<StatusReadNew> fetchVideo(Response<AllMainStatus> response) {
        AllMainStatus allmainstatusAll = response.body();

        return allmainstatusAll.getResults();
    }

    private void displayErrorView() {

        // Acts only while the error layout is hidden, so repeated errors do not overwrite it.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }

    private void showErrorView(Throwable t) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(t));
        }
    }

    /**
     * Returns the same text for any throwable; the argument is not read.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Treats any non-null active network info as online, without checking its connection state as
     * RetrofitManager.isConnected does.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Swaps the error layout back for the progress bar, and only if the error layout is showing.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


}
