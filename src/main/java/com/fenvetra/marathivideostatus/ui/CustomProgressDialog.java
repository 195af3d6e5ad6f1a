/*
 * Builds its whole content in code with no layout resource: one padded row holding the spinner and
 * then the message.
 */
package com.fenvetra.marathivideostatus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress bar beside a message; it cannot be cancelled by
 * touching outside.
 */
public class CustomProgressDialog extends Dialog {

    public TextView message;

    public CustomProgressDialog(Activity activity, String text) {
        super(activity);
        // Converts 16 dp to pixels, e.g. 32 at density 2.0; the cast drops any fraction.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        message = new TextView(activity);
        // Only left padding, to leave a gap between the spinner and the text.
        message.setPadding(pad, 0, 0, 0);
        message.setText(text);
        layout.addView(message);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
