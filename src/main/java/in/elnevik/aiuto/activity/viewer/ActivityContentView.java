/*
 * Shows the items of ListItems.items as swipeable pages, starting at the "position" extra (0 when
 * absent), and keeps the action bar title equal to the current item's title. Preferences are
 * applied before super.onCreate so they are in force before the window is built.
 */
package in.elnevik.aiuto.activity.viewer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import in.elnevik.aiuto.adapters.WebViewPagerAdapter;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

public class ActivityContentView extends ActionBarActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		new Preferences(this).applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		ViewPager viewPager = new ViewPager(this);
		// FragmentStatePagerAdapter places its fragments into a container by id, so a pager built
		// in code needs one.
		viewPager.setId(R.id.pager);
		setContentView(viewPager);
		viewPager.setAdapter(new WebViewPagerAdapter(getSupportFragmentManager()));
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		getSupportActionBar().setTitle(ListItems.items[position].title);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				getSupportActionBar().setTitle(ListItems.items[position].title);
			}
		});
	}
}
