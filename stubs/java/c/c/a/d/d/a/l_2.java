package c.c.a.d.d.a;

/** Stand-in for Glide's DownsampleStrategy: the scale from the source size to the target size. */
public interface l_2 {
    float a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
