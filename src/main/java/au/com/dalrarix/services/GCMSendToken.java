/*
 * Registers this device with the server on an IntentService worker. It sends the ANDROID_ID, the
 * stored registration key and a fixed string. On a success reply it saves the returned device_id
 * and marks the token as sent. A failed request or a non-success reply leaves preferences
 * unchanged.
 */
package au.com.dalrarix.services;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import au.com.dalrarix.apicommunicator.Config;
import au.com.dalrarix.apicommunicator.RequestMapGenerator;
import au.com.dalrarix.apicommunicator.VolleyClient;
import au.com.dalrarix.utils.MyPreferences;

import org.json.JSONObject;

public class GCMSendToken extends IntentService {
    MyPreferences mPreferences;

    public GCMSendToken() {
        super("Rate Us FCM Token");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mPreferences = new MyPreferences(this);

        JSONObject responseJson = null;
        try {
            VolleyClient vClient = new VolleyClient();
            String response = vClient.sendRequestFutureWithMapPara(this, Config.API_GCM_REGISTRATION,
                    RequestMapGenerator.getInstance().getDeviceRegistrationAPIRequestBody(
                            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                            mPreferences.getRegistrationKey(), "1.0.7"));
            // An empty or non-JSON reply throws here and leaves responseJson null.
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (responseJson != null && responseJson.getBoolean("success")) {

                JSONObject dataObj = responseJson.getJSONObject("data");
                // UpdatePushToken reads this saved device_id when it sends a new token.
                mPreferences.setDeviceId(dataObj.getString("device_id"));
                mPreferences.setTokenSent(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
