// The app's Volley singleton: one Volley 1.2.1 request queue whose URLs pass
// standin.ServerSetting.rewrite (the videostatus.server setting).
package com.fenvetra.marathivideostatus.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import standin.ServerSetting;

public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue queue;

    private RequestManager(Context context) {
        // A queue made with its constructor does not run until start() is called; without that
        // call, added requests would never be sent.
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(ServerSetting::rewrite)));
        queue.start();
    }

    public static synchronized RequestManager getInstance(Context context) {
        // Keeps the application context so the singleton never holds an activity a caller passes
        // in; the first caller's context sets up the queue and later ones are ignored.
        if (instance == null) instance = new RequestManager(context.getApplicationContext());
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Returns at once; Volley delivers the response to the request's listeners on the main
        // thread.
        queue.add(request);
    }
}
