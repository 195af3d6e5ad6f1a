/*
 * Builds a settings screen with a switch that mutes or unmutes push notifications, plus rows that
 * share the app, open its store listing, start an email and open a privacy page. onCreateView
 * inflates the layout and looks up each view. It then brings the switch in line with the stored
 * mute flag from UserStatus. The checked-change listener is attached only after that step, so the
 * initial setChecked call neither fires it nor shows a toast or changes the topic subscription.
 */
package com.fenvetra.marathivideostatus.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.marathivideostatus.utils.ShareUtil;
import com.fenvetra.marathivideostatus.utils.UserStatus;

import es.dmoral.toasty.Toasty;

public class SettingFragment extends RootFragment {

    public View view;
    /**
     * Checked means muted. The stored flag, the Firebase topic subscription and the switch styling
     * are all kept in step through this switch.
     */
    public Switch noti;
    /**
     * Each row only reacts to clicks. rate and review run identical handlers.
     */
    public RelativeLayout share,tuto,review,rate,contact,privacy;

    public SettingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_setting, container, false);

        noti = (Switch)view.findViewById(R.id.noti);
        share = (RelativeLayout)view.findViewById(R.id.share);
        rate = (RelativeLayout)view.findViewById(R.id.rate);
        review = (RelativeLayout)view.findViewById(R.id.feedback);
        privacy = (RelativeLayout)view.findViewById(R.id.privacy);
        contact = (RelativeLayout)view.findViewById(R.id.contact);
        tuto = (RelativeLayout)view.findViewById(R.id.tuto);

        // Restores the switch from the saved flag: red track with the mute thumb when muted, green
        // with the unmute thumb otherwise. setTrackTintList exists only from API 23 (M), so older
        // devices keep the default track colour and change only the thumb.
        if(UserStatus.getMute(getContext())){
            noti.setChecked(true);
            noti.setThumbDrawable(getResources().getDrawable(R.drawable.mutedrawble));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                noti.setTrackTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_red_light)));

            }
        }else{
            noti.setChecked(false);
            noti.setThumbDrawable(getResources().getDrawable(R.drawable.unmutedrawble));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                noti.setTrackTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_green_light)));

            }
        }

        // Runs on every later toggle. It saves the new flag and leaves or joins the "main"
        // messaging topic. It then restyles the switch exactly as the initial setup does and shows
        // a 2000 ms custom toast with an icon and tint matching the new state.
        noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    UserStatus.setMute(true, getContext());
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("main");
                    noti.setThumbDrawable(getResources().getDrawable(R.drawable.mutedrawble));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        noti.setTrackTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_red_light)));

                    }
                    Toasty.custom(getContext(),
                            getResources().getString(R.string.notioff),
                            getResources().getDrawable(R.drawable.mute),
                            getResources().getColor(R.color.colorAccent),

                            2000,
                            true,
                            true).show();

                }else{
                    UserStatus.setMute(false, getContext());
                    FirebaseMessaging.getInstance().subscribeToTopic("main");
                    noti.setThumbDrawable(getResources().getDrawable(R.drawable.unmutedrawble));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        noti.setTrackTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_green_light)));

                    }
                    Toasty.custom(getContext(),
                            getResources().getString(R.string.notion),
                            getResources().getDrawable(R.drawable.unmute),
                            getResources().getColor(android.R.color.holo_green_light),

                            2000,
                            true,
                            true).show();

                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(getContext());

            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market: scheme first. If no installed app can handle it,
                // startActivity throws ActivityNotFoundException and the same package id is opened
                // as a web page instead.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store-listing behaviour as the rate row.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
                // chooser lets the user pick one, with the subject prefilled.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","contact@mail.example", null));
                emailIntent.putExtra(emailIntent.EXTRA_SUBJECT, "About Dnyan App");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy page with a plain ACTION_VIEW intent, with no fallback if
                // nothing handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/Privacy.html"));
                startActivity(intent);
            }
        });

        return view;
    }

}
