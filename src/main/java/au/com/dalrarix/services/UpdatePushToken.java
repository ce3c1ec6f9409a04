/*
 * Sends the stored device id and registration key to the server on an IntentService worker and
 * marks the token as sent when the reply reports success. A failed request or parse is printed and
 * leaves the sent flag untouched.
 */
package au.com.dalrarix.services;

import android.app.IntentService;
import android.content.Intent;

import au.com.dalrarix.apicommunicator.Config;
import au.com.dalrarix.apicommunicator.RequestMapGenerator;
import au.com.dalrarix.apicommunicator.VolleyClient;
import au.com.dalrarix.utils.MyPreferences;

import org.json.JSONObject;

public class UpdatePushToken extends IntentService {
    MyPreferences mPreferences;

    public UpdatePushToken() {
        super("Push Token Token");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mPreferences = new MyPreferences(this);

        JSONObject responseJson = null;
        try {
            VolleyClient vClient = new VolleyClient();
            // getDeviceId returns the device_id that GCMSendToken saved from its registration
            // reply.
            String response = vClient.sendRequestFutureWithMapPara(this, Config.API_UPDATE_PUSH_TOKEN,
                    RequestMapGenerator.getInstance().getUpdatePushTokenAPIRequestBody(mPreferences.getDeviceId(), mPreferences.getRegistrationKey()));
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the success flag is read, and any data in the reply is ignored.
            if (responseJson != null && responseJson.getBoolean("success")) {
                mPreferences.setTokenSent(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
