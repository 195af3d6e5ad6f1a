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

import n.J;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP clients: RetrofitManager's live and cached services, its clean(), and MovieApi's logging client. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Context c = RuntimeEnvironment.getApplication();

    /** Runs the call; its response, or the failure. */
    static Object run(n.d_2<AllMainStatus> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        call.a(new n.f_2<AllMainStatus>() {
            public void onResponse(n.d_2<AllMainStatus> call, J<AllMainStatus> response) {
                out.set(response);
            }

            public void onFailure(n.d_2<AllMainStatus> call, Throwable t) {
                out.set(t);
            }
        });
        ServerRule.waitFor(() -> out.get() != null);
        return out.get();
    }

    private static MovieService live(RetrofitManager m) {
        return m.getRetrofit().a(MovieService.class);
    }

    private static MovieService cached(RetrofitManager m) {
        return m.getCachedRetrofit().a(MovieService.class);
    }

    @Test
    public void liveServiceAnswersAndCachedOneAnswersFromCacheWhenServerIsGone() {
        RetrofitManager m = new RetrofitManager(c);
        J<?> live = (J<?>) run(live(m).getSelectedCategory(1, 1));
        assertEquals(6, ((AllMainStatus) live.b).getTotal_posts());
        // online, the answer is marked stale at once, so the live service asks the server again
        assertEquals("max-age=0", live.a.header("Cache-Control"));

        server.server.stop();
        J<?> cached = (J<?>) run(cached(m).getSelectedCategory(1, 1));
        assertNotNull(cached.a.cacheResponse());
        assertEquals(11, ((AllMainStatus) cached.b).getResults().get(0).getId());
        assertTrue(run(live(m).getSelectedCategory(1, 1)) instanceof Throwable);

        // offline, the live service too takes the cached answer
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(6, ((AllMainStatus) ((J<?>) run(live(new RetrofitManager(c)).getSelectedCategory(1, 1))).b).getTotal_posts());
    }

    @Test
    public void cleanDropsClientsAndCache() {
        RetrofitManager m = new RetrofitManager(c);
        run(live(m).getSelectedCategory(1, 1));
        n.L before = m.getRetrofit();
        m.clean();
        assertNotSame(before, m.getRetrofit());
        server.server.stop();
        assertTrue(run(cached(m).getSelectedCategory(1, 1)) instanceof Throwable);
    }

    @Test
    public void movieApiClientLogsItsCallsToTheServer() {
        List<String> lines = new ArrayList<>();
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
            assertSame(MovieApi.getClient(), MovieApi.getClient());
            J<?> r = (J<?>) run(MovieApi.getClient().a(MovieService.class).getVideo(3));
            assertEquals(11, ((AllMainStatus) r.b).getTotal_posts());
            assertTrue(lines.contains("--> GET " + server.server.url() + "/videostatus/videonew.php?page=3"));
            assertTrue(lines.stream().anyMatch(l -> l.contains("\"total_posts\":11")));
        } finally {
            log.removeHandler(h);
        }
    }
}
