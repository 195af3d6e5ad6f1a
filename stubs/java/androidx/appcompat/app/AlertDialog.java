// Stand-in for AppCompat's AlertDialog over android.app.AlertDialog; its Builder keeps the settings
// (icon, title, view, positive and negative button, cancelable) and create() builds the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * This stub extends the platform android.app.AlertDialog, whereas AppCompat's AlertDialog extends
 * AppCompatDialog, so dialogs built here are platform alert dialogs.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mIconId;
        private CharSequence mTitle;
        private View mView;
        private CharSequence mPositiveButtonText;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.setTitle(mTitle);
            if (mIconId != 0) dialog.setIcon(mIconId);
            if (mView != null) dialog.setView(mView);
            if (mPositiveButtonText != null) dialog.setButton(BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            if (mNegativeButtonText != null) dialog.setButton(BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
