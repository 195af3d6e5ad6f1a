package c.c.a;

/** Stand-in for Glide's TransitionOptions: field a is the transition factory. */
public abstract class o {
    public c.c.a.h.b.a_2 a;
}
