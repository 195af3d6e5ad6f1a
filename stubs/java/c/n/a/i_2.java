package c.n.a;

/** Stand-in for Matisse's R.style: its picker theme, here a platform theme. */
public final class i_2 {
    public static final int Matisse_Zhihu = android.R.style.Theme_Material_Light;
}
