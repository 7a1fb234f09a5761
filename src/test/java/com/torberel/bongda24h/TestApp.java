package com.torberel.bongda24h;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.apiimps.APIService;

import org.robolectric.Robolectric;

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
        asOnDevice();
        ReplacementServer server = ReplacementServer.start(0);
        pointAt("http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * As on a device: Picasso's provider is created with the app, and Retrofit, finding a Dalvik VM,
     * hands its callbacks to the main thread (on the JVM it calls them on OkHttp's threads). Retrofit
     * picks its platform once, so this runs before any test touches it.
     */
    public static void asOnDevice() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torberel.bongda24h.com.squareup.picasso");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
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
