/*
 * Reads the screen-size bits of the configuration's screenLayout to decide whether two panes fit.
 */
package in.elnevik.aiuto.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayInfo {

    /**
     * True on large and extra large screens, which have room for two panes.
     */
    public static boolean canUseTabLayout(Context ctx) {
        int size = ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to xlarge, so ">= LARGE" also covers xlarge, while
        // undefined (0) counts as too small.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
