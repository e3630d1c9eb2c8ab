/*
 * Checks ActivityUpgrade's buy button against three store outcomes (no network, an unpaid answer
 * and a paid one), then reads the latest toast and the premium preference. Whether the store
 * answers paid comes from a static flag in the billing stub. That flag outlives each test, so the
 * After method clears it to keep one test's answer from leaking into the next.
 */
package in.nishitp.aiuto.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import in.elnevik.aiuto.utils.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpgradeTest {
	Context ctx = RuntimeEnvironment.getApplication();
	Preferences preferences = new Preferences(ctx);

	@After
	public void unpaid() {
		BillingService.setPaidForTest(false);
	}

	/**
	 * Launches a fresh activity, clicks the layout's second child as the buy button, and returns
	 * the layout so a caller can read its first child, the status text.
	 */
	static ViewGroup buy() {
		ActivityUpgrade activity = Robolectric.setupActivity(ActivityUpgrade.class);
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(1).performClick();
		return layout;
	}

	@Test
	public void noNetworkLeavesPremiumOff() {
		// With no active network the purchase is not made, so even a paid answer leaves premium
		// off.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BillingService.setPaidForTest(true);
		buy();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		assertFalse(preferences.isPremium());
	}

	@Test
	public void storeAnswersUnpaid() {
		buy();
		assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
		assertFalse(preferences.isPremium());
	}

	@Test
	public void paidTurnsPremiumOn() {
		BillingService.setPaidForTest(true);
		buy();
		assertEquals("Premium is now on. Thank you!", ShadowToast.getTextOfLatestToast());
		assertTrue(preferences.isPremium());
		// A second launch after the purchase shows the already-on text in the layout's first
		// child.
		TextView text = (TextView) buy().getChildAt(0);
		assertEquals("Premium is already on. Thank you!", text.getText().toString());
	}
}
