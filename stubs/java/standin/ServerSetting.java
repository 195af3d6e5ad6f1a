package standin;

import java.net.URI;

/**
 * Stand-in part (not a library): the one rule that points the app at this machine. When the system
 * property {@code videostatus.server} is set (e.g. {@code http://127.0.0.1:8080}), a request for
 * any host ending in {@code .example} goes to that address instead, path and query kept. The
 * replacements in stubs/ that make HTTP requests, and for the app's Retrofit calls the tests'
 * ShadowRetrofitBuilder, pass each URL through {@link #rewrite(String)}.
 */
public final class ServerSetting {

    public static final String PROPERTY = "videostatus.server";

    private ServerSetting() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        try {
            URI uri = URI.create(url);
            if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
                return url;
            }
            String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
            String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                rest += "?" + uri.getRawQuery();
            }
            return base + rest;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
