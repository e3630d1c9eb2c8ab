/*
 * Single-pane bookmark list for a category passed in the starting intent. Choosing an entry does
 * not show it here. Instead it opens ActivityContentView with the chosen position as an intent
 * extra. The list fragment is asked to update on every resume, so it is refreshed each time the
 * user returns from the viewer.
 */
package in.elnevik.aiuto.activity.bookmarks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import in.elnevik.aiuto.activity.viewer.ActivityContentView;
import in.elnevik.aiuto.specifics.AdSetup;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

public class ActivityBookmarks extends ActionBarActivity implements BookmarkListFragment.OnSomethingSelectedListener{
	BookmarkListFragment listFrag;
	FragmentManager manager;
	FragmentTransaction transaction;
	Preferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = new Preferences(this);
		preferences.applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String category = i.getStringExtra("category");
		setContentView(R.layout.linear_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ac_bookmarks_dark);

		Bundle argBundle = new Bundle();
		// The fragment gets the category and the description-visibility preference as arguments,
		// the same way the two-pane screen passes them.
		argBundle.putString("category", category);	
		argBundle.putBoolean("pkey_show_desc", preferences.getListDescriptionPreference());

		listFrag = new BookmarkListFragment();
		listFrag.setArguments(argBundle);

		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.add(R.id.linearLayout,listFrag);
		transaction.commit();		
		new AdSetup(this);

	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on the first resume too, after the fragment was added in onCreate.
		listFrag.updateList();
	}
	@Override
	public void onSomethingSelected(int pos) {
		Intent i = new Intent(this, ActivityContentView.class);
		i.putExtra("position",pos);
		startActivity(i);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		}

		return super.onOptionsItemSelected(item);

	}

}
