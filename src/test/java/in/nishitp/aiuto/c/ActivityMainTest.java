/*
 * Drives ActivityMain through Robolectric to check three things: the category list and menu items
 * start the expected activities or store links, and a review prompt appears on the fourth launch.
 * The started helper turns the next started intent into a string that can be compared. The click
 * helper presses a button on the latest dialog, then drains the main looper so any work the click
 * queued runs. The preferences field is built on the same application the activity runs in, so the
 * test can set and read use counts and orientation between launches.
 */
package in.nishitp.aiuto.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarkTwoPane;
import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks;
import in.elnevik.aiuto.activity.help.ActivityHelp;
import in.elnevik.aiuto.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());

	/**
	 * An explicit intent becomes its class name, a space and its category extra, so one with no
	 * such extra ends in "null". An implicit one, such as the store link, becomes its data URI.
	 * Each call consumes one started intent, and calling it when none is left throws a
	 * NullPointerException.
	 */
	static String started(ActivityMain activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName()
				+ " " + intent.getStringExtra("category") : intent.getDataString();
	}

	@Test
	public void listsCategoriesAndOpensBookmarks() {
		ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
		// The content view's first child is taken to be the category list itself.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Five rows are laid out, and row 1 is the second category.
		assertEquals(5, list.getChildCount());
		assertEquals("Loop Programs", ((TextView) list.getChildAt(1)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(ActivityBookmarks.class.getName() + " loops", started(activity));
		// The orientation preference is set only after the activity is created, yet it changes the
		// target to the two-pane screen, so the setting is read when the row is clicked.
		preferences.setOrientationPreference(4);
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(ActivityBookmarkTwoPane.class.getName() + " keywords", started(activity));
	}

	@Test
	public void menuOpensHelpRateAndUpgrade() {
		ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
		shadowOf(activity).clickMenuItem(R.id.action_help);
		// Help and upgrade are started without a category extra, hence the trailing null, while
		// rate opens the store page by URI.
		assertEquals(ActivityHelp.class.getName() + " null", started(activity));
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=in.nishitp.aiuto.c", started(activity));
		shadowOf(activity).clickMenuItem(R.id.action_upgrade);
		assertEquals(ActivityUpgrade.class.getName() + " null", started(activity));
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs work that the button posted, such as dismissing the dialog,
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fourthUseAsksForReview() {
		// Three launches raise the use count to 3 and show no prompt; the fourth launch shows it.
		for (int i = 0; i < 3; i++) Robolectric.setupActivity(ActivityMain.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, preferences.getUseCount());
		ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enjoying C Programs?", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("rate it on Google Play Store."));
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=in.nishitp.aiuto.c", started(activity));
		// Accepting leaves the count at 4 and closes the dialog.
		assertEquals(4, preferences.getUseCount());
		assertFalse(dialog.isShowing());

		// Setting the count back to 3 makes the next launch the fourth again, so the other two
		// buttons can be tried.
		preferences.setUsageCount(3);
		Robolectric.setupActivity(ActivityMain.class);
		click(AlertDialog.BUTTON_NEUTRAL);
		// The neutral button resets the count to 0.
		assertEquals(0, preferences.getUseCount());

		preferences.setUsageCount(3);
		Robolectric.setupActivity(ActivityMain.class);
		click(AlertDialog.BUTTON_NEGATIVE);
		// The negative button keeps the count at 4, and a further launch no longer raises it.
		assertEquals(4, preferences.getUseCount());
		Robolectric.setupActivity(ActivityMain.class);
		assertEquals(4, preferences.getUseCount());
	}
}
