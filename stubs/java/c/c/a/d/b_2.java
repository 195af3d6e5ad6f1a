package c.c.a.d;

/** Stand-in for Glide's DecodeFormat: the bitmap config the loader decodes to. */
public enum b_2 {
    PREFER_ARGB_8888, PREFER_RGB_565
}
