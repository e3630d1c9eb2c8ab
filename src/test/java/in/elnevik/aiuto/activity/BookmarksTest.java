/*
 * Checks bookmark storage and the screens built on it. Before each test, three bookmarks are
 * stored: b1 and b2 in "basic", k1 in "keywords". The tests then drive the single-pane and
 * two-pane bookmark activities and the viewers. Every screen reads the shared ListItems.items, so
 * each test opens a list first, which loads the array, and only then starts a viewer from an
 * intent the list produced.
 */
package in.elnevik.aiuto.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarkTwoPane;
import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks;
import in.elnevik.aiuto.activity.viewer.ActivityContentView;
import in.elnevik.aiuto.activity.viewer.ActivityCopy;
import in.elnevik.aiuto.activity.viewer.ActivityInfoView;
import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookmarksTest {
	Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Opened in storeBookmarks and left open, so test bodies can query and remove rows directly.
	 */
	AiutoDatabase adb = new AiutoDatabase(ctx);

	/**
	 * Builds an item with isBookmarked left false; getBookmarks sets it true on the way back.
	 */
	static ListItems.Item item(String id, String cat, String title, String desc, String content) {
		ListItems.Item item = new ListItems.Item();
		item.id = id;
		item.cat = cat;
		item.title = title;
		item.desc = desc;
		item.content = content;
		return item;
	}

	@Before
	public void storeBookmarks() {
		adb.open();
		// b1 is stored before b2, so rowid order puts Hello World at position 0 and Sum at
		// position 1.
		adb.addBookmark(item("b1", "basic", "Hello World", "Prints a greeting", "<h1>Hello</h1><p>printf(\"Hi\");</p>"));
		adb.addBookmark(item("b2", "basic", "Sum", "Adds two numbers", "<p>a + b</p>"));
		adb.addBookmark(item("k1", "keywords", "int", "Integer type", "<p>int x;</p>"));
	}

	@Test
	public void databaseListsByCategoryAndRemoves() {
		ListItems.Item[] basic = adb.getBookmarks("basic");
		assertEquals(2, basic.length);
		assertEquals("Hello World", basic[0].title);
		assertEquals("Prints a greeting", basic[0].desc);
		assertEquals("<p>a + b</p>", basic[1].content);
		assertTrue(basic[1].isBookmarked);
		// After removing b1, "basic" drops from 2 to 1, "keywords" stays at 1, and a category with
		// no rows gives 0.
		adb.removeBookmark("b1");
		assertEquals(1, adb.getBookmarks("basic").length);
		assertEquals(1, adb.getBookmarks("keywords").length);
		assertEquals(0, adb.getBookmarks("loops").length);
	}

	static <T extends Activity> ActivityController<T> open(Class<T> activity, String category) {
		// setup runs the activity through create, start and resume, so the list fragment has
		// loaded by the time it returns.
		return Robolectric.buildActivity(activity, new Intent(RuntimeEnvironment.getApplication(), activity)
				.putExtra("category", category)).setup();
	}

	static ListView list(ActionBarActivity activity) {
		// Takes the first attached fragment to be the bookmark list fragment.
		return ((ListFragment) activity.getSupportFragmentManager().getFragments().get(0)).getListView();
	}

	@Test
	public void singlePaneListsCategoryAndOpensPage() {
		ActivityBookmarks activity = open(ActivityBookmarks.class, "basic").get();
		ListView list = list(activity);
		// Both rows fit on a 640dp screen, so the laid-out child count equals the item count.
		assertEquals(2, list.getChildCount());
		assertEquals("Sum", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		TextView desc = (TextView) list.getChildAt(1).findViewById(android.R.id.text2);
		assertEquals("Adds two numbers", desc.getText().toString());
		// Descriptions show by default, since no preference has been written yet.
		assertEquals(View.VISIBLE, desc.getVisibility());

		// Tapping row 1 goes through the fragment's listener to the activity, which starts the
		// content viewer with position 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityContentView.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));

		// The viewer is built from the captured intent while ListItems.items still holds "basic",
		// so position 1 is Sum.
		ActivityContentView viewer = Robolectric.buildActivity(ActivityContentView.class, next).setup().get();
		assertEquals("Sum", viewer.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// instantiateItem returns the fragment the pager already created for position 1, so its
		// WebView exists.
		WebView page = (WebView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
		assertEquals("<p>a + b</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		// Changing the page calls onPageSelected, which sets the title from item 0.
		pager.setCurrentItem(0);
		assertEquals("Hello World", viewer.getSupportActionBar().getTitle());
	}

	@Test
	public void singlePaneHidesDescriptionAndRefreshesOnResume() {
		// Written before the activity opens, because the list reads the setting when it builds its
		// adapter.
		new Preferences(ctx).setListDescriptionPreference(false);
		ActivityController<ActivityBookmarks> controller = open(ActivityBookmarks.class, "basic");
		ListView list = list(controller.get());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(android.R.id.text2).getVisibility());
		// The activity is stopped before the row is removed, so only the resume path can bring in
		// the change.
		controller.pause().stop();
		adb.removeBookmark("b1");
		controller.restart().start().resume();
		// The main looper is idled so that any work posted during the resume runs before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The same ListView now holds one row, and the shared array starts with Sum.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sum", ListItems.items[0].title);
	}

	@Test
	public void emptyCategory() {
		ActivityBookmarks activity = open(ActivityBookmarks.class, "loops").get();
		// An empty category gives an empty list in single pane; in two panes it shows a "List is
		// empty" toast.
		assertEquals(0, list(activity).getCount());
		open(ActivityBookmarkTwoPane.class, "loops");
		assertEquals("List is empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoPaneMenuStarAndSwipe() {
		ActivityBookmarkTwoPane activity = open(ActivityBookmarkTwoPane.class, "basic").get();
		assertEquals("Hello World", activity.getSupportActionBar().getTitle());
		// The two-pane screen opens on item 0: its title is in the action bar and row 0 is
		// checked.
		assertEquals(0, list(activity).getCheckedItemPosition());
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.action_copy_to_clipboard));
		// Items loaded from bookmarks are marked as bookmarked, so the menu offers removal first.
		assertEquals("Remove bookmark", menu.findItem(R.id.action_bookmark).getTitle());

		// The first click removes b1: the count drops to 1, and the title and star icon switch to
		// the add state.
		shadowOf(activity).clickMenuItem(R.id.action_bookmark);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
		assertEquals(1, adb.getBookmarks("basic").length);
		assertEquals("Add bookmark", menu.findItem(R.id.action_bookmark).getTitle());
		assertEquals(R.drawable.ac_star_off, shadowOf(menu.findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId());

		// The second click stores b1 again, bringing "basic" back to 2 with the star on.
		shadowOf(activity).clickMenuItem(R.id.action_bookmark);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
		assertEquals(2, adb.getBookmarks("basic").length);
		assertEquals(R.drawable.ac_star_on, shadowOf(menu.findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId());

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		// Swiping the pager to page 1 updates the title and moves the list highlight to row 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sum", activity.getSupportActionBar().getTitle());
		assertEquals(1, list(activity).getCheckedItemPosition());

		// Tapping row 0 moves the pager back to page 0.
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void twoPaneReferenceMenuHasNoCopy() {
		// "keywords" is a reference category, so the copy item is left out while the bookmark item
		// stays.
		ActivityBookmarkTwoPane activity = open(ActivityBookmarkTwoPane.class, "keywords").get();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.action_bookmark));
		assertNull(menu.findItem(R.id.action_copy_to_clipboard));
	}

	@Test
	public void copyAndInfoShowTheItem() {
		ActivityBookmarkTwoPane activity = open(ActivityBookmarkTwoPane.class, "basic").get();
		shadowOf(activity).clickMenuItem(R.id.action_copy_to_clipboard);
		// The copy activity is built from the intent the menu item started.
		Robolectric.buildActivity(ActivityCopy.class, shadowOf(activity).getNextStartedActivity()).setup();
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// b1's HTML is copied without tags: the program text remains and no "<" does.
		assertTrue(copied, copied.contains("printf(\"Hi\");"));
		assertFalse(copied, copied.contains("<"));

		shadowOf(activity).clickMenuItem(R.id.action_info);
		ActivityInfoView info = Robolectric.buildActivity(ActivityInfoView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		String shown = ((TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		// The info view joins title, long category name and description with blank lines.
		assertEquals("Hello World\n\nBasic Programs\n\nPrints a greeting", shown);
	}
}
