// Stand-in for Toasty (es.dmoral.toasty.Toasty): toasts with the text on a coloured frame, with the
// icon if asked.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Platform drawables stand in for Toasty's own error and success icons.
        return custom(context, message, context.getDrawable(android.R.drawable.ic_delete), 0xFFD50000, duration, withIcon, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, context.getDrawable(android.R.drawable.checkbox_on_background), 0xFF388E3C, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int duration,
            boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(2 * pad, pad, 2 * pad, pad);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(2 * pad);
        frame.setColor(shouldTint ? tintColor : Color.DKGRAY);
        layout.setBackground(frame);
        if (withIcon && icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            layout.addView(image, new LinearLayout.LayoutParams(2 * pad, 2 * pad));
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPaddingRelative(layout.getChildCount() > 0 ? pad : 0, 0, 0, 0);
        layout.addView(text);
        toast.setView(layout);
        return toast;
    }
}
