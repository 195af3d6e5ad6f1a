package com.fenvetra.marathivideostatus.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * String building and a text colour, shared by the app's screens.
 */
public final class TextUtil {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String s, int i) {
        return s + i;
    }

    public static String concat(String s, String t) {
        return s + t;
    }

    /**
     * Sets the colour resource colourRes on the text of textView.
     */
    public static void setTextColor(Context context, int colourRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colourRes));
    }
}
