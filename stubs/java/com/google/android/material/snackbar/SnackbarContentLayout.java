// Stand-in for Material's SnackbarContentLayout: the message (a TextView with the app's id
// snackbar_text) and the action button, side by side.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    private final TextView mMessage;
    private final Button mAction;

    public SnackbarContentLayout(Context context) {
        this(context, null);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad / 2, pad / 2);
        mMessage = new TextView(context);
        // The id is looked up by name in the app's package, and where the app has no snackbar_text
        // id, getIdentifier gives 0.
        mMessage.setId(getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        mMessage.setTextColor(Color.WHITE);
        addView(mMessage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mAction = new Button(context);
        mAction.setVisibility(View.GONE);
        addView(mAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Button getActionView() {
        return mAction;
    }

    TextView getMessageView() {
        return mMessage;
    }
}
