package c.n.a.a.a;

/** Stand-in for Matisse's Glide image engine; the stand-in picker lists names and loads no thumbnails. */
public class a_2 {
}
