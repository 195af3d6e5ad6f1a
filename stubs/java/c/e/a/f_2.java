// Stand-in for AndroidVideoCache's HttpProxyCacheServer (shrunk name c.e.a.f_2): c(url) gives the URL to play.
package c.e.a;

public interface f_2 {
    String c(String url);
}
