package com.android.vending.billing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class BillingHelperMethods {

	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network or one still connecting gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		boolean ret=false;
		if (networkInfo != null && networkInfo.isConnected()) {
			Log.v("DBG","Connected");
			ret=true;
		} else {Log.v("DBG","Not Connected");
		}
		return ret;  
	}
}
