/*
 * Help screen that builds one HTML page from two bundled assets: a theme-specific head followed by
 * a shared body. It renders the page in a WebView at the user's text size. The action bar shows
 * the app name and installed version, and a menu item opens the feedback email.
 */
package in.elnevik.aiuto.activity.help;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import in.elnevik.aiuto.specifics.AdSetup;
import in.elnevik.aiuto.utils.Preferences;
import in.nishitp.aiuto.c.R;

import java.io.IOException;
import java.io.InputStream;

public class ActivityHelp extends ActionBarActivity{
	WebView webView;
	/**
	 * 0 selects the light head asset; any other value selects the dark one.
	 */
	int themeFlag=0;
	Preferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = new Preferences(this);
		preferences.applyActivityPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);		
		// Read before loadHelpPage, which picks the head asset from it.
		themeFlag = preferences.getThemePreference();
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setDefaultFontSize(preferences.getTextSizePreference());
		loadHelpPage();
		try{
			String versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
			String appName = getResources().getString(R.string.app_name);
			getSupportActionBar().setTitle(appName+" "+versionName+" Google Play");
		}catch(Exception e){}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ac_help_dark);
		new AdSetup(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_feedback:
			Feedback.createFeedback(this, preferences.isPremium());
			break;
		}

		return super.onOptionsItemSelected(item);
	}


	void loadHelpPage(){
		try{
			String head="";
			String body="";
			// Relative links and resources in the page resolve against the assets/aiuto/ folder.
			String baseUrl = "file:///android_asset/aiuto/";
			try {
				InputStream is = getAssets().open("aiuto/aiuto");
				// available() is taken as the whole asset size, and a single read fills the
				// buffer.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				body = new String(buffer);
				if(themeFlag==0) is = getAssets().open("aiuto/light");
				else is = getAssets().open("aiuto/dark");				
				buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				head = new String(buffer);
			} catch (IOException e) {				
				e.printStackTrace();
			} 
			// The head is placed first, so its styling precedes the body content.
			webView.loadDataWithBaseURL(baseUrl,head+body, "text/html", "UTF-8", null);		
		}catch(Exception e){
			e.printStackTrace();
		}
	}	

}
