/*
 * Typed getters and setters over the default SharedPreferences, plus applyActivityPreferences,
 * which turns the stored display settings into window flags, a requested orientation and a theme
 * on an Activity. Each setter writes through one Editor created in the constructor and commits at
 * once, so values are saved synchronously. Several settings depend on each other. The two-pane
 * setting depends on the orientation value and the display size, and orientation 0 requests
 * landscape only when two panes apply.
 */
package in.elnevik.aiuto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.WindowManager.LayoutParams;

import in.nishitp.aiuto.c.R;

public class Preferences {

    SharedPreferences preferences;
    /**
     * One editor is reused for every setter. Each put is followed by commit, so no change waits
     * for a later call.
     */
    SharedPreferences.Editor editor;
    Context context;

    public Preferences(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = preferences.edit();
        context = ctx;
    }

    public void applyActivityPreferences(Activity activity) {
        applyActivityPreferences(activity, false);
    }

    /**
     * The theme is set here, so this should run before the activity inflates its views for the
     * theme to take effect, as with any setTheme call.
     */
    public void applyActivityPreferences(Activity activity, boolean isNavDrawerActivity) {
        boolean useFullScreen = getFullscreenPreference();
        if (useFullScreen)
            activity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                    LayoutParams.FLAG_FULLSCREEN);

        // stored orientation preference values, not ActivityInfo constants
        int orient = getOrientationPreference();
        // Orientation 1 and any unlisted value leave the activity's orientation unchanged. Value 0
        // requests landscape only when getTwoPaneLayoutPreference is true, which for 0 means a
        // large display with the two-pane option on.
        switch (orient) {
            case 0:
                if (getTwoPaneLayoutPreference())
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 4:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        int theme = getPreferredThemeId(isNavDrawerActivity);
        activity.setTheme(theme);
        if (getBacklightOnPreference()) {
            activity.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                    LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    public void setLastSelectedCategory(int catPos) {
        editor.putInt("pkey_last_cat", catPos);
        editor.commit();
    }

    public int getLastSelectedCategory() {
        return preferences.getInt("pkey_last_cat", 0);
    }

    public void setLastXmlDbVersion(int xmlDbVer) {
        editor.putInt("pk_last_xmldb", xmlDbVer);
        editor.commit();
    }

    public int getLastXmlDbVersion() {
        return preferences.getInt("pk_last_xmldb", -1);
    }

    public void setThemePreference(int themePref) {
        editor.putInt("pkey_theme", themePref);
        editor.commit();
    }

    public int getThemePreference() {
        return preferences.getInt("pkey_theme", 0);
    }

    /**
     * Theme value 0 gives the light styles, and any other value gives the dark styles. The
     * navigation-drawer variant is chosen by the flag.
     */
    public int getPreferredThemeId(boolean isNavDrawerActivity) {
        int ret;
        int preferredTheme = getThemePreference();
        if (preferredTheme == 0)
            ret = isNavDrawerActivity ? R.style.Theme_Light_NavigationDrawer : R.style.Theme_Light;
        else
            ret = isNavDrawerActivity ? R.style.Theme_Dark_NavigationDrawer : R.style.Theme_Dark;
        return ret;
    }

    public void setFullscreenPreference(boolean enabled) {
        editor.putBoolean("pkey_fulscreen", enabled);
        editor.commit();
    }

    public boolean getFullscreenPreference() {
        return preferences.getBoolean("pkey_fulscreen", false);
    }

    public void setOrientationPreference(int orient) {
        editor.putInt("pkey_orientation", orient);
        editor.commit();
    }

    /**
     * Defaults to 0, the mode whose result depends on the display size.
     */
    public int getOrientationPreference() {
        return preferences.getInt("pkey_orientation", 0);
    }

    public void setTwoPaneLayoutPreference(boolean enabled) {
        editor.putBoolean("pkey_use_two_panes", enabled);
        editor.commit();
    }

    /**
     * Worked cases: orientation 4 always gives true. Orientation 0 gives the stored two-pane flag,
     * default true, but only when DisplayInfo.canUseTabLayout allows it, and false otherwise.
     * Orientations 1, 2 and 3 always give false. The stored two-pane flag is read only in the
     * orientation 0 case.
     */
    public boolean getTwoPaneLayoutPreference() {
        boolean ret = true;
        int pref = getOrientationPreference();
        // orientation preference 4 always uses two panes
        if (pref != 4) {
            if (pref == 0) {
                boolean isDisplayBig = DisplayInfo.canUseTabLayout(context);
                ret = isDisplayBig ? preferences.getBoolean("pkey_use_two_panes", true) : false;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public void setListDescriptionPreference(boolean enabled) {
        editor.putBoolean("pkey_show_desc", enabled);
        editor.commit();
    }

    public boolean getListDescriptionPreference() {
        return preferences.getBoolean("pkey_show_desc", true);
    }

    /**
     * Defaults to 17 when no size has been stored.
     */
    public int getTextSizePreference() {
        return preferences.getInt("pkey_text_size", 17);
    }

    public void setTextSizePreference(int size) {
        editor.putInt("pkey_text_size", size);
        editor.commit();
    }

    public void setBacklightOnPreference(boolean backlightOn) {
        editor.putBoolean("pkey_backlight", backlightOn);
        editor.commit();
    }

    public boolean getBacklightOnPreference() {
        return preferences.getBoolean("pkey_backlight", true);
    }


    /**
     * Holds the review-prompt state used by MarketHelper: 0 to 3 while counting, and 4 once the
     * user has answered.
     */
    public void setUsageCount(int useCount) {
        editor.putInt("pkey_use_count", useCount);
        editor.commit();
    }

    public int getUseCount() {
        return preferences.getInt("pkey_use_count", 0);
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public boolean isPremium() {
        return preferences.getBoolean("ispremium", false);
    }

    public void setPremium(boolean flag) {
        editor.putBoolean("ispremium",flag);
        editor.commit();
    }
}
