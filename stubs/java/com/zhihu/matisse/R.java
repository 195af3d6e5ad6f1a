package com.zhihu.matisse;

/** Stand-in for Matisse's R: its picker theme, here a platform theme. */
public final class R {
    public static final class style {
        public static final int Matisse_Zhihu = android.R.style.Theme_Material_Light;
    }
}
