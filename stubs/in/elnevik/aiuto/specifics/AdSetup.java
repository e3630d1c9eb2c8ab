/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads and only lets the
 * activities that create it run.
 */
package in.elnevik.aiuto.specifics;

import android.app.Activity;

public class AdSetup {

    public AdSetup(Activity activity) {
    }
}
