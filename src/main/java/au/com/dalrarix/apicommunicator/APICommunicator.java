package au.com.dalrarix.apicommunicator;

import android.content.Context;

import com.android.volley.Response;

public class APICommunicator
{
    private static APICommunicator instance =     null;

    public static APICommunicator getInstance()
    {
        if( instance == null )
        {
            instance = new APICommunicator();
        }
        return instance;
    }

    /**
     * This is used for calling google cloud message registrarion api.So as to register app with app server
     * @param mContext
     * @param device_id
     * @param pushToken
     * @param appVersion
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callRegisterDeviceAPI(Context mContext, String device_id, String pushToken,String appVersion, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_GCM_REGISTRATION, RequestMapGenerator.getInstance().getDeviceRegistrationAPIRequestBody(device_id, pushToken,appVersion), mSuccessListener, mErrorListener);
    }



    /**
     * This is used for calling login api
     * @param mContext
     * @param clientId
     * @param device_id
     * @param password
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callLoginAPI(Context mContext, String clientId,  String device_id,String password, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_USER_LOGIN, RequestMapGenerator.getInstance().getLoginAPIRequestBody(clientId,device_id,password), mSuccessListener, mErrorListener);
    }

    /**
     * This is used for calling forgot password api
     * @param mContext
     * @param clientId
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callForgotPasswordAPI(Context mContext, String clientId, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_FORGOT_PASSWORD, RequestMapGenerator.getInstance().getForgotPasswordAPIRequestBody(clientId), mSuccessListener, mErrorListener);
    }

    /**
     * This is used for calling service Icon list
     * @param mContext
     * @param token
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callServiceIconList(Context mContext, String token, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_GET_ALL_ICON_API, RequestMapGenerator.getInstance().getUserProfileAPIRequestBody(token), mSuccessListener, mErrorListener);
    }



    /**
     * This is used for calling history list
     * @param mContext
     * @param token
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callHistoryList(Context mContext, String token, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_GET_ALL_HISTORY_API, RequestMapGenerator.getInstance().getUserProfileAPIRequestBody(token), mSuccessListener, mErrorListener);
    }

    /**
     * This is used for calling report service
     * @param mContext
     * @param token
     * @param iconId
     * @param satisfaction
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void reportService(Context mContext, String token, String iconId,String satisfaction, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_UNHAPPY_API, RequestMapGenerator.getInstance().getReportIconIdAPIRequestBody(token,iconId,satisfaction), mSuccessListener, mErrorListener);
    }

    /**
     * This is used for calling question list
     * @param mContext
     * @param token
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void callQuestionList(Context mContext, String token, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_GET_ALL_QUESTIONS, RequestMapGenerator.getInstance().getUserProfileAPIRequestBody(token), mSuccessListener, mErrorListener);
    }

    public void updateProfile(Context mContext, String token, String email, String fName, String lName,String gender,String disability,String suburb,String postcode,String phoneNo,String dob, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_UPDATE_PROFILE_API, RequestMapGenerator.getInstance().getUpdateProfileAPIRequestBody(token,email,fName,lName,gender,disability,suburb,postcode,phoneNo,dob), mSuccessListener, mErrorListener);
    }



}
