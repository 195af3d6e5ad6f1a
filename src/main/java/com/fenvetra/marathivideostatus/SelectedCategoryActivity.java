/*
 * Shows a paged, vertically scrolling list of status items for the category whose id and name
 * arrive in the launching Intent. onCreate builds a live service and a cached service, wires the
 * error retry button and calls loadFirstPage. The first good response calls addData, which sets up
 * the RecyclerView and attaches a PaginationScrollListener; that listener bumps currentPage and
 * calls loadNextPage as the user scrolls. Both load methods use the live service when a network is
 * reported and the cached one otherwise. They share currentPage, isLoading, isLastPage and
 * TOTAL_PAGES with the listener, and a null response body stops paging and shows the error layout.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;
import com.fenvetra.marathivideostatus.models.StatusReadNew;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;
import com.fenvetra.marathivideostatus.utils.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectedCategoryActivity extends AppCompatActivity implements PaginationAdapterCallback {

    /**
     * Category id sent with every request by both call builders. It is static, so a later
     * instance's onCreate overwrites it for every instance.
     */
    public static int cat;
    public static int lines = 1;
    public int page;
    /**
     * Holds the first page's items, which allRecycle hands to the adapter.
     */
    public List<StatusReadNew> VideoList = new ArrayList<>();

    public LinearLayoutManager linearLayoutManager;
    public RecyclerView categoryRecycler;
    public Context context;
    public String title;

    public DataBaseHelper dataBaseHelper;

    public AllAdapterStatusTextNew adapter;
    /**
     * Holds only the most recent page fetched by loadNextPage; each page is appended to the
     * adapter rather than kept here.
     */
    public List<StatusReadNew> results = new ArrayList<>();
    public int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Starts at 10 and is replaced by the server's total_pages after every successful response;
     * the scroll listener reports this value.
     */
    public int TOTAL_PAGES = 10;
    /**
     * The page number both call builders send. It starts at 1 and is raised before each next-page
     * request, so a failed page keeps its number for retry.
     */
    public int currentPage = PAGE_START;

    public MovieService movieService;
    /**
     * Built from getCachedRetrofit and used only when isNetworkConnected returns false.
     */
    public MovieService cachedmovieservice;
    public SimpleArcLoader progressBar;
    public LinearLayout errorLayout;
    public Button btnRetry;
    public TextView txtError;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_category);
        context = this;

        Intent i = getIntent();
        // The extra defaults to 1 when the Intent carries no "cat".
        cat = i.getIntExtra("cat", 1);
        page = i.getIntExtra("page", 1);
        title = i.getStringExtra("cat_name");

        getSupportActionBar().setTitle(title);

        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(context).getCachedRetrofit().create(MovieService.class);

        progressBar = (SimpleArcLoader) findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        btnRetry = (Button) findViewById(R.id.error_btn_retry);
        txtError = (TextView) findViewById(R.id.error_txt_cause);

        // The callback is set so the footer's retry control reaches retryPageLoad in this
        // activity.
        adapter = new AllAdapterStatusTextNew(context, "cat",movieService);
        adapter.mCallback = this;

        // Retry runs the whole first-page flow again, which hides the error layout and shows the
        // spinner before the request.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        loadFirstPage();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the activity returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    public void addData(){
        allRecycle();
    }

    /**
     * Runs after each successful first-page response: it binds the RecyclerView to a vertical
     * manager and the shared adapter, then appends the first page.
     */
    public void allRecycle(){
        categoryRecycler = (RecyclerView) findViewById(R.id.categoryRecycler);
        dataBaseHelper = new DataBaseHelper(context);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(adapter);
        adapter.addAll(VideoList);

        // isLoading is set before the request, and the listener reads it back, so further
        // scrolling triggers nothing until a response clears it. isLastPage stops triggers once
        // the final page has arrived.
        categoryRecycler.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreItems() {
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

    /**
     * hideErrorView runs first so the spinner is visible while the request is in flight.
     */
    private void loadFirstPage() {

        hideErrorView();
        if (isNetworkConnected()) {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    // fetchTotalPosts returns -1 only for a null body, which Retrofit gives for
                    // non-2xx responses. This is the sole check on a response's content.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        VideoList = fetchVideo(response);
                        addData();
                        // The list is made visible only once data exists, and the spinner is
                        // hidden at the same point.
                        categoryRecycler.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // This replaces the default of 10 so the footer decision below uses the
                        // server's count.
                        TOTAL_PAGES = fetchTotalPages(response);
                        // With 3 total pages, pages 1 and 2 add the footer; page 3 stops paging.
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable error) {
                    error.printStackTrace();
                    showErrorView(error);
                }
            });
        }
        else{
            // Offline path with the same handling as above, but the request goes through the
            // cached service.
            callTopRatedMoviesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        VideoList = fetchVideo(response);
                        addData();
                        categoryRecycler.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable error) {
                    error.printStackTrace();
                    showErrorView(error);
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
     * Requests currentPage, which loadMoreItems has already raised, and appends the result to what
     * is already shown.
     */
    private void loadNextPage() {
        if (isNetworkConnected()) {
            callTopRatedMoviesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // The footer is removed before appending so new rows land after the last item;
                    // it is added back at the end only if more pages remain. For example, with
                    // TOTAL_PAGES 5 and currentPage 5, isLastPage becomes true and no footer
                    // returns.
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
                    // isLoading stays true here, so scrolling cannot fire another load; only the
                    // footer's retry, through retryPageLoad, requests the page again.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }
        else{

            // Same handling through the cached service when no network is reported.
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

    /**
     * Assumes a non-null body; every caller checks fetchTotalPosts before reaching this.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return (response.body().getTotal_pages());
    }

    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus post = response.body();
        if (post == null) return -1;
        else return post.getTotal_posts();
    }

    /**
     * Returns the server's list as is, and needs the same non-null body as fetchTotalPages.
     */
    private List<StatusReadNew> fetchVideo(Response<AllMainStatus> response) {
        AllMainStatus topRatedMovies = response.body();
        List<StatusReadNew> videoSection = topRatedMovies.getResults();
        return videoSection;
    }

    /**
     * Acts only while the error layout is hidden, so repeated failures don't redo the swap. It
     * hides the spinner in the same step.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));

        }
    }


    /**
     * Used for the null-body case, where there is no exception; a blank Throwable is passed
     * because the message never depends on it.
     */
    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(new Throwable()));

        }
    }

    /**
     * Returns the same fixed text for every throwable.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Reverses showErrorView only while the error layout is visible, putting the spinner back in
     * its place.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Live request for the current page of the current category.
     */
    private Call<AllMainStatus> callTopRatedMoviesApi() {

        return movieService.getSelectedCategory(currentPage,cat);
    }


    private Call<AllMainStatus> callTopRatedMoviesApiCached() {

        return cachedmovieservice.getSelectedCategory(currentPage,cat);
    }

    /**
     * True whenever an active network is reported, even if that network is not yet connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


}
