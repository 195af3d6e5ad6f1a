// Stand-in for AndroidVideoCache's HttpProxyCacheServer. No local caching proxy: the URL to play or
// download is the video URL after standin.ServerSetting.rewrite.
package com.danikula.videocache;

import android.content.Context;

import standin.ServerSetting;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return ServerSetting.rewrite(url);
    }
}
