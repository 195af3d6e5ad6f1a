package c.c.a.h;

/** Stand-in for Glide's RequestOptions (the options live in a_2, BaseRequestOptions). */
public class h_2 extends a_2<h_2> {
    public static h_2 circleCropTransform() {
        return new h_2().circleCrop();
    }
}
