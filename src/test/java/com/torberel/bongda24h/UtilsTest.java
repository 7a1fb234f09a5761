/*
 * Checks what Utils reads from preferences before anything is stored, and that each setter's value
 * is read back through the matching getter. The theme test also checks that a theme change
 * finishes the current activity and starts the same screen again. The last test pins the text form
 * of MD5Hash.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.PreferenceUtility;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Utils' values kept in preferences, as the screens read and write them.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JUnit creates a new instance for each test, so this is the application Robolectric set up
     * for that test. Its preferences start empty, which is what the default assertions rely on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void customerIdIsZeroUntilTheAccountIsCreated() {
        assertEquals(0, Utils.getCustomerId(context));
        Utils.setCustomerId(context, 4711);
        assertEquals(4711, Utils.getCustomerId(context));
    }

    @Test
    public void deviceIdIsTheDefaultUntilTheSplashScreenStoresOne() {
        assertEquals(Constant.data_cache_DeviceID_default, Utils.getDeviceId(context));
        // SplashScreenActivity stores the registered device id this way.
        PreferenceUtility.writeString(context, Constant.data_cache_DeviceID, "3f2a-uuid");
        assertEquals("3f2a-uuid", Utils.getDeviceId(context));
    }

    @Test
    public void changeToThemeStoresTheThemeAndRestartsTheScreen() {
        // This is read before the change so that the test shows the stored value moving away from
        // the default.
        assertEquals(Constant.THEME_BD24H_NORMAL, Utils.getThemeTypeId(context));
        // setup() drives a plain Activity through create, start and resume, so that both finishing
        // and restarting can be observed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Utils.changeToTheme(activity, Constant.THEME_BD24H_DARK);

        assertEquals(Constant.THEME_BD24H_DARK, Utils.getThemeTypeId(context));
        assertEquals(true, activity.isFinishing());
        // This is the intent the activity started. Its component names the same Activity class,
        // which shows the screen restarts itself.
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void fontSizeIsSixteenUntilTheReaderPicksAnother() {
        assertEquals(Constant.FontSize_Aticle, Utils.getFontSize(context));
        Utils.setFontSize(context, 20);
        assertEquals(20, Utils.getFontSize(context));
    }

    @Test
    public void md5HashIsLowerCaseHex() {
        // This is the well-known MD5 of "abc", written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.MD5Hash("abc"));
    }
}
