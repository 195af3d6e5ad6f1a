package c.c.a.h.b;

/** Stand-in for Glide's DrawableCrossFadeFactory: the cross-fade's duration and whether the placeholder fades too. */
public class a_2 {
    public final int duration;
    public final boolean crossFadeEnabled;

    public a_2(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }
}
