/*
 * Builds store links for this app or any package, opens them with layered fallbacks, and checks
 * whether the store app is installed. The store used comes from Values.PREFER_STORE unless a store
 * number is passed in. openPreferredMarketApp tries the store's app link first, then its browser
 * link. For any store other than GOOGLE_PLAY_STORE, it then falls back to openDefaultMarketApp,
 * which repeats the same two steps with GOOGLE_PLAY_STORE links and finally shows an error toast.
 */
package in.elnevik.aiuto.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import in.elnevik.aiuto.specifics.Values;
import in.nishitp.aiuto.c.R;

/**
 * App Market utilities
 *
 */
public class AppMarket {

    /**
     * Store numbers compared against Values.PREFER_STORE and against the storeNumber arguments
     * below.
     */
    public static final int GOOGLE_PLAY_STORE = 1;
    public static final int AMAZON_APPSTORE = 2;
    public static final int SAMSUNG_APPS = 3;
    public static final int NOKIA_STORE = 4;

    /**
     * Display name of the preferred store, used by MarketHelper to fill the review prompt.
     */
    public static String getStoreName(){
        String ret = "";
        switch(Values.PREFER_STORE){
            case GOOGLE_PLAY_STORE:
                ret = "Google Play Store";
                break;
            case AMAZON_APPSTORE:
                ret = "Amazon Appstore";
                break;
            case SAMSUNG_APPS:
                ret = "Samsung Apps";
                break;
            case NOKIA_STORE:
                ret = "Nokia Store";
                break;
            // Unknown store numbers are shown as the Play store, matching how the link builders
            // treat them.
            default:
                ret = "Google Play Store";
                break;
        }
        return ret;
    }

    public static Uri getMarketLinkForApp(){
        return getMarketLinkForApp(Values.PREFER_STORE);
    }

    public static Uri getMarketLinkForApp(int storeNumber){
        return getMarketLinkForApp(storeNumber, "in.nishitp.aiuto.c");
    }

    public static Uri getMarketLinkForApp(int storeNumber,String pkgName){
        Uri mktLink;
        if(storeNumber == AMAZON_APPSTORE)
            mktLink = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+pkgName);
        else if(storeNumber == SAMSUNG_APPS)
            mktLink = Uri.parse("samsungapps://ProductDetail/"+pkgName);
        else
            mktLink = Uri.parse("market://details?id="+pkgName);
        return mktLink;
    }

    public static Uri getMarketLinkForBrowser(){
        return getMarketLinkForBrowser(Values.PREFER_STORE);
    }

    /**
     * Web fallback for when no app handles the getMarketLinkForApp link. The SAMSUNG_APPS link is
     * a fixed page that ignores pkgName, so every package gets the same page. NOKIA_STORE and
     * unknown numbers get the Play web page.
     */
    public static Uri getMarketLinkForBrowser(int storeNumber,String pkgName){
        Uri mktLink;
        if(storeNumber == AMAZON_APPSTORE)
            mktLink = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+pkgName);
        else if(storeNumber == SAMSUNG_APPS)
            mktLink = Uri.parse("http://download-page.example/getAiuto.html");
        else
            mktLink = Uri.parse("https://play.google.com/store/apps/details?id="+pkgName);
        return mktLink;
    }
    public static Uri getMarketLinkForBrowser(int storeNumber){
        return getMarketLinkForBrowser(storeNumber, "in.nishitp.aiuto.c");
    }

    /**
     * Each step runs only if the one before it throws ActivityNotFoundException, meaning no
     * installed app handles that link.
     */
    public static void openPreferredMarketApp(Context ctx,String pkgName){
        Uri mktLink = getMarketLinkForApp(Values.PREFER_STORE,pkgName);
        Intent openMkt = new Intent(Intent.ACTION_VIEW,mktLink);
        try{
            ctx.startActivity(openMkt);
        }catch (ActivityNotFoundException anf){
            // The toast says why the device is being sent to a browser instead of the store app.
            if(Values.PREFER_STORE == SAMSUNG_APPS){
                Toast.makeText(ctx,"Could not find Samsung Apps on your device",Toast.LENGTH_SHORT).show();
            }
            mktLink = getMarketLinkForBrowser(Values.PREFER_STORE,pkgName);
            Intent openMktInBrowser = new Intent(Intent.ACTION_VIEW,mktLink);
            try {
                ctx.startActivity(openMktInBrowser);
            }catch(ActivityNotFoundException anf2){
                // For GOOGLE_PLAY_STORE the default path would retry the same two links that just
                // failed, so it is skipped and nothing more is shown.
                if(Values.PREFER_STORE != GOOGLE_PLAY_STORE)
                    openDefaultMarketApp(ctx,pkgName);
            }
        }
    }

    public static void openPreferredMarketApp(Context ctx){
        openPreferredMarketApp(ctx,"in.nishitp.aiuto.c");
    }

    /**
     * Same app-link-then-browser chain as openPreferredMarketApp, but fixed to GOOGLE_PLAY_STORE;
     * this is the last stage of the fallback chain.
     */
    public static void openDefaultMarketApp(Context ctx,String pkgName){
        Uri mktLink = getMarketLinkForApp(GOOGLE_PLAY_STORE,pkgName);
        Intent openMkt = new Intent(Intent.ACTION_VIEW,mktLink);
        try{
            ctx.startActivity(openMkt);
        }catch (ActivityNotFoundException anf){

            mktLink = getMarketLinkForBrowser(GOOGLE_PLAY_STORE,pkgName);
            Intent openMktInBrowser = new Intent(Intent.ACTION_VIEW,mktLink);
            try {
                ctx.startActivity(openMktInBrowser);
            }catch(ActivityNotFoundException anf2){
                // Final stage: both links failed, so the user only sees a message and nothing is
                // opened.
                Toast.makeText(ctx,ctx.getResources().getString(R.string.error_no_activity_found),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
    public static void openDefaultMarketApp(Context ctx){
        openDefaultMarketApp(ctx,"in.nishitp.aiuto.c");
    }

    /**
     * Presence is tested by asking PackageManager for the package info and treating
     * NameNotFoundException as not installed. The second package name is checked only when
     * considerOldMarket is true.
     */
    public static boolean isGooglePlayStoreInstalled(Context ctx,boolean considerOldMarket){
        boolean ret;
        try {
            ctx.getPackageManager().getPackageInfo("com.android.vending", 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
            if(considerOldMarket){
                try {
                    ctx.getPackageManager().getPackageInfo("com.android.market", 0);
                    ret = true;
                }catch (PackageManager.NameNotFoundException ne){
                    ret = false;
                }
            }else{
                ret = false;
            }
        }
        return ret;
    }
}
