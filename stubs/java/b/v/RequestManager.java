// Stand-in for the app's Volley singleton (b.v.RequestManager; b.v.S.d(Context) gives the same one): one
// Volley 1.2.1 request queue whose URLs pass standin.ServerSetting.rewrite.
package b.v;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import c.a.b.l_2;
import standin.ServerSetting;

public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue queue;

    private RequestManager(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(ServerSetting::rewrite)));
        queue.start();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) instance = new RequestManager(context.getApplicationContext());
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }

    /** addToRequestQueue, for c.a.b.l_2 requests */
    public void a(l_2<?> request) {
        queue.add((Request<?>) request);
    }
}
