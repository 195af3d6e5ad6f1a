package c.g.b.c.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's InterstitialAd (shrunk name). No ad is ever requested or loaded, so
 * a() (isLoaded) stays false and nothing is shown.
 */
public class h_2 {
    public final Loader a = new Loader();

    public h_2(Context context) {
    }

    /** setAdUnitId: not needed, no ad is requested. */
    public void a(String adUnitId) {
    }

    /** isLoaded. */
    public boolean a() {
        return false;
    }

    /** The ad's loader: a(request) loads (requests nothing), c() shows (nothing loaded). */
    public static class Loader {
        public void a(Bundle request) {
        }

        public void c() {
        }
    }
}
