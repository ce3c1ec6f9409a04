/*
 * Checks the signed-in user's account with the server on an IntentService worker thread and
 * reports back through a static ProfileCheckHandler. The token from the stored profile is sent and
 * the reply is parsed as JSON. On success, an expired account clears the login flag and triggers
 * onProfileExpired, and onSurveyExpired then always gets can_survey. A handler must be registered
 * through setProfileExpiredListHandler before the service runs.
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

public class AccountStatusService extends IntentService {
    MyPreferences mPreferences;
    String response;

    public interface ProfileCheckHandler {
        void onProfileExpired();
        void onSurveyExpired(boolean canSurvey);
    }

    /**
     * Because it is static, one handler serves every run, and its callbacks arrive on the worker
     * thread, not the main thread.
     */
    private static ProfileCheckHandler mHandler;

    public static void setProfileExpiredListHandler(ProfileCheckHandler listener) {
        mHandler = listener;
    }

    public AccountStatusService() {
        super("Get Account status");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mPreferences = new MyPreferences(this);

        JSONObject responseJson = null;
        try {
            VolleyClient vClient = new VolleyClient();
            response = vClient.sendRequestFutureWithMapPara(this, Config.API_ACCOUNT_EXPIRED_API,
                    RequestMapGenerator.getInstance().getUserProfileAPIRequestBody(SignInActivity.getUserProfileObj(mPreferences).getToken()));
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed request leaves responseJson null, so nothing is reported, and a missing key
        // throws and is printed here.
        try {
            if (responseJson != null && responseJson.getBoolean("success")) {
                JSONObject jData = responseJson.getJSONObject("data");
                if(jData.getBoolean("account_expired")){
                    mPreferences.setLogin(false);
                    mHandler.onProfileExpired();
                }
                mHandler.onSurveyExpired(jData.getBoolean("can_survey"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
