/*
 * Reacts to a new Firebase instance-ID token. It clears the stored registration key and the
 * registration-complete and token-sent flags in MyPreferences, stores the new token as the
 * registration key, then starts one of two services. With no stored device id it starts
 * GCMSendToken; otherwise it starts UpdatePushToken. Neither intent carries the token as an extra.
 */
package au.com.dalrarix.FCM;

import android.content.Intent;
import android.util.Log;

import au.com.dalrarix.services.GCMSendToken;
import au.com.dalrarix.services.UpdatePushToken;
import au.com.dalrarix.utils.MyPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    private static final String TAG = "MyFirebaseIIDService";
    MyPreferences mPreferences;
    @Override
    public void onTokenRefresh()
    {
        //Getting refreshed registration token
        mPreferences=new MyPreferences(this);
        // The three resets run before the new token is fetched, so until it is stored the
        // preferences read as unregistered and not sent.
        mPreferences.setRegistrationKey("");
        mPreferences.setRegistrationComplete(false);
        mPreferences.setTokenSent(false);

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        mPreferences.setRegistrationKey(refreshedToken);

        if(mPreferences.getDeviceId().equalsIgnoreCase(""))
        sendRegistrationToServer(refreshedToken);
        else
          sendUpdateTokenToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token)
    {
        Intent intent = new Intent(this, GCMSendToken.class);
        startService(intent);
    }

    private void sendUpdateTokenToServer(String token)
    {
        Intent intent = new Intent(this, UpdatePushToken.class);
        startService(intent);
    }
}
