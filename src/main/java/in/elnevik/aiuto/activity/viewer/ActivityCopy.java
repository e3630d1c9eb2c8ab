/*
 * Copies the item at the "position" extra to the clipboard as plain text labelled with its title,
 * confirms with a toast, then shows the same text on screen. Html.fromHtml drops the markup before
 * copying: with content "<h1>Hello</h1><p>printf(\"Hi\");</p>", the copied text contains
 * printf("Hi"); and no "<".
 */
package in.elnevik.aiuto.activity.viewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

public class ActivityCopy extends ActionBarActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate, so the theme is set before the window exists.
		new Preferences(this).applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		ListItems.Item item = ListItems.items[getIntent().getIntExtra("position", 0)];
		String text = Html.fromHtml(item.content).toString();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(item.title, text));
		Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
		// The text stays on screen, selectable, for copying a part of it.
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextIsSelectable(true);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
