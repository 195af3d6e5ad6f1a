// Stand-in for AppCompat's AlertDialog (shrunk name b.b.a.m_2) over android.app.AlertDialog; its
// builder m_2.a_2 keeps the settings in the fields of `a` (shrunk AlertParams) and a() builds it.
package b.b.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class m_2 extends AlertDialog {
    protected m_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final Params a;

        public a_2(Context context) {
            a = new Params(context);
        }

        public m_2 a() {
            Params p = a;
            m_2 dialog = new m_2(p.mContext);
            dialog.setTitle(p.f);
            if (p.c != 0) dialog.setIcon(p.c);
            View view = p.z;
            if (view == null && p.y != 0) view = LayoutInflater.from(p.mContext).inflate(p.y, null);
            if (view != null) dialog.setView(view);
            if (p.i != null) dialog.setButton(BUTTON_POSITIVE, p.i, p.k);
            if (p.l != null) dialog.setButton(BUTTON_NEGATIVE, p.l, p.n);
            dialog.setCancelable(p.r);
            if (p.r) dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /** c icon, f title, z view (or y its layout), E spacing given (only false is used: default spacing),
     *  i/k positive text and listener, l/n negative text and listener, r cancelable. */
    public static class Params {
        final Context mContext;
        public int c;
        public CharSequence f;
        public View z;
        public int y;
        public boolean E;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public boolean r = true;

        Params(Context context) {
            mContext = context;
        }
    }
}
