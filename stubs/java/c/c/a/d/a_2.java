package c.c.a.d;

/** Stand-in for Glide's DataSource: where a loaded resource came from. */
public enum a_2 {
    LOCAL, REMOTE, MEMORY_CACHE
}
