package c.c.a;

/** Stand-in for Glide's Priority: loads of a lower level run first (NORMAL is 2). */
public class i_2 {
    public static final i_2 HIGH = new i_2(1);
    public final int level;

    protected i_2(int level) {
        this.level = level;
    }
}
