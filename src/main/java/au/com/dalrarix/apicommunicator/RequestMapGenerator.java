/*
 * Builds the form bodies for the server's POST calls as fresh HashMaps keyed by Config field
 * names, one new map per call. The single lazily created instance holds no state, so each method
 * depends only on its arguments. APICommunicator passes the maps it asks for to
 * VolleyClient.sendPostRequestWithHasMap, whose request returns them from getParams for Volley to
 * form-encode.
 */
package au.com.dalrarix.apicommunicator;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class RequestMapGenerator
{
    private static RequestMapGenerator instance =     null;

    public static RequestMapGenerator getInstance()
    {
        if( instance == null )
        {
            instance = new RequestMapGenerator();
        }
        return instance;
    }


    public Map<String, String> getDeviceRegistrationAPIRequestBody(String device_id, String pushToken, String app_version)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.DEVICE_UID, device_id);
        // The device type is always the fixed code "ANDR", and the device name is the hardware
        // model from Build.MODEL.
        request.put(Config.DEVICE_TYPE, "ANDR");
        // A null or empty token leaves push_token out of the body entirely rather than sending it
        // blank.
        if(pushToken!=null&&!pushToken.equalsIgnoreCase(""))
            request.put(Config.PUSH_TOKEN, pushToken);

        request.put(Config.DEVICE_NAME, Build.MODEL);
        request.put(Config.APP_VERSION,app_version);
        return request;
    }

    public Map<String, String> getUpdatePushTokenAPIRequestBody(String device_id, String pushToken)
    {
        Map<String, String> request = new HashMap<>();
        // This body names the device device_id, unlike registration's device_uid, and puts the
        // token in even when it is null or empty.
        request.put(Config.DEVICE_ID, device_id);
        request.put(Config.PUSH_TOKEN, pushToken);

        return request;
    }

    public Map<String, String> getLoginAPIRequestBody(String clientId, String  device_id, String password)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.CLIENT_ID, clientId);
        request.put(Config.DEVICE_ID, device_id);
        request.put(Config.PASSWORD, password);

        return request;
    }

    public Map<String, String> getForgotPasswordAPIRequestBody(String clientId)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.CLIENT_ID, clientId);


        return request;
    }

    /**
     * Only the session token is sent; the icon list, history and question list calls all reuse
     * this body.
     */
    public Map<String, String> getUserProfileAPIRequestBody(String token)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.TOKEN, token);

        return request;
    }

    public Map<String, String> getReportIconIdAPIRequestBody(String token,String icon_id, String satisfaction)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.TOKEN, token);
        request.put(Config.ICON_ID, icon_id);
        request.put(Config.SATISFACTION, satisfaction);

        return request;
    }

    public Map<String, String> getUpdateProfileAPIRequestBody(String token, String email, String fName, String lName, String gender, String disability, String suburb, String postcode, String phoneNo, String dob)
    {
        Map<String, String> request = new HashMap<>();
        request.put(Config.TOKEN,token);
        request.put(Config.EMAIL,email);
        request.put(Config.FNAME,fName);
        request.put(Config.LNAME,lName);
        request.put(Config.GENDER,gender);
        request.put(Config.DISABILITY,disability);
        request.put(Config.SUBURB,suburb);
        request.put(Config.POSTCODE,postcode);
        request.put(Config.PHONE_NO,phoneNo);
        request.put(Config.DOB,dob);

        return request;
    }



}
