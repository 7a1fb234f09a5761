/*
 * Runs SplashScreenActivity with the server stopped or the network removed through Robolectric's
 * ConnectivityManager shadow. It checks the message shown, the retry done by the refresh button,
 * and the fallback to cached home data. setUp keeps the original active network so a test can
 * restore it after setting null. next() advances the main looper's clock in 100 ms steps until the
 * splash has started another activity.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import stubserver.ReplacementServer;

/** The splash without the server: its messages, the refresh button, and the cached copy. */
@RunWith(RobolectricTestRunner.class)
public class SplashOfflineTest {
    private ReplacementServer server;
    private Context context;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        // Deleting the database leaves nothing cached, which the first test relies on.
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
        context = RuntimeEnvironment.getApplication();
        connectivity = context.getSystemService(ConnectivityManager.class);
        // Kept so a test can bring the network back after removing it.
        network = connectivity.getActiveNetworkInfo();
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withNothingStoredTheSplashReportsAndRefreshRetries() throws Exception {
        server.stop();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TextView msg = splash.findViewById(R.id.tvMsg);
        assertTrue(msg.isShown());
        assertEquals(context.getString(R.string.msg_not_network), msg.getText().toString());

        // The network is back but the server is not: the registration fails.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.findViewById(R.id.btnRefresh).performClick();
        String error = context.getString(R.string.msg_splash_error_load_data);
        TestApp.waitUntil("the load error", () -> msg.isShown() && error.contentEquals(msg.getText()));

        // Reassigned so tearDown stops the restarted server; only this server's writes are counted
        // below.
        server = TestApp.startServer();
        splash.findViewById(R.id.btnRefresh).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(1, server.writes("getAccount").size());
    }

    @Test
    public void withACachedCopyTheSplashOpensMainWithoutTheServer() throws Exception {
        // A first run against the live server fills the cache the later runs fall back to.
        next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        server.stop();

        // The server does not answer: the failed call falls back to the cache.
        assertCachedHome(next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
        // No network: the cache is read without a call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertCachedHome(next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
    }

    private static void assertCachedHome(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The home data travels as JSON in the intent extra, so it is parsed back with Gson.
        HomeData home = new Gson().fromJson(intent.getStringExtra(Constant.Extra_HomeData), HomeData.class);
        assertEquals("Tin nóng", home.getMenus().get(0).getCategoryName());
        assertEquals("Trực tiếp Liverpool - Arsenal: Cuộc đua ngôi đầu nóng lên",
                home.getHotNewsCate().getArticleList().get(0).getArticleTitle());
    }

    /** Waits (the looper's clock running, for the splash's 2 s hold) for the screen it starts. */
    private static Intent next(Activity activity) throws Exception {
        TestApp.waitUntil("the next screen", () -> {
            // Each check advances the clock 100 ms, so the 2 s hold passes after about twenty
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // peekNextStartedActivity leaves the intent in place, so this call still returns it.
        return shadowOf(activity).getNextStartedActivity();
    }
}
