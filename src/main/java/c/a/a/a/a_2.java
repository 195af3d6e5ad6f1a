package c.a.a.a;

import android.content.Context;
import android.widget.TextView;

/**
 * Helpers the shrinker outlined from the app's own code: string building and a text colour.
 */
public final class a_2 {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }

    public static String a(String s, int i) {
        return s + i;
    }

    public static String a(String s, String t) {
        return s + t;
    }

    /**
     * Sets the colour resource colourRes on the text of textView.
     */
    public static void a(Context context, int colourRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colourRes));
    }
}
