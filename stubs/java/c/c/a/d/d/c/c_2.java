package c.c.a.d.d.c;

/** Stand-in for Glide's DrawableTransitionOptions. */
public class c_2 extends c.c.a.o {
}
