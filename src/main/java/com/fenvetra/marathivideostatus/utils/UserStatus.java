/*
 * Reads and writes small app settings in private SharedPreferences files, each setter and getter
 * pair naming its own file and key, so the two must agree for a value to round-trip. Setters use
 * commit, which writes before returning; its success flag is ignored. Getters fall back to fixed
 * defaults when a key was never written, and getConfig rebuilds an AppConfig from the seven fields
 * setConfig writes, which is where ShareUtil gets its share string. isNetworkConnected is a
 * separate connectivity check that touches no preferences.
 */
package com.fenvetra.marathivideostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.fenvetra.marathivideostatus.pojo.AppConfig;

public class UserStatus {

    /**
     * Reassigned by every method to the file it opens, so its value depends on which call ran last
     * and is not tied to any one setting.
     */
    public static SharedPreferences sp;

    public static void setUserStatus(boolean b, Context context) {
        // Mode 0 is Context.MODE_PRIVATE, used by every file here; the same name opens the same
        // file, so the matching getter sees the value.
        sp = context.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("skip", b);
        editor.commit();
    }

    public static void setRateStatus(boolean b, Context context) {
        sp = context.getSharedPreferences("rate", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("done", b);
        editor.commit();


    }


    public static void setFCMID(String b, Context context) {
        sp = context.getSharedPreferences("FCM", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fcmid", b);
        editor.commit();

    }
    public static void setLang(int language, Context context) {
        sp = context.getSharedPreferences("language", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("lang", language);
        editor.commit();

    }
    public static void setLineVideo(int line, Context context){
        sp = context.getSharedPreferences("videolines", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("videoline", line);
        editor.commit();

    }

    public static void setLineStatus(int line, Context context){
        sp = context.getSharedPreferences("statuslines", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("statusline", line);
        editor.commit();

    }

    public static void setFirstVFTuto(Context context) {
        // The First file is shared by five keys, firstvf, firstvfi, firstcat, firstmain and first,
        // which sit side by side without clashing.
        sp = context.getSharedPreferences("First", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Tutorial markers store 1 once seen; their getters default to 0, so 0 means not yet
        // shown.
        editor.putInt("firstvf", 1);
        editor.commit();

    }

    public static void setFirstVFITuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstvfi", 1);
        editor.commit();

    }
    public static void setFirstCatTuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstcat", 1);
        editor.commit();

    }
    public static void setFirstMainTuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstmain", 1);
        editor.commit();

    }

    public static void setFirstMute(Context context) {
        sp = context.getSharedPreferences("FirstMute", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("firstmainmute", 1);
        editor.commit();

    }

    /**
     * firstmainmute lives alone in the FirstMute file, not in First, and reads 0 until
     * setFirstMute stores 1.
     */
    public static int getFirstMute(Context context) {
        sp = context.getSharedPreferences("FirstMute", 0);
        return  sp.getInt("firstmainmute", 0);

    }

    public static void setMute(boolean b, Context context){
        sp = context.getSharedPreferences("notimute", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("mute", b);
        editor.commit();
    }

    /**
     * Unlike the tutorial markers, first starts at 1 by getFirst's default and this writes 0, so
     * it reads 1 until this is called once.
     */
    public static void setFirst(Context context) {
        sp = context.getSharedPreferences("First", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("first", 0);
        editor.commit();

    }



    public static void setDay(int b, Context context) {
        sp = context.getSharedPreferences("date", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("day", b);
        editor.commit();


    }

    /**
     * The splash file's image key is separate from the image key setConfig writes in the config
     * file, despite the same key name.
     */
    public static void setMainImage(String b, Context context) {
        sp = context.getSharedPreferences("splash", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("image", b);
        editor.commit();

    }

    /**
     * Writes all seven AppConfig fields in one commit, so getConfig returns them together; a null
     * string from b makes putString remove that key, so getConfig then falls back to that field's
     * default.
     */
    public static void setConfig(AppConfig b, Context context) {
        sp = context.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("update", b.getUpdate());
        editor.putString("image", b.getImage());
        editor.putString("poststring", b.getPoststring());
        editor.putString("sharestring", b.getSharestring());
        editor.putString("updatestring", b.getUpdatestring());
        editor.putString("adimage", b.getAdimage());
        editor.putString("adurl", b.getAdurl());
        editor.commit();
    }

    public static void setLine(int line, Context context) {
        sp = context.getSharedPreferences("lines", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("line", line);
        editor.commit();

    }

    public static boolean getUserStatus(Context context) {
        sp = context.getSharedPreferences("user", 0);
        // skip and done default to false, so both flags read false on a fresh install.
        return sp.getBoolean("skip", false);
    }

    public static boolean getRateStatus(Context context) {
        sp = context.getSharedPreferences("rate", 0);
        return sp.getBoolean("done", false);
    }


    public static String getFCMID(Context context) {
        sp = context.getSharedPreferences("FCM", 0);
        return sp.getString("fcmid", "");
    }

    public static int getLang(Context context) {
        sp = context.getSharedPreferences("language", 0);
        // Language defaults to 3 before any setLang call.
        return sp.getInt("lang", 3);
    }


    public static int getLineVideo(Context context) {
        sp = context.getSharedPreferences("videolines", 0);
        // The line counts for videos, statuses and the general list each default to 1 and live in
        // separate files.
        return sp.getInt("videoline", 1);
    }

    public static int getLineStatus(Context context) {
        sp = context.getSharedPreferences("statuslines", 0);
        return sp.getInt("statusline", 1);
    }


    public static int getFirstVFITuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        return sp.getInt("firstvfi", 0);
    }

    public static int getFirstVFTuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        return sp.getInt("firstvf", 0);
    }

    public static int getFirstCatTuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        return sp.getInt("firstcat", 0);
    }
    public static int getFirstMainTuto(Context context) {
        sp = context.getSharedPreferences("First", 0);
        return sp.getInt("firstmain", 0);
    }

    public static int getFirst(Context context) {
        sp = context.getSharedPreferences("First", 0);
        return sp.getInt("first", 1);
    }

    public static int getDay(Context context) {
        sp = context.getSharedPreferences("date", 0);
        return sp.getInt("day", 0);
    }

    public static String getMainImage(Context context) {
        sp = context.getSharedPreferences("splash", 0);
        return sp.getString("image", "http://media-host.example/tachan/wish.png");
    }

    public static int getLine(Context context) {
        sp = context.getSharedPreferences("lines", 0);
        return sp.getInt("line", 1);
    }

    /**
     * Each field falls back independently to its default, so a partly written file yields a mix of
     * stored and default values; update defaults to 1.
     */
    public static AppConfig getConfig(Context context) {
        sp = context.getSharedPreferences("config", 0);

        return new AppConfig(sp.getInt("update", 1),
                sp.getString("image", "http://media-host.example/kannada/web/noti.png"),
                sp.getString("poststring", "Share your Mind"),
                sp.getString("sharestring", "Marathi Video Status 2019"),
                sp.getString("updatestring", "Update available for this Application"),
                sp.getString("adimage", "http://ad-host.example/english/web/adfont.png"),
                sp.getString("adurl", "https://play.google.com/store/apps/details?id=com.fenvetra.marathifontconverter"));
    }

    public static boolean getMute(Context context){
        sp = context.getSharedPreferences("notimute", 0);
        return sp.getBoolean("mute", false);
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when the connectivity service reports an active network, false when it reports
        // none.
        return conMgr.getActiveNetworkInfo() != null;
    }


}
