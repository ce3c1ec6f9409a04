/*
 * Fetches the signed-in user's profile on an IntentService worker, sending the token from the
 * stored profile. On a success reply it caches the raw response string in preferences. Errors are
 * printed and leave the cached profile as it was.
 */
package au.com.dalrarix.services;

import android.app.IntentService;
import android.content.Intent;

import au.com.dalrarix.Activity.SignInActivity;
import au.com.dalrarix.apicommunicator.Config;
import au.com.dalrarix.apicommunicator.RequestMapGenerator;
import au.com.dalrarix.apicommunicator.VolleyClient;
import au.com.dalrarix.utils.MyPreferences;

import org.json.JSONObject;

public class GetUserProfileService extends IntentService {
    MyPreferences mPreferences;
    String response;

    public GetUserProfileService() {
        super("Get User Profile");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mPreferences = new MyPreferences(this);

        JSONObject responseJson = null;
        try {
            VolleyClient vClient = new VolleyClient();
            // The token comes from the profile already held in preferences, so a profile must be
            // stored before this runs.
            response = vClient.sendRequestFutureWithMapPara(this, Config.API_GET_USER_PROFILE,
                    RequestMapGenerator.getInstance().getUserProfileAPIRequestBody(SignInActivity.getUserProfileObj(mPreferences).getToken()));
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (responseJson != null && responseJson.getBoolean("success")) {

                // The whole reply is saved, not just its data object.
                mPreferences.setUserProfile(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
