/*
 * Holds the store choice as a mutable static; AppMarket's names and links follow it, and tests
 * change and reset it.
 */
package in.elnevik.aiuto.specifics;

import in.elnevik.aiuto.utils.AppMarket;

public class Values {

    /**
     * The store this build targets.
     */
    public static int PREFER_STORE = AppMarket.GOOGLE_PLAY_STORE;
}
