// Stand-in for AndroidVideoCache's HttpProxyCacheServer under the name c.e.a.ProxyServer.
package c.e.a;

public interface ProxyServer {
    String getProxyUrl(String url);
}
