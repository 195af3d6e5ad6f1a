// Stand-in for AndroidVideoCache's HttpProxyCacheServer; also a c.e.a.f_2, ProxyCacheServer and ProxyServer.
// No local caching proxy: the URL to play or download is the video URL after standin.ServerSetting.rewrite.
package com.danikula.videocache;

import android.content.Context;

import c.e.a.ProxyCacheServer;
import c.e.a.ProxyServer;
import standin.ServerSetting;

public class HttpProxyCacheServer implements ProxyCacheServer, ProxyServer {
    public HttpProxyCacheServer(Context context) {
    }

    @Override
    public String c(String url) {
        return getProxyUrl(url);
    }

    @Override
    public String getProxyUrl(String url) {
        return ServerSetting.rewrite(url);
    }
}
