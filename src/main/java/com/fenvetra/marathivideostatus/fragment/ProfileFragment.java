/*
 * Builds the Profile tab from two sources. If FirebaseAuth has a current user, the header's name,
 * photo and status come from the "newuser" preferences, and the uid comes from the auth session.
 * That uid then drives a server call that fills the three totals and a one-page pager holding
 * UserAllStatus. With no current user, only the login view is shown. Its click opens
 * LoginActivity. The edit and logout buttons open ProfileUpdate, or sign out and restart at login.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.marathivideostatus.LoginActivity;
import com.fenvetra.marathivideostatus.ProfileUpdate;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.UserDetail;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Profile tab ("from" 0): the signed-in account's profile as UserProfile shows it, header
 * from the "newuser" preferences, totals from the server and the account's posts; with no
 * account, the login view.
 */
public class ProfileFragment extends RootFragment {

    public View view;
    public Context context;
    public FirebaseAuth mAuth;
    public FirebaseUser user;
    public SharedPreferences sp;
    public String s_user_uid, s_user_name, s_user_image, s_user_status;
    public ImageView userimage;
    public TextView username, userstatus, totalpost, totallikes, totalshares;
    public LinearLayout profileview, loginview, editoption;
    public Button edit, logout;
    public ViewPager mViewPager;
    public UserAllStatus allStatus;
    public MovieService movieService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_profile, container, false);
        context = getContext();
        // Same preferences file LoginActivity writes the uid into; here only name, photo and
        // status are read from it.
        sp = context.getSharedPreferences("newuser", Context.MODE_PRIVATE);
        movieService = new RetrofitManager(context).getRetrofit().create(MovieService.class);

        userimage = view.findViewById(R.id.user_image);
        username = view.findViewById(R.id.user_name);
        userstatus = view.findViewById(R.id.user_status);
        totalpost = view.findViewById(R.id.total_post);
        totallikes = view.findViewById(R.id.total_like);
        totalshares = view.findViewById(R.id.total_share);
        edit = view.findViewById(R.id.editprofile);
        logout = view.findViewById(R.id.logout);
        profileview = view.findViewById(R.id.profileview);
        loginview = view.findViewById(R.id.loginview);
        editoption = view.findViewById(R.id.editoption);
        mViewPager = view.findViewById(R.id.viewpager);

        mAuth = FirebaseAuth.getInstance();
        // Whether anyone is signed in is decided once, when the view is created; signing in
        // elsewhere shows here only after the view is rebuilt.
        user = mAuth.getCurrentUser();

        if (user != null) {
            s_user_uid = user.getUid();
            profileview.setVisibility(View.VISIBLE);
            loginview.setVisibility(View.GONE);
            // editoption is made visible only here; the signed-out branch leaves it as the layout
            // sets it.
            editoption.setVisibility(View.VISIBLE);

            // Missing keys fall back to "", so a fresh account shows empty text and the image
            // request gets an empty address, which ends in the placeholder via error.
            s_user_name = sp.getString("name", "");
            s_user_image = sp.getString("photo", "");
            s_user_status = sp.getString("status", "");
            RequestOptions circlecrop = RequestOptions.circleCropTransform()
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);
            // circleCrop draws the photo round; HIGH priority puts this header image ahead of
            // lower-priority Glide requests.
            new GlideImageLoader(userimage).loadSimple(s_user_image, circlecrop);
            username.setText(s_user_name + "");
            userstatus.setText(s_user_status + "");
            // The uid goes to both the totals call and the posts page; both read the same account.
            getUserDetails(s_user_uid);
            addTabs(s_user_uid);
        } else {
            profileview.setVisibility(View.GONE);
            loginview.setVisibility(View.VISIBLE);
        }

        // Set for both states, but loginview is visible only when no account is signed in, so only
        // a signed-out user can tap it.
        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ed = new Intent(context, ProfileUpdate.class);
                // false, unlike LoginActivity's true, so leaving ProfileUpdate from here does not
                // open the main menu.
                ed.putExtra("finish", false);
                startActivity(ed);
            }
        });
        // As in UserProfile: online, sign out and open login on a cleared task.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStatus.isNetworkConnected(context)) {
                    mAuth.signOut();
                    Intent in = new Intent(context, LoginActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    getActivity().finish();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    /**
     * One page: the account's posts.
     */
    private void addTabs(String uid) {
        // Built once and kept in allStatus; the pager always hands back this same instance.
        allStatus = new UserAllStatus();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // UserAllStatus reads the account whose posts it lists from the "uid" argument.
        allStatus.setArguments(bundle);
        // The child fragment manager ties the page's lifetime to this fragment, not to the
        // activity's pager.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return allStatus;
            }

            @Override
            public int getCount() {
                // One page: position is always 0, so getItem ignores it.
                return 1;
            }
        });
    }

    /**
     * current 1: only the totals are taken from the answer. Offline or on failure they stay as
     * they are.
     */
    private void getUserDetails(String uid) {
        if (UserStatus.isNetworkConnected(context)) {
            // The second argument is 1; the totals are read from the response and the other
            // UserDetail fields are ignored here.
            movieService.userDetails(uid, 1).enqueue(new Callback<UserDetail>() {
                @Override
                public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                    UserDetail userDetail = response.body();
                    // An error status or an empty body gives a null body; returning keeps the
                    // layout's placeholder totals.
                    if (userDetail == null) {
                        return;
                    }
                    // Appending "" turns the numbers into text, e.g. 12 posts shows "12".
                    totalpost.setText(userDetail.getTotal_posts() + "");
                    totallikes.setText(userDetail.getTotal_like() + "");
                    totalshares.setText(userDetail.getTotal_share() + "");
                }

                @Override
                public void onFailure(Call<UserDetail> call, Throwable t) {
                }
            });
        }
    }
}
