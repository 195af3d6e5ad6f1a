// Stand-in for AndroidX's ContextCompat under its shrunk name b.h.b.a_2: a(context, colourRes) is
// the colour, a(context, permission) the permission check (PERMISSION_GRANTED or _DENIED).
package b.h.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    public static int a(Context context, int id) {
        return getColor(context, id);
    }

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
