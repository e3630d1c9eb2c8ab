/*
 * Checks AppMarket's store name and links for each value of Values.PREFER_STORE, and how opening a
 * store falls back from the app link to the web link and then to a toast. It also checks Play
 * Store detection by package name. PREFER_STORE is a static shared across tests, so resetStore
 * puts it back to Google Play after each one.
 */
package in.elnevik.aiuto.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.elnevik.aiuto.specifics.Values;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppMarketTest {
    static final String PLAY_APP = "market://details?id=in.nishitp.aiuto.c";
    static final String PLAY_WEB = "https://play.google.com/store/apps/details?id=in.nishitp.aiuto.c";
    /**
     * A new activity is set up for each test instance, so started intents and resolvers do not
     * carry over between tests.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);

    @After
    public void resetStore() {
        Values.PREFER_STORE = AppMarket.GOOGLE_PLAY_STORE;
    }

    @Test
    public void storeNamesAndLinksForEachStore() {
        String amazon = "http://www.amazon.com/gp/mas/dl/android?p=in.nishitp.aiuto.c";
        // Each row holds store id, name, app link and browser link. Ids 4 and 9 get the Google
        // Play name and links, and store 2 uses one link for both.
        String[][] expected = {
                {"1", "Google Play Store", PLAY_APP, PLAY_WEB},
                {"2", "Amazon Appstore", amazon, amazon},
                {"3", "Samsung Apps", "samsungapps://ProductDetail/in.nishitp.aiuto.c",
                        "http://download-page.example/getAiuto.html"},
                {"4", "Nokia Store", PLAY_APP, PLAY_WEB},
                {"9", "Google Play Store", PLAY_APP, PLAY_WEB}};
        for (String[] store : expected) {
            Values.PREFER_STORE = Integer.parseInt(store[0]);
            assertEquals(store[1], AppMarket.getStoreName());
            assertEquals(store[2], AppMarket.getMarketLinkForApp().toString());
            assertEquals(store[3], AppMarket.getMarketLinkForBrowser().toString());
        }
    }

    /**
     * Registers a handler for an ACTION_VIEW intent on the link, so the package manager resolves
     * that link from then on.
     */
    void resolvable(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which lets the assertions tell "nothing opened"
        // apart from a link.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void storeLinkFallsBackToWebLink() {
        // Makes startActivity fail for intents that nothing resolves, so the fallbacks are
        // exercised as they would be on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With nothing resolvable and Google Play preferred, nothing starts and no toast appears;
        // with store 2 preferred, a toast reports that no app was found.
        AppMarket.openPreferredMarketApp(activity);
        assertNull(started());
        assertNull(ShadowToast.getLatestToast());

        Values.PREFER_STORE = AppMarket.AMAZON_APPSTORE;
        AppMarket.openPreferredMarketApp(activity);
        assertNull(started());
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());

        // Once the Play web link resolves, both open calls start it, even with store 2 still
        // preferred.
        resolvable(PLAY_WEB);
        AppMarket.openPreferredMarketApp(activity);
        assertEquals(PLAY_WEB, started());
        AppMarket.openDefaultMarketApp(activity);
        assertEquals(PLAY_WEB, started());

        // Once the app link resolves too, it is chosen over the web link, for the default store
        // and then for Google Play as the preferred store.
        resolvable(PLAY_APP);
        AppMarket.openDefaultMarketApp(activity);
        assertEquals(PLAY_APP, started());
        Values.PREFER_STORE = AppMarket.GOOGLE_PLAY_STORE;
        AppMarket.openPreferredMarketApp(activity);
        assertEquals(PLAY_APP, started());
    }

    @Test
    public void playStoreInstalled() {
        // With neither package installed, the check is false even when the second argument is
        // true.
        assertFalse(AppMarket.isGooglePlayStoreInstalled(activity, true));
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.market";
        shadowOf(activity.getPackageManager()).installPackage(market);
        // com.android.market counts only when the second argument is true; com.android.vending
        // counts either way.
        assertFalse(AppMarket.isGooglePlayStoreInstalled(activity, false));
        assertTrue(AppMarket.isGooglePlayStoreInstalled(activity, true));
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(vending);
        assertTrue(AppMarket.isGooglePlayStoreInstalled(activity, false));
    }
}
