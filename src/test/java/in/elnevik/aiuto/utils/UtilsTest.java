/*
 * Checks how Preferences decides on two panes from screen size and the orientation preference. It
 * also checks how applyActivityPreferences maps theme, orientation, fullscreen and backlight
 * settings onto an activity. The rest covers CategoryHelper lookups by id and the billing network
 * check. Each test writes preferences through the application context, and the activities read
 * those values later.
 */
package in.elnevik.aiuto.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.WindowManager.LayoutParams;

import com.android.vending.billing.BillingHelperMethods;

import in.nishitp.aiuto.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    Preferences preferences = new Preferences(ctx);

    @Test
    public void twoPanesOnNormalScreenOnlyWithOrientation4() {
        // On a normal screen two panes start off. Orientation 4 turns them on and orientation 2
        // turns them off again.
        assertFalse(preferences.getTwoPaneLayoutPreference());
        preferences.setOrientationPreference(4);
        assertTrue(preferences.getTwoPaneLayoutPreference());
        preferences.setOrientationPreference(2);
        assertFalse(preferences.getTwoPaneLayoutPreference());
    }

    @Test
    @Config(qualifiers = "large")
    public void twoPanesOnLargeScreenFollowStoredChoice() {
        // On a large screen two panes start on and a stored false is respected. With orientation
        // 3, a stored true still gives false.
        assertTrue(preferences.getTwoPaneLayoutPreference());
        preferences.setTwoPaneLayoutPreference(false);
        assertFalse(preferences.getTwoPaneLayoutPreference());
        preferences.setOrientationPreference(3);
        preferences.setTwoPaneLayoutPreference(true);
        assertFalse(preferences.getTwoPaneLayoutPreference());
    }

    @Test
    public void applyActivityPreferencesSetsThemeOrientationAndFlags() {
        // Built but not created, so the preferences are applied before onCreate, as the app's
        // activities do.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        preferences.applyActivityPreferences(activity);
        // Defaults: light theme, unspecified orientation, no fullscreen, and the screen kept on.
        assertEquals(R.style.Theme_Light, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & LayoutParams.FLAG_FULLSCREEN);
        assertNotEquals(0, flags & LayoutParams.FLAG_KEEP_SCREEN_ON);

        preferences.setThemePreference(1);
        preferences.setOrientationPreference(2);
        preferences.setFullscreenPreference(true);
        preferences.setBacklightOnPreference(false);
        activity = Robolectric.buildActivity(Activity.class).get();
        // Theme 1 with true as the second argument selects the dark navigation-drawer style;
        // orientation 2 gives portrait.
        preferences.applyActivityPreferences(activity, true);
        assertEquals(R.style.Theme_Dark_NavigationDrawer, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, flags & LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    @Config(qualifiers = "large")
    public void orientation0ForcesLandscapeOnlyWithTwoPanes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        preferences.applyActivityPreferences(activity);
        // On a large screen, with the defaults that turn two panes on, the default orientation
        // value requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void categoryHelperLooksUpById() {
        // "loops" is a program category and "keywords" a reference one. An unknown or null id
        // gives -1 and null names.
        assertEquals(CategoryHelper.TYPE_PROGRAM, CategoryHelper.categoryType(ctx, "loops"));
        assertEquals(CategoryHelper.TYPE_REFERENCE, CategoryHelper.categoryType(ctx, "keywords"));
        assertEquals("Loop Programs", CategoryHelper.getLongCategoryName(ctx, "loops"));
        assertEquals("Loops", CategoryHelper.getShortCategoryName(ctx, "loops"));
        assertEquals(-1, CategoryHelper.categoryType(ctx, "nothing"));
        assertEquals(-1, CategoryHelper.categoryType(ctx, null));
        assertNull(CategoryHelper.getLongCategoryName(ctx, "nothing"));
        assertNull(CategoryHelper.getShortCategoryName(ctx, "nothing"));
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        // The emulated device starts with an active network; clearing it makes the check return
        // false.
        assertTrue(BillingHelperMethods.isNetworkAvailable(ctx));
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(BillingHelperMethods.isNetworkAvailable(ctx));
    }
}
