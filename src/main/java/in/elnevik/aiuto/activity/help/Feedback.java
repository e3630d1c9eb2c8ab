/*
 * Opens an email app with a prefilled feedback message. After blank lines for the user's text, it
 * lists the Android release and SDK level, the device model and maker, the app version and a
 * premium marker. If no app can handle the send intent, a short toast is shown.
 */
package in.elnevik.aiuto.activity.help;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

public class Feedback {

	public static void createFeedback(final Context c, boolean isPremium){
		String[] emailaddress = {"feedback@mail.example"};

		String nl = System.getProperty("line.separator");

		int android_sdk_version = Build.VERSION.SDK_INT;
		String android_os_version = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		String versionName = "";
		try {
			versionName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		StringBuffer message = new StringBuffer("");
		// Four leading blank lines leave room above the device details for the user to type.
		message.append(nl+nl+nl+nl);
		message.append("-----"+nl);

		message.append("Android Version: "+android_os_version+" ("+android_sdk_version+")");
		message.append(nl);
		message.append("Device Model: "+model+" ("+manufacturer+")");
		message.append(nl);
		message.append(versionName+" (Google Play)");
		// A premium user gets " |p " after the version line.
		if(isPremium) message.append(" |p ");


		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, emailaddress);
		email.putExtra(Intent.EXTRA_SUBJECT, "C ProgramsFeedback");
		email.setType("plain/text");

		email.putExtra(Intent.EXTRA_TEXT, message.toString());

		try{
			c.startActivity(email);
		}catch(ActivityNotFoundException ae){
			Toast.makeText(c, "You don't seem to have any app to send this feedback email :(", Toast.LENGTH_SHORT).show();
		}
	}

}
