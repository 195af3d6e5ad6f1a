/*
 * Shows the home screen's category grid. onCreateView first fills VideoList with twenty generated
 * categories. It then enqueues a Retrofit call for home status page 1, using the live service when
 * a network is reported and the cached service otherwise. A successful response replaces
 * VideoList, stores each AppConfig through UserStatus, rewrites the catitem table in the local
 * database and builds a two-column RecyclerView grid. categoryRecycler is only assigned inside
 * allRecycle, so any code that touches it must run after addData. Tapping a cell opens
 * CategoryActivity for that category.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.CategoryActivity;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.LoadMore;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.adapter.CategoryNewAdapter;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.Category;
import com.fenvetra.marathivideostatus.models.HomeStatus;
import com.fenvetra.marathivideostatus.pojo.AppConfig;
import com.fenvetra.marathivideostatus.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends RootFragment
{

    public View view;
    public DataBaseHelper dataBaseHelper;
    /**
     * movieService goes to the network; cachedmovieservice is built from the cached Retrofit and
     * is used when no active network is found.
     */
    public MovieService movieService,cachedmovieservice;
    public RecyclerView categoryRecycler;
    public CategoryNewAdapter videoAdapter;
    public SimpleArcLoader progressBar;
    public TextView EmptyView;

    public Handler handler;

    /**
     * Backing list for the adapter, the load-more handler and the click handler; it holds
     * generated entries from loadData until a successful response reassigns it.
     */
    public List<Category> VideoList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_category, container, false);
        dataBaseHelper =new DataBaseHelper(getActivity());

        movieService=new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice=new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);


        progressBar=(SimpleArcLoader)view.findViewById(R.id.main_progress);
        EmptyView=(TextView)view.findViewById(R.id.empty_view);
        handler = new Handler();
        // The call is only enqueued here and its callback runs later on the main thread, so
        // loadData's entries are added first and then discarded when the response reassigns
        // VideoList.
        loadHomeData();
        loadData();
        return view;
    }

    private Call<HomeStatus> callHomeData() {
        return movieService.getHomeStatus(1);

    }
    private Call<HomeStatus> callhomeDataCached() {
        return cachedmovieservice.getHomeStatus(1);

    }
    /**
     * Assumes a non-null body; both callers check fetchTotalPosts first, which returns -1 for a
     * null body.
     */
    private List<Category> fetchVideo(Response<HomeStatus> response)
    {
        HomeStatus latest_categoryesponse = response.body();


        return latest_categoryesponse.getCategory();
    }

    private List<AppConfig> fetchAppConfig(Response<HomeStatus> response)
    {
        HomeStatus latest_categoryesponse = response.body();
        return latest_categoryesponse.getAllconfig();
    }

    /**
     * True when any active network exists; its type and connected state are not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    private void loadHomeData() {



        if(isNetworkConnected()) {

                callHomeData().enqueue(new Callback<HomeStatus>() {
                    @Override
                    public void onResponse(Call<HomeStatus> call, Response<HomeStatus> response) {


                        Log.e("response", response.toString());

                        // A null body gives -1 and leaves the loader spinning; a body with zero
                        // categories still passes and ends in the empty view through allRecycle.
                        if (fetchTotalPosts(response) != -1) {

                            VideoList = fetchVideo(response);
                            addAppConfig(fetchAppConfig(response));
                            addCat(VideoList);
                            // addData must run before categoryRecycler is used on the next line,
                            // because allRecycle is where that field is first assigned.
                            addData();
                            categoryRecycler.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<HomeStatus> call, Throwable t) {
                        Log.e("failure", t.toString());
                        // On failure the grid is never built, so only the loader and the empty
                        // view change.
                        progressBar.setVisibility(View.GONE);
                        EmptyView.setText(R.string.nointernet);
                        EmptyView.setVisibility(View.VISIBLE);

                    }
                });
            }
        else
        {
            // Offline branch with the same handling, but the request goes through
            // cachedmovieservice.
            callhomeDataCached().enqueue(new Callback<HomeStatus>() {
                @Override
                public void onResponse(Call<HomeStatus> call, Response<HomeStatus> response) {
                    if (fetchTotalPosts(response) != -1) {

                        VideoList = fetchVideo(response);
                        addAppConfig(fetchAppConfig(response));
                        addCat(VideoList);

                            addData();

                        categoryRecycler.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<HomeStatus> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    EmptyView.setText(R.string.nointernet);
                    EmptyView.setVisibility(View.VISIBLE);

                }
            });

        }


    }

    /**
     * Example: a body with 12 categories returns 12, while a missing body, as Retrofit gives for a
     * non-2xx reply, returns -1.
     */
    private int fetchTotalPosts(Response<HomeStatus> response) {
        HomeStatus categoryResponse = response.body();
        if(categoryResponse == null) return -1;

        return categoryResponse.getCategory().size();
    }
    /**
     * Each entry goes to UserStatus.setConfig in list order, so when several arrive the later ones
     * are applied after the earlier ones.
     */
    public void addAppConfig(List<AppConfig> appConfigList)
    {

        Log.e("AppConfigSize",""+appConfigList.size());
        for (int i = 0; i < appConfigList.size(); i++)
        {
            AppConfig appConfig=appConfigList.get(i);

            Log.e("AppConfigShrestring",""+appConfig.getSharestring());
            UserStatus.setConfig(appConfig,getContext());


        }
    }
    public void addCat(final List<Category> catItems)
    {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // The table is emptied on the calling thread before the background task starts, so any row
        // the task's lookup finds was written by an earlier item of this same list.
        db.delete("catitem", null, null);

        new AsyncTask<Void , Void , Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Example: ids 3, 5, 3 insert rows for 3 and 5, then the second 3 finds its row
                // and overwrites it with the later values.
                for (int j = 0; j < catItems.size(); j++)
                {
                    Category catItem=catItems.get(j);
                    String selectQuery = "select *  from catitem where cat= "+catItem.getId();

                    Cursor cursor = db.rawQuery(selectQuery, null);


                    if (cursor.moveToFirst()) {

                        ContentValues values1 = new ContentValues();
                        values1.put("name", catItem.getName());
                        values1.put("cat", catItem.getId());
                        values1.put("sort", catItem.getSort());
                        values1.put("image", catItem.getImage());
                        values1.put("shareurl", catItem.getShareurl());

                        db.update("catitem", values1, "cat = "+catItem.getId() , null);


                    }
                    else
                    {
                        ContentValues values = new ContentValues();
                        values.put("name", catItem.getName());
                        values.put("cat", catItem.getId());
                        values.put("image", catItem.getImage());
                        values.put("sort", catItem.getSort());
                        values.put("shareurl", catItem.getShareurl());

                        db.insert("catitem", null, values);
                    }

                    cursor.close();


                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();

    }

    public void addData()
    {
        allRecycle();

    }
    /**
     * Each call builds a new adapter and layout manager, attaches listeners to the same
     * RecyclerView again, then fills the adapter from the current VideoList.
     */
    public void allRecycle()
    {
        categoryRecycler = view.findViewById(R.id.categoryRecycler);
        categoryRecycler.setHasFixedSize(true);
        videoAdapter = new CategoryNewAdapter(getContext(), true, categoryRecycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        categoryRecycler.setLayoutManager(manager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(videoAdapter);
        videoAdapter.addAll(VideoList);

        // An empty list hides the grid and shows the empty view; otherwise the reverse.
        if (VideoList.isEmpty()) {
            categoryRecycler.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            categoryRecycler.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }
        videoAdapter.setOnLoadMoreListener(new LoadMore() {
            @Override
            public void onLoadMore() {
                // A null entry is appended as a trailing loading row; after 2000 ms it is removed
                // and 20 generated categories take its place.
                VideoList.add(null);
                videoAdapter.notifyItemInserted(VideoList.size() - 1);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        VideoList.remove(VideoList.size() - 1);

                        // After the removal the size equals the index the null occupied, so this
                        // notifies the correct position.
                        videoAdapter.notifyItemRemoved(VideoList.size());
                        //add items one by one
                        int start = VideoList.size();
                        // Example: with 20 items, start is 20 and the loop adds ids 21 through 40,
                        // notifying each insert on its own.
                        int end = start + 20;

                        for (int i = start + 1; i <= end; i++) {
                            VideoList.add(new Category(i, "name"+i, "image"+i,"shareurl"+i));
                            videoAdapter.notifyItemInserted(VideoList.size() - 1);
                        }
                        videoAdapter.setLoaded();
                    }
                }, 2000);

            }
        });


        categoryRecycler.addOnItemTouchListener(new CategoryNewAdapter.RecyclerTouchListener(getContext(), categoryRecycler, new CategoryNewAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                // The tapped position is read against VideoList; the target screen gets the
                // category id as cat, its name as cat_name and a starting page of 1.
                intent.putExtra("cat", VideoList.get(position).getId());
                intent.putExtra("page", 1);
                intent.putExtra("cat_name",VideoList.get(position).getName());
                getActivity().startActivity(intent);



            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        categoryRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }


        });


    }

    private void loadData() {
        // Adds twenty generated categories with ids 1 to 20; a successful response later reassigns
        // VideoList, discarding them.
        for(int i = 1; i<=20;i++) {
            VideoList.add(new Category(i, "name"+i, "image"+i, "shareurl"+i));
    }
    }

}
