// Stand-in for Material's BottomSheetDialogFragment: a fragment shown as a dialog whose content sits
// in a sheet at the bottom of a CoordinatorLayout (the sheet's LayoutParams carry its
// BottomSheetBehavior). show() adds it to a fragment manager, which builds the dialog and calls
// setupDialog; the dialog shows on onStart, hides on onStop, and dismiss() (or Back, a tap outside,
// STATE_HIDDEN) removes the fragment.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BottomSheetDialogFragment extends Fragment {
    private Dialog mDialog;
    private FragmentManager mShownIn;
    private boolean mDismissed;

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownIn = manager;
        manager.beginTransaction().add(this, tag).commit();
    }

    /** Called once the dialog exists; the fragment sets its content here. */
    public void setupDialog(Dialog dialog, int style) {
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        mShownIn.beginTransaction().remove(this).commit();
    }

    @Override
    protected void performCreateView(ViewGroup container) {
        mDialog = new SheetDialog(getContext());
        mDialog.setOnDismissListener(d -> dismiss());
        setupDialog(mDialog, 0);
        super.performCreateView(null);
        if (getView() != null) mDialog.setContentView(getView());
    }

    @Override
    protected void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) mDialog.dismiss();
        mDialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    /** The dialog: a CoordinatorLayout filling the window, the sheet at its bottom; a tap outside the sheet cancels. */
    static class SheetDialog extends Dialog {
        private boolean mCancelable = true;

        SheetDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void setCancelable(boolean flag) {
            super.setCancelable(flag);
            mCancelable = flag;
        }

        @Override
        public void setContentView(View view) {
            CoordinatorLayout root = new CoordinatorLayout(getContext());
            FrameLayout sheet = new FrameLayout(getContext());
            BottomSheetBehavior<FrameLayout> behavior = new BottomSheetBehavior<>();
            behavior.mSheet = sheet;
            behavior.mOnHidden = this::cancel;
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.setBehavior(behavior);
            root.addView(sheet, lp);
            sheet.addView(view);
            sheet.setClickable(true);
            root.setOnClickListener(v -> {
                if (mCancelable) cancel();
            });
            super.setContentView(root);
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
