/*
 * Exercises the app's HTTP clients against the test server. RetrofitManager's live and cached
 * Retrofit instances answer from a response cache once the server is gone, and clean() replaces
 * the clients and empties that cache. MovieApi returns one shared client whose request and body
 * lines reach the okhttp3.OkHttpClient logger. run turns an asynchronous Retrofit call into a
 * returned value by polling the main looper.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvetra.marathivideostatus.api.MovieApi;
import com.fenvetra.marathivideostatus.api.MovieService;
import com.fenvetra.marathivideostatus.api.RetrofitManager;
import com.fenvetra.marathivideostatus.models.AllMainStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP clients: RetrofitManager's live and cached services, its clean(), and MovieApi's logging client. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Passed to each RetrofitManager and used to switch the active network off.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    /** Runs the call; its response, or the failure. */
    static Object run(Call<AllMainStatus> call) {
        // Holds the Response or the Throwable; null means no callback has run yet.
        AtomicReference<Object> out = new AtomicReference<>();
        // On Android, Retrofit delivers callbacks on the main thread, so waitFor must run the main
        // looper for out to be set.
        call.enqueue(new Callback<AllMainStatus>() {
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                out.set(response);
            }

            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                out.set(t);
            }
        });
        ServerRule.waitFor(() -> out.get() != null);
        return out.get();
    }

    private static MovieService live(RetrofitManager m) {
        return m.getRetrofit().create(MovieService.class);
    }

    private static MovieService cached(RetrofitManager m) {
        return m.getCachedRetrofit().create(MovieService.class);
    }

    @Test
    public void liveServiceAnswersAndCachedOneAnswersFromCacheWhenServerIsGone() {
        RetrofitManager m = new RetrofitManager(c);
        Response<?> live = (Response<?>) run(live(m).getSelectedCategory(1, 1));
        assertEquals(6, ((AllMainStatus) live.body()).getTotal_posts());
        // online, the answer is marked stale at once, so the live service asks the server again
        assertEquals("max-age=0", live.raw().header("Cache-Control"));

        // With the server down, the cached service must answer from the stored response while the
        // live one fails.
        server.server.stop();
        Response<?> cached = (Response<?>) run(cached(m).getSelectedCategory(1, 1));
        // cacheResponse is non-null only when OkHttp served the answer from its cache.
        assertNotNull(cached.raw().cacheResponse());
        assertEquals(11, ((AllMainStatus) cached.body()).getResults().get(0).getId());
        assertTrue(run(live(m).getSelectedCategory(1, 1)) instanceof Throwable);

        // offline, the live service too takes the cached answer
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh manager still reads the answer stored earlier, so the cache outlives a single
        // instance.
        assertEquals(6, ((AllMainStatus) ((Response<?>) run(live(new RetrofitManager(c)).getSelectedCategory(1, 1))).body()).getTotal_posts());
    }

    @Test
    public void cleanDropsClientsAndCache() {
        RetrofitManager m = new RetrofitManager(c);
        run(live(m).getSelectedCategory(1, 1));
        Retrofit before = m.getRetrofit();
        // After clean() a new Retrofit is returned and nothing is cached, so with the server gone
        // the cached service fails too.
        m.clean();
        assertNotSame(before, m.getRetrofit());
        server.server.stop();
        assertTrue(run(cached(m).getSelectedCategory(1, 1)) instanceof Throwable);
    }

    @Test
    public void movieApiClientLogsItsCallsToTheServer() {
        List<String> lines = new ArrayList<>();
        // The test expects the logging client's lines on this java.util.logging logger; a handler
        // on it collects each message.
        Logger log = Logger.getLogger("okhttp3.OkHttpClient");
        Handler h = new Handler() {
            public void publish(LogRecord r) {
                lines.add(r.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        log.addHandler(h);
        try {
            // Two calls return the same instance, so the client is built once and kept.
            assertSame(MovieApi.getClient(), MovieApi.getClient());
            Response<?> r = (Response<?>) run(MovieApi.getClient().create(MovieService.class).getVideo(3));
            assertEquals(11, ((AllMainStatus) r.body()).getTotal_posts());
            // The request line carries the full URL, so the client must point at this test's
            // server.
            assertTrue(lines.contains("--> GET " + server.server.url() + "/videostatus/videonew.php?page=3"));
            // The response body is logged too: the JSON appears among the lines.
            assertTrue(lines.stream().anyMatch(l -> l.contains("\"total_posts\":11")));
        } finally {
            // The logger is global, so the handler is removed even when an assertion fails, to
            // stop it collecting in later tests.
            log.removeHandler(h);
        }
    }
}
