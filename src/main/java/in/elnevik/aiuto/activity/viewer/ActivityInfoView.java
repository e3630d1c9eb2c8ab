/*
 * Shows the item at the "position" extra as a single text: its title, the long name of its
 * category and its description, separated by blank lines, such as "Hello World\n\nBasic
 * Programs\n\nPrints a greeting".
 */
package in.elnevik.aiuto.activity.viewer;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import in.elnevik.aiuto.utils.CategoryHelper;
import in.elnevik.aiuto.utils.Preferences;

public class ActivityInfoView extends ActionBarActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		new Preferences(this).applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		ListItems.Item item = ListItems.items[getIntent().getIntExtra("position", 0)];
		TextView textView = new TextView(this);
		textView.setText(item.title + "\n\n" + CategoryHelper.getLongCategoryName(this, item.cat)
				+ "\n\n" + item.desc);
		setContentView(textView);
	}
}
