/*
 * Static helpers for a connectivity check, debug logging and opening the dialer with the agency's
 * number.
 */
package au.com.dalrarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import au.com.dalrarix.Activity.SignInActivity;

public class Utils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void MyLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Opens the dialer with the phone number of the signed-in user's agency.
     */
    public static void emergencyCall(Activity activity, MyPreferences preferences) {
        String phoneNo = SignInActivity.getUserProfileObj(preferences).getAgencyDetail().getPhoneNo();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));
    }
}
