// Stand-in for AndroidVideoCache's HttpProxyCacheServer under the name c.e.a.ProxyCacheServer.
package c.e.a;

public interface ProxyCacheServer extends f_2 {
}
