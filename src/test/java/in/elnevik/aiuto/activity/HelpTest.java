/*
 * Checks the help screen. The style at the head of its HTML page follows the theme preference, and
 * the text size preference sets the WebView's default font size. The action bar title joins app
 * name, version and store name. The feedback menu item starts an ACTION_SEND email whose text ends
 * with version and store, plus a further marker once premium is set.
 */
package in.elnevik.aiuto.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import in.elnevik.aiuto.activity.help.ActivityHelp;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * Built on the application context, so values written here are seen by activities set up
	 * afterwards in the same test.
	 */
	Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());

	static String page(ActivityHelp activity) {
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void headFollowsThemeAndTitleShowsVersion() {
		ActivityHelp activity = Robolectric.setupActivity(ActivityHelp.class);
		// With no theme stored, the style starts with dark text (#212121).
		assertTrue(page(activity).startsWith("<html><head><style>body{color:#212121;"));
		assertTrue(page(activity).contains("<h3>Categories</h3>"));
		assertEquals("C Programs 1.0 Google Play", activity.getSupportActionBar().getTitle());
		// The page is built at creation, so a new activity is set up to see theme 1 and text size
		// 21.
		preferences.setThemePreference(1);
		preferences.setTextSizePreference(21);
		activity = Robolectric.setupActivity(ActivityHelp.class);
		assertTrue(page(activity).startsWith("<html><head><style>body{color:#eeeeee;"));
		assertEquals(21, ((WebView) activity.findViewById(R.id.webView)).getSettings().getDefaultFontSize());
	}

	@Test
	public void feedbackSendsDeviceDetails() {
		ActivityHelp activity = Robolectric.setupActivity(ActivityHelp.class);
		shadowOf(activity).clickMenuItem(R.id.action_feedback);
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String text = email.getStringExtra(Intent.EXTRA_TEXT);
		// Without premium the text ends with the version and the store name in parentheses.
		assertTrue(text, text.endsWith("1.0 (Google Play)"));
		preferences.setPremium(true);
		activity = Robolectric.setupActivity(ActivityHelp.class);
		shadowOf(activity).clickMenuItem(R.id.action_feedback);
		// With premium set, " |p " follows the same ending.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("1.0 (Google Play) |p "));
	}
}
