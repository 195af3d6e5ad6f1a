/*
 * Shows a user profile screen whose mode comes from the intent extra "from": 0 shows the signed-in
 * Firebase user's profile, read from the "newuser" preferences, or a login panel when nobody is
 * signed in; any other value shows the profile for the "uid" extra. In both profile cases
 * getUserDetails sends an asynchronous Retrofit request, and its callback fills the post, like and
 * share counts. In the other-user mode it also fills the name, image and status. onCreate settles
 * uid before addTabs runs, so the single UserAllStatus page receives the final uid as its
 * argument. Edit opens ProfileUpdate, and logout signs out and restarts at LoginActivity.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.fragment.UserAllStatus;
import com.fenvetra.marathivideostatus.models.UserDetail;
import com.fenvetra.marathivideostatus.pojo.CatItems;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends AppCompatActivity {

    public View view;
    public FirebaseUser user;
    public Intent intent;
    /**
     * uid is the profile being shown: it starts from the "uid" extra, and in mode 0 with a
     * signed-in user it is replaced by the Firebase uid before the tab fragment and the details
     * request read it.
     */
    public String uid = "", Profileuid = "", catname;
    public Context context;
    public ViewPagerAdapter adapter;
    public static final int version = 1;
    public FirebaseAuth mAuth;
    public SharedPreferences sp;
    public ViewPager mViewPager;

    public DataBaseHelper dataBaseHelper;

    /**
     * cat comes from the "cat" extra (default 1) and picks catname; from comes from the "from"
     * extra (default 0) and picks the own-profile or other-profile branch.
     */
    public int cat,from;
    public List<CatItems> catItemsList;
    public UserAllStatus allStatus;
    public ImageView userimage;
    public TextView username,userstatus,totalpost,totallikes,totalshares;

    public String s_user_image,s_user_name,s_user_mobile,s_user_status,s_user_uid;
    /**
     * Counts copied from the last successful details response and shown as text in the three
     * counter views.
     */
    public int total_post,total_like,total_share;
    public LinearLayout profileview,loginview,editoption;
    public Button edit,logout;
    public MovieService cachedmovieservice,movieService;
    public RetrofitManager retrofitManager;


    public View contentView;

    public static int fabPosition = 1;

    public FloatingActionButton fab;
    public AppBarLayout appbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);
        context = this;

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        cat = intent.getIntExtra("cat", 1);
        // The "newuser" preferences file holds the cached uid, name, photo, mobile and status read
        // below.
        sp = context.getSharedPreferences("newuser", Context.MODE_PRIVATE);
        s_user_uid = sp.getString("uid", "");
        Log.e("SUid",s_user_uid);

        from = intent.getIntExtra("from",0);

        userimage = (ImageView) findViewById(R.id.user_image);
        username = (TextView) findViewById(R.id.user_name);
        userstatus = (TextView) findViewById(R.id.user_status);
        totalpost = (TextView) findViewById(R.id.total_post);
        totallikes = (TextView) findViewById(R.id.total_like);
        totalshares = (TextView) findViewById(R.id.total_share);
        edit = (Button) findViewById(R.id.editprofile);
        logout = (Button) findViewById(R.id.logout);

        // getUserDetails sends its request through movieService, built from getRetrofit();
        // cachedmovieservice is built from getCachedRetrofit().
        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(context).getCachedRetrofit().create(MovieService.class);

        Log.e("Uid",uid+"\n"+s_user_uid);

        profileview = (LinearLayout) findViewById(R.id.profileview);
        loginview = (LinearLayout) findViewById(R.id.loginview);
        editoption = (LinearLayout) findViewById(R.id.editoption);

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // Own-profile mode: a signed-in user sees the cached profile, and anyone else sees only
        // the login panel.
        if(from==0){

            if (user != null) {

                    // The live Firebase uid takes the place of the uid stored in preferences.
                    s_user_uid = user.getUid();
                    profileview.setVisibility(View.VISIBLE);
                    loginview.setVisibility(View.GONE);

                    s_user_name = sp.getString("name", "");
                    s_user_image = sp.getString("photo", "");
                    s_user_mobile = sp.getString("mobile", "");
                    s_user_status = sp.getString("status", "");

                    Log.e("image",s_user_image);

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.placeholder);

                    RequestOptions circlecrop = RequestOptions.circleCropTransform()
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    // Circle-crops the cached photo URL and falls back to the placeholder drawable
                    // on error, at high load priority.
                    new GlideImageLoader(userimage).loadSimple(s_user_image, circlecrop);
                    username.setText(s_user_name+"");
                    userstatus.setText(s_user_status+"");
                    // Mode 1 tells the callback to update only the counts, since name, photo and
                    // status already come from preferences.
                    getUserDetails(s_user_uid,1);
                    // Must happen before addTabs so the status page gets the signed-in user's uid
                    // rather than the intent's.
                    uid = s_user_uid;

            }
            else {
                profileview.setVisibility(View.GONE);
                loginview.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Edit options show only when the viewed uid equals user.getUid().
            if(user!=null && uid.equals(user.getUid())){
                editoption.setVisibility(View.VISIBLE);
            }else
            {
                editoption.setVisibility(View.GONE);
            }
            // Mode 0 makes the callback also replace name, image and status with the fetched
            // values.
            getUserDetails(uid,0);
        }


        dataBaseHelper = new DataBaseHelper(this);

        try {
            // Category 1111 takes its name from a string resource; any other value is looked up in
            // the database. If the lookup throws SQLException, catname keeps its earlier value.
            if (cat==1111)
            {
                catname = getResources().getString(R.string.homesecond);
            }else
            {
                catname = dataBaseHelper.getCatName(cat);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        contentView = findViewById(R.id.content);

        // Find the view pager that will allow the user to swipe
        // between fragments
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setOffscreenPageLimit(3);
        // Runs after the uid branches above, so the fragment argument reflects the final uid.
        addTabs(mViewPager);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ed = new Intent(context, ProfileUpdate.class);
                // Sends a "finish" extra of false to ProfileUpdate.
                ed.putExtra("finish",false);
                startActivity(ed);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, only a toast is shown and mAuth.signOut() is not called.
                if (UserStatus.isNetworkConnected(context)) {

                    mAuth.signOut();
                    Intent in = new Intent(context, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK drops every activity in the task, so back from the
                    // login screen cannot return to this profile.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }
                else {
                    Toast.makeText(context,getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Request codes 1 and 2 get the same grant or deny toast; any other code is ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }


    /**
     * Counts the device as connected whenever any active network info exists, without checking
     * whether that network is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Builds a one-page adapter: a single UserAllStatus fragment, titled with the home string,
     * whose "uid" argument is the current uid field.
     */
    private void addTabs(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        allStatus = new UserAllStatus();
        Bundle bundle = new Bundle();
        bundle.putString("uid",uid);
        allStatus.setArguments(bundle);
        adapter.addFrag(allStatus, getResources().getString(R.string.home));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in each belongs to page i.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter{
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages appear in the order they are added, and each title must be added in the same call
         * as its fragment to keep the lists aligned.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The page_num argument carries getUserDetails' mode flag (0 or 1) to the userDetails
     * endpoint.
     */
    private Call<UserDetail> userDetail(String uid,int page_num){

        return movieService.userDetails(uid,page_num);
    }

    /**
     * Offline, no request is sent and the labels keep their current text; online, the callback
     * runs later on the main thread, after onCreate has returned.
     */
    private void getUserDetails(final String uid, final int current){

        Log.e("Update", "loadFirstPage: ");

        if (UserStatus.isNetworkConnected(context)) {

            userDetail(uid,current).enqueue(new Callback<UserDetail>() {
                @Override
                public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {

                    Log.e("Responce",response.toString());

                    // Retrofit gives a null body for non-2xx responses or an empty payload, so the
                    // early return leaves all views unchanged.
                    UserDetail userDetail = response.body();

                    // no body on error responses
                    if (userDetail == null) {
                        return;
                    }

                    // 0: another user's profile, so show the fetched name, image and status
                    if(current==0){

                        s_user_image = userDetail.getImage();
                        s_user_name = userDetail.getName();
                        s_user_status = userDetail.getUstatus();

                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.placeholder);

                        RequestOptions circlecrop = RequestOptions.circleCropTransform()
                                .error(R.drawable.placeholder)
                                .priority(Priority.HIGH);
                        new GlideImageLoader(userimage).loadSimple(s_user_image, circlecrop);

                        username.setText(s_user_name+"");
                        userstatus.setText(s_user_status+"");


                    }

                    // Counts are updated in both modes. For example, a body with 12 posts, 40
                    // likes and 3 shares shows "12", "40" and "3".
                    total_post=userDetail.getTotal_posts();
                    total_like=userDetail.getTotal_like();
                    total_share=userDetail.getTotal_share();
                    totalpost.setText(total_post+"");
                    totallikes.setText(total_like+"");
                    totalshares.setText(total_share+"");
                }

                // Network or parse failures are silently dropped, so the counters keep the text
                // they had before the request.
                @Override
                public void onFailure(Call<UserDetail> call, Throwable t) {

                }
            });
        }
    }

}
