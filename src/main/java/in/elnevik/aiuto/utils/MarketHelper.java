/*
 * Drives the rate-and-review prompt and opens the store or upgrade screen. The use count saved in
 * Preferences acts as a small state machine. increaseUseCount raises it from 0 up to 3, and at 3
 * shows the review dialog on every call. The dialog buttons then move it to 4, which stops further
 * prompts and counting, or back to 0, which starts the count again.
 */
package in.elnevik.aiuto.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import in.nishitp.aiuto.c.ActivityUpgrade;
import in.nishitp.aiuto.c.R;

public class MarketHelper {

    /**
     * Used to start activities and show dialogs, so dialogs need a context that can show windows.
     */
    Context context;
    Preferences preferences;

    public MarketHelper(Context ctx){
        this.context = ctx;
        preferences = new Preferences(ctx);
    }

    public void rateAndReview() {
        AppMarket.openPreferredMarketApp(context,"in.nishitp.aiuto.c");
    }

    public void showUpgradeDialog(){
        Intent i = new Intent(context,ActivityUpgrade.class);
        context.startActivity(i);
    }
    /**
     * Worked example from a fresh install: calls 1 to 3 store 1, 2 and 3, and call 4 sees 3 and
     * shows the dialog. Choosing "later" resets the count to 0, so the dialog returns after four
     * more calls. A count of 4 or more matches neither branch and is left unchanged.
     */
    public void increaseUseCount(){
        int c = preferences.getUseCount();
        if(c==3){
            askForReview();
        }else if(c<3){
            preferences.setUsageCount(++c);
        }
    }
    private void askForReview(){
        String appName = context.getResources().getString(R.string.app_name);
        String marketName = AppMarket.getStoreName();
        String title   = context.getResources().getString(R.string.market_title);
        String message = context.getResources().getString(R.string.market_message);
        // Only the title's app placeholder and the message's store placeholder are replaced; any
        // other placeholder text stays as written.
        title   = title.replace("#APPNAME#", appName);
        message = message.replace("#MARKETNAME#", marketName);
        String btnPositive = context.getResources().getString(R.string.market_yes);
        String btnNegative = context.getResources().getString(R.string.market_no);
        String btnNeutral = context.getResources().getString(R.string.market_later);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(btnPositive,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dlg,int which){
                        AppMarket.openPreferredMarketApp(context);
                        // 4 is above the threshold, so increaseUseCount never prompts or counts
                        // again.
                        preferences.setUsageCount(4);
                        dlg.dismiss();
                    }
                });
        dialog.setNeutralButton(btnNeutral,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dlg,int which){
                        // Resetting to 0 restarts the cycle of three increments before the next
                        // prompt.
                        preferences.setUsageCount(0);
                        dlg.dismiss();
                    }
                });
        dialog.setNegativeButton(btnNegative,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dlg,int which){
                        preferences.setUsageCount(4);
                        dlg.dismiss();
                    }
                });
        // The dialog cannot be dismissed without a button, so the count always leaves 3. Without
        // this, it would stay at 3 and the dialog would reopen on the next call.
        dialog.setCancelable(false);
        dialog.show();
    }
}
