package c.c.a.h.b;

/** Stand-in for Glide's Transition (the stand-in hands targets none: null). */
public interface d_2<R> {
}
