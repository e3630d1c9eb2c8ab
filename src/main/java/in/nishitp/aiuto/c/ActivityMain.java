/*
 * Home screen with a list of category names. Tapping a row opens that category's bookmarks in
 * either the two-pane or the single-pane activity, as the two-pane preference decides, passing the
 * category id as the "category" extra. The options menu leads to help, rating and the upgrade
 * dialog. Each onCreate counts a use through MarketHelper and sets up ads.
 */
package in.nishitp.aiuto.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarkTwoPane;
import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks;
import in.elnevik.aiuto.activity.help.ActivityHelp;
import in.elnevik.aiuto.specifics.AdSetup;
import in.elnevik.aiuto.utils.MarketHelper;
import in.elnevik.aiuto.utils.Preferences;

public class ActivityMain extends ActionBarActivity implements AdapterView.OnItemClickListener {
	Preferences preferences;
	MarketHelper marketHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = new Preferences(this);
		// Applied before super.onCreate so the theme and window settings take effect.
		preferences.applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.category_names)));
		listView.setOnItemClickListener(this);
		setContentView(listView);
		marketHelper = new MarketHelper(this);
		// Runs on every onCreate, including when the activity is recreated, so the count goes up
		// each time.
		marketHelper.increaseUseCount();
		new AdSetup(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The preference is read at tap time, so a change applies to the next category opened.
		Intent i = new Intent(this, preferences.getTwoPaneLayoutPreference()
				? ActivityBookmarkTwoPane.class : ActivityBookmarks.class);
		i.putExtra("category", getResources().getStringArray(R.array.category_ids)[position]);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_help:
			startActivity(new Intent(this, ActivityHelp.class));
			break;
		case R.id.action_rate:
			marketHelper.rateAndReview();
			break;
		case R.id.action_upgrade:
			marketHelper.showUpgradeDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
