/*
 * Stores like flags in two private SharedPreferences files, "statuslike" for statuses and
 * "videolike" for videos, with matching getters and setters for each. Each file holds a boolean
 * per id under its decimal string and a "like_ids" string that setters extend when an id is liked.
 * Every call reopens its file and assigns it to the shared static sp.
 */
package com.fenvetra.marathivideostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;


public class NewLikeManager {

    /**
     * Overwritten by every method, so after a call it holds whichever of the two files that call
     * used.
     */
    public static SharedPreferences sp;

    public static void setLike(int id, boolean status, Context context) {
        sp = context.getSharedPreferences("statuslike", context.MODE_PRIVATE);
        String ids = sp.getString("like_ids", "");
        SharedPreferences.Editor editor = sp.edit();
        // Written for both true and false, so an unlike clears the flag. The id stays in
        // "like_ids", because that list is only ever extended.
        editor.putBoolean("" + id, status);

        // Only a like extends the list. A comma is put after the existing text when the list is
        // non-empty, and liking the same id again adds it again.
        if (status) {
            if (ids.equals("") || ids.isEmpty()) {
                ids = TextUtil.concat(ids, id);
            } else {
                ids = TextUtil.concat(ids + ",", id);
            }
            editor.putString("like_ids", ids);
            editor.putBoolean("" + id, status);
        }
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded, which is ignored here.
        editor.commit();
    }

    public static void setVideoLike(int id, boolean status, Context context) {
        sp = context.getSharedPreferences("videolike", context.MODE_PRIVATE);
        String ids = sp.getString("like_ids", "");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("" + id, status);

        if (status) {
            if (ids.equals("") || ids.isEmpty()) {
                ids = TextUtil.concat(ids, id);
            } else {
                ids = TextUtil.concat(ids + ",", id);
            }
            editor.putString("like_ids", ids);
            editor.putBoolean("" + id, status);
        }
        editor.commit();
    }

    /**
     * Returns the raw "like_ids" text, which is empty when nothing was liked and may contain ids
     * whose flag is now false.
     */
    public static String getLikeId(Context context) {
        sp = context.getSharedPreferences("statuslike", context.MODE_PRIVATE);
        String ids = sp.getString("like_ids", "");
        return ids;
    }

    public static String getVideoLikeId(Context context) {
        sp = context.getSharedPreferences("videolike", context.MODE_PRIVATE);
        String ids = sp.getString("like_ids", "");
        return ids;
    }

    /**
     * Ids never set read as false.
     */
    public static boolean getLike(Context context, int id) {
        sp = context.getSharedPreferences("statuslike", context.MODE_PRIVATE);
        boolean status = sp.getBoolean("" + id, false);
        return status;
    }

    public static boolean getVideoLike(Context context, int id) {
        sp = context.getSharedPreferences("videolike", context.MODE_PRIVATE);
        boolean status = sp.getBoolean("" + id, false);
        return status;
    }
}
