package com.fenvetra.marathivideostatus;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.ServerSetting;
import standin.server.StandInServer;

import static org.junit.Assert.fail;

/**
 * Gives each test a fresh stand-in server, with videostatus.server pointing at it, and waits for
 * the app's background work (HTTP calls, timers) while running the main looper.
 */
public class ServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0, new File("stubs/server-data"));
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    /** The server's answer to a path such as "/videostatus/catvideo.php?page=1&cat=1". */
    public String get(String path) throws IOException {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("condition not met within 10 s");
    }

    /** Lets timers, background calls and the main looper run for about the given time. */
    public static void settle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
