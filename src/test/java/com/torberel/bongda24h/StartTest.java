package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torberel.bongda24h.ObjectSQLite.CategoryDatas;
import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.MenusView;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The start (README): the launcher's activity of the manifest is opened against the replacement server
 * and the started activities are followed until the main screen shows its news tab. Prints the texts
 * on each screen and saves it as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest {
    /** Article 1003 of the server's data: the newest hot article, first on the news tab. */
    private static final String LIVE_ARTICLE = "Trực tiếp Liverpool - Arsenal: Cuộc đua ngôi đầu nóng lên";
    private ReplacementServer server;
    private int screens;

    @Before
    public void setUp() throws Exception {
        new File("data/data/com.torberel.bongda24h/bongda24h.db").delete();
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = launch(context, true);

        // The first launch registered a fresh device id, kept with the new customer id the server gave.
        assertEquals(1, server.writes("getAccount").size());
        assertEquals(Utils.getDeviceId(context), server.writes("getAccount").get(0).getAsString());
        assertEquals(5002, Utils.getCustomerId(context));
        // Home data is cached and the server's menu is the stored category order.
        HomeData cached = new Gson().fromJson(new CategoryDatas().getCategoryDatasById(context,
                Constant.CategoryDataId_HomeData).getData(), HomeData.class);
        assertEquals("Tin nóng", cached.getMenus().get(0).getCategoryName());
        List<String> order = new ArrayList<>();
        for (MenusView menu : new CategoryOrders().getMenusViewLocal(context)) {
            order.add(menu.getCategoryName());
        }
        assertEquals(10, order.size());
        assertEquals("Bóng đá Anh", order.get(2));
        // The main screen shows the categories as tabs and the home articles.
        List<String> texts = texts(main);
        assertTrue(texts.contains("Bóng đá Anh"));
        assertTrue(texts.contains(LIVE_ARTICLE));

        // A second launch reuses the stored customer id: no second registration.
        launch(context, false);
        assertEquals(1, server.writes("getAccount").size());
        assertEquals(5002, Utils.getCustomerId(context));
    }

    /** Opens the launcher activity and follows the started activities to MainActivity's news tab. */
    private MainActivity launch(Context context, boolean show) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", intent);
        while (true) {
            final Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (activity instanceof MainActivity) {
                TestApp.waitUntil("the home articles", () -> texts(activity).contains(LIVE_ARTICLE));
                show(activity, show);
                return (MainActivity) activity;
            }
            show(activity, show);
            TestApp.waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void show(Activity activity, boolean show) throws Exception {
        if (!show) {
            return;
        }
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== " + name);
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
        // Lets the frames due run, so the screen is laid out with its data before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("../screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
