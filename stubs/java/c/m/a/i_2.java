package c.m.a;

import android.os.Bundle;

/** Stand-in for uCrop's UCrop builder: a is its options bundle (read by UCropActivity from the intent). */
public class i_2 {
    public final Bundle a = new Bundle();
}
