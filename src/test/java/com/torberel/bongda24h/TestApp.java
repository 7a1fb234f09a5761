package com.torberel.bongda24h;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.apiimps.APIService;

import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * What the tests share: the replacement server on a loopback port, the app pointed at it through the
 * public static fields the code already has, and a bounded wait that idles the main looper while the
 * app's AsyncTasks and Retrofit calls run on their own threads.
 */
public final class TestApp {
    private TestApp() {
    }

    public static ReplacementServer startServer() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        pointAt("http://127.0.0.1:" + server.port());
        return server;
    }

    public static void pointAt(String host) {
        Constant.defaultHostDomain = host;
        Constant.servicePath = Constant.defaultHostDomain + Constant.serviceName;
        APIService.baseUrl = host + "/";
        APIService.baseUrl2 = Constant.servicePath;
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean done;
            try {
                done = condition.call();
            } catch (RuntimeException e) {
                done = false;
            }
            if (done != null && done) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
