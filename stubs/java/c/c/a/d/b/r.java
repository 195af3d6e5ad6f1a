package c.c.a.d.b;

/** Stand-in for Glide's DiskCacheStrategy (the stand-in loader has no disk cache; the choice is kept with the options). */
public final class r {
    public static final r c_4 = new r();
}
