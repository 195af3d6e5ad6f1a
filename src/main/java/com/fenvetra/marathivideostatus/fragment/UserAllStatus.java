/*
 * Shows one user's status posts as a two-column grid that loads more pages as the user scrolls,
 * using the uid passed in the fragment arguments. onCreateView builds the service, adapter and
 * scroll listener and then calls loadFirstPage. When the list nears its end, the scroll listener
 * raises currentPage and calls loadNextPage. The shared fields currentPage, isLoading, isLastPage
 * and TOTAL_PAGES decide whether another page may be requested, and every response updates them. A
 * failed first page shows the full error layout with a retry button. A failed later page shows a
 * retry in the adapter footer, and the adapter routes that back through retryPageLoad.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.PaginationScrollListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAllStatus extends Fragment implements PaginationAdapterCallback {
    public static final String TAG = "Home";

    public LinearLayout errorLayout;

    public Button btnRetry;

    public TextView txtError;

    public TextView noPost;

    public RelativeLayout mainview;

    public View homeView;
    public AllAdapterStatusTextNew adapter;

    public LinearLayoutManager linearLayoutManager;

    public RetrofitManager retrofitManager;
    public MovieService cachedmovieservice;
    public MovieService movieService;

    // setting up the view
    public RecyclerView rv;
    public ProgressBar progressBar;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so all instances share one uid, and each onCreateView overwrites it with its own
     * argument.
     */
    public static String uid="";
    /**
     * Starts high so paging is not blocked before the first response. Each successful response
     * replaces it with the server's page count.
     */
    public int TOTAL_PAGES = 1000;
    public final int PAGE_START = 1;
    /**
     * Pages are 1-based. The value is raised before each next-page request and never reset,
     * including when the retry button reruns loadFirstPage.
     */
    public int currentPage = PAGE_START;

    public LinearLayout mSignInButtonGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        homeView = inflater.inflate(R.layout.fragment_home_user, container, false);
        // The fragment must be created with an arguments bundle. A missing "uid" key yields an
        // empty string.
        uid = getArguments().getString("uid","");
        Log.e("uid",uid);

        // movieService is handed to the adapter and is also used to build every page request.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);

        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);
        noPost = (TextView) homeView.findViewById(R.id.noPost);

        adapter = new AllAdapterStatusTextNew(getContext(), "user",movieService);
        adapter.mCallback = this;
        // GridLayoutManager extends LinearLayoutManager, so a two-span grid fits both the field
        // type and the PaginationScrollListener constructor.
        linearLayoutManager = new GridLayoutManager(getContext(),2);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The overrides read the fragment's fields on every call, so updates made in the response
        // handlers take effect at once.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }
            @Override
            public boolean isLastPage() {
                return UserAllStatus.this.isLastPage;
            }
            @Override
            public boolean isLoading() {
                return UserAllStatus.this.isLoading;
            }
            @Override
            public void loadMoreItems() {
                // isLoading is set before the request so that further scroll events do not start
                // duplicate loads. It is cleared only in loadNextPage's onResponse. For example,
                // after page 1 a scroll raises currentPage to 2, tells the adapter, and requests
                // page 2.
                isLoading = true;
                currentPage += 1;
                adapter.setCurrent_page(currentPage);
                loadNextPage();
            }
        });
        // load data
        loadFirstPage();

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });

        return homeView;
    }
    /**
     * Invoked by the adapter through PaginationAdapterCallback when the footer retry is tapped.
     * currentPage was already raised for the failed request, so the same page is asked for again.
     */
    public void retryPageLoad() {
        loadNextPage();
    }
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: " + currentPage);
        // If an earlier error layout is showing, this hides it and shows the progress bar again
        // before the request.
        hideErrorView();
        if(isNetworkConnected()){
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    // A null body yields -1, which shows the error layout and sets isLastPage so
                    // scrolling requests no more pages.
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else{
                        // Got data. Send it to adapter
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        // An empty first page shows the "no post" text instead of adding nothing
                        // to the grid.
                        if(results.size()>0){
                            adapter.addAll(results);
                        }else{
                            noPost.setVisibility(View.VISIBLE);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        adapter.setTotal_pages(TOTAL_PAGES);
                        // With 3 total pages the footer stays through pages 1 and 2; page 3
                        // sets isLastPage.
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
        }else{
            // no intenet
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else{

                        // Got data. Send it to adapter
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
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
     * The footer is removed before anything else, so each response either appends results and
     * re-adds the footer or ends paging with the footer gone. With TOTAL_PAGES 3 and currentPage
     * 3, no footer is added and isLastPage becomes true.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);
        if(isNetworkConnected()){
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    // A null body here shows the full error layout over the grid and stops paging.
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                        return;
                    }
                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);

                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // isLoading stays true after a failure, so scrolling cannot start another
                    // request until a retry succeeds.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }else{
            // no intenet
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                        return;
                    }
                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // Error View
    ///////////////////////////////////////////////////////////////////////////
    private void showErrorView(Throwable throwable) {
        // Acts only while the layout is hidden, so repeated failures do not rewrite the text or
        // toggle the progress bar again.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));
        }
    }
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A fresh Throwable is enough because fetchErrorMessage ignores its argument.
            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }
    /**
     * -1 marks a null body, which Retrofit gives for unsuccessful responses. Callers only compare
     * against -1; the real post count is otherwise unused.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response){
        AllMainStatus topRatedMovies = response.body();
        if(topRatedMovies==null){
            return -1;
        }
        return topRatedMovies.getTotal_posts();
    }
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            // The progress bar comes back only when an error was showing; otherwise its visibility
            // is left as it is.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    private String fetchErrorMessage(Throwable throwable) {
        // Returns the same fixed text whatever the throwable.
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }
    private List<StatusReadNew> fetchResults(Response<AllMainStatus> response) {
        // The body must be non-null. loadFirstPage and the next-page handlers check this through
        // fetchTotalPosts first.
        AllMainStatus topRatedMovies = response.body();
        return topRatedMovies.getResults();
    }
    private int fetchTotalPages(Response<AllMainStatus> response){
        AllMainStatus topRatedMovies = response.body();
        // Like fetchResults, this needs a non-null body and is only reached after the
        // fetchTotalPosts check.
        return topRatedMovies.getTotal_pages();
    }
    private Call<AllMainStatus> callTopRatedMoviesApi() {
        // Requests the page held in currentPage for the shared static uid, so the page must be set
        // before this call.
        return movieService.getUserStausAll(
                currentPage, uid
        );
    }
    private Call<AllMainStatus> callTopRatedMoviesApiCached() {
        // Builds the same request from movieService as callTopRatedMoviesApi.
        return movieService.getUserStausAll(
                currentPage, uid
        );
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected. getContext must be non-null, so this may only
        // run while the fragment is attached.
        return cm.getActiveNetworkInfo() != null;
    }
}
