/*
 * Shows bookmarks as a list fragment beside a ViewPager of content pages, keeping the two in step
 * through one shared index, pagerPosition, into the static ListItems.items array. A tap in the
 * list (onSomethingSelected) or a swipe in the pager (onPageSelected) updates that index. The
 * first tap creates the pager lazily. The options menu is rebuilt on every invalidation, so the
 * bookmark star and the menu type follow the current item. Bookmark toggles write to
 * AiutoDatabase, flip the in-memory flag and invalidate the menu, so the star redraws.
 */
package in.elnevik.aiuto.activity.bookmarks;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import in.elnevik.aiuto.activity.viewer.ActivityCopy;
import in.elnevik.aiuto.activity.viewer.ActivityInfoView;
import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.adapters.WebViewPagerAdapter;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.specifics.AdSetup;
import in.elnevik.aiuto.utils.CategoryHelper;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

public class ActivityBookmarkTwoPane extends ActionBarActivity implements BookmarkListFragment.OnSomethingSelectedListener, ViewPager.OnPageChangeListener {
	BookmarkListFragment listFrag;
	FragmentManager manager;
	Preferences preferences;
	ViewPager viewPager;
	WebViewPagerAdapter adapter;
	/**
	 * Current item index, used by the pager, the list highlight, the menu and the position extra
	 * sent to the copy and info screens.
	 */
	int pagerPosition=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs ahead of super.onCreate and setContentView, so whatever it applies to the activity
		// is in place before the layout is inflated.
		preferences = new Preferences(this);
		preferences.applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		Intent startingIntent = getIntent();
		String category = startingIntent.getStringExtra("category");
		// Falls back to the field's initial 0 when the starting intent carries no position.
		pagerPosition = startingIntent.getIntExtra("position",pagerPosition);
		setContentView(R.layout.linear_layout_2pane_horizontal);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);		
		getSupportActionBar().setIcon(R.drawable.ac_bookmarks_dark);		
		Bundle argBundle = new Bundle();
		argBundle.putString("category", category);	
		argBundle.putBoolean("pkey_show_desc", preferences.getListDescriptionPreference());
		listFrag = new BookmarkListFragment();
		listFrag.setArguments(argBundle);
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.layout1, listFrag);
		transaction.commit();
		// Runs the add at once instead of later, so listFrag is attached before onCreate returns.
		manager.executePendingTransactions();
		new AdSetup(this);
	}


	@Override
	public void onSomethingSelected(int position) {
		pagerPosition = position;
		selectSomething(false);
	}

	/**
	 * The pager is built only on the first call, while viewPager is still null. The title is set
	 * here only for that first page; later pages set it in onPageSelected. Pass true to also
	 * highlight the list row and scroll the list to it.
	 */
	void selectSomething(boolean highlightListItem){
		if(viewPager==null){
			adapter = new WebViewPagerAdapter(manager);
			viewPager = (ViewPager) findViewById(R.id.pager);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(pagerPosition, true);
			// Keeps up to two pages on each side of the current one alive.
			viewPager.setOffscreenPageLimit(2);
			getSupportActionBar().setTitle(ListItems.items[pagerPosition].title);	
		}
		viewPager.setCurrentItem(pagerPosition);

		if(highlightListItem){
			listFrag.setHighlight(pagerPosition);
			listFrag.setSelection(pagerPosition);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * The menu is cleared and re-inflated here, not in onCreateOptionsMenu, so each
	 * supportInvalidateOptionsMenu call swaps the menu type and the star for the current item.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		menu.clear();
		if(ListItems.items !=null && ListItems.items.length>0){
			// A program category selects the programs menu; any other type selects the reference
			// menu.
			int categoryType = CategoryHelper.categoryType(this, ListItems.items[pagerPosition].cat);
			if(categoryType==CategoryHelper.TYPE_PROGRAM) getMenuInflater().inflate(R.menu.programs, menu);
			else getMenuInflater().inflate(R.menu.reference, menu);		
			MenuItem actionBookmark = menu.findItem(R.id.action_bookmark);
			Resources res = getResources();
			String title;
			int iconRes;
			// A bookmarked item offers removal with the filled star; otherwise it offers adding
			// with the empty star.
			if(ListItems.items[pagerPosition].isBookmarked){
				title = res.getString(R.string.bookmark_remove);
				iconRes = R.drawable.ac_star_on;
			}else{
				title = res.getString(R.string.bookmark_add);
				iconRes = R.drawable.ac_star_off;
			}
			actionBookmark.setTitle(title);
			actionBookmark.setIcon(iconRes);
			// Also creates the pager on the first menu preparation and keeps the list row
			// highlighted.
			selectSomething(true);
		}else{
			Toast.makeText(this, "List is empty", Toast.LENGTH_SHORT).show();
		}
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_copy_to_clipboard:
			Intent i = new Intent(this,ActivityCopy.class);
			i.putExtra("position", pagerPosition);
			startActivity(i);
			break;
		case R.id.action_bookmark:
			bookmarkPage();
			break;
		case R.id.action_info:
			showProblemInfo();
			break;
		}

		// Every handled case falls through to the superclass as well.
		return super.onOptionsItemSelected(item);

	}


	/**
	 * Toggles the current item. If it is bookmarked, the row is removed and isBookmarked becomes
	 * false, so the redrawn menu shows bookmark_add with ac_star_off. Otherwise the item is added
	 * and the reverse follows.
	 */
	void bookmarkPage(){
		AiutoDatabase adb = new AiutoDatabase(this);		
		adb.open();
		String id = ListItems.items[pagerPosition].id;
		String message="";
		if(ListItems.items[pagerPosition].isBookmarked){
			adb.removeBookmark(id);
			message = getResources().getString(R.string.bookmark_removed);
			ListItems.items[pagerPosition].isBookmarked = false;			
		}
		else{
			adb.addBookmark(ListItems.items[pagerPosition]);
			message = getResources().getString(R.string.bookmark_added);
			ListItems.items[pagerPosition].isBookmarked = true;			
		}
		adb.close();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Forces onPrepareOptionsMenu to run again so the star reflects the new flag.
		supportInvalidateOptionsMenu();
	}
	void showProblemInfo(){
		Intent i = new Intent(this,ActivityInfoView.class);
		i.putExtra("position", pagerPosition);
		startActivity(i);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {		
	}


	/**
	 * A swipe moves the list highlight and selection, the title and the menu to the new page.
	 */
	@Override
	public void onPageSelected(int position) {
		pagerPosition = position;
		getSupportActionBar().setTitle(ListItems.items[pagerPosition].title);
		listFrag.setHighlight(pagerPosition);
		listFrag.setSelection(pagerPosition);
		supportInvalidateOptionsMenu();
	}
}
