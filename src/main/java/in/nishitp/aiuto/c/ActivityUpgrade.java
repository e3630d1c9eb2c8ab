/*
 * Shows whether premium is on and offers a buy button. A tap first checks the network, then tries
 * to purchase "premium", stores the premium flag when that succeeds, and reports the outcome in a
 * toast.
 */
package in.nishitp.aiuto.c;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.BillingHelperMethods;
import com.android.vending.billing.BillingService;

import in.elnevik.aiuto.utils.Preferences;

public class ActivityUpgrade extends ActionBarActivity implements View.OnClickListener {
	Preferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = new Preferences(this);
		preferences.applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		// Chosen once at creation, so after a purchase the text stays the same until the activity
		// is recreated.
		textView.setText(preferences.isPremium() ? R.string.premium_on : R.string.premium_about);
		Button buy = new Button(this);
		buy.setText(R.string.buy);
		buy.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(textView);
		layout.addView(buy);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		int message;
		// Checked first, so no purchase is attempted without a network.
		if (!BillingHelperMethods.isNetworkAvailable(this)) {
			message = R.string.no_network;
		} else if (BillingService.purchase(this, "premium")) {
			// Only set here, never cleared, so a later failed attempt leaves premium on.
			preferences.setPremium(true);
			message = R.string.purchase_done;
		} else {
			message = R.string.purchase_failed;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
