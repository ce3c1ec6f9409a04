/*
 * Holds the string constants for talking to the server: two base URLs, API paths and form field
 * names. VolleyClient.getUrl appends the API paths to whichever base
 * AppConstant.IS_PRODUCTION_ENABLE selects, and RequestMapGenerator uses the field names as keys
 * in request bodies. TEST_BASE_URL is read from a system property once, when the class is first
 * loaded, so changing that property later has no effect.
 */
package au.com.dalrarix.apicommunicator;

public class Config
{

    //Server url

    public static final String PROD_BASE_URL = "";

    // The system property dalrarix.base_url points the app at another server, such as the stand-in.
        public static final String TEST_BASE_URL = System.getProperty("dalrarix.base_url", "http://203.0.113.10/~rateusap/admin/services/");


    /**
     * Paths are joined to the base URL by plain concatenation, so the separating slash has to come
     * from the base value, not from these paths.
     */
    public static final String API_GCM_REGISTRATION = "users/registerDevice";
    public static final String API_UPDATE_PUSH_TOKEN = "users/updatePushToken";
    public static final String API_USER_LOGIN = "users/login";

    public static final String API_FORGOT_PASSWORD = "users/forgotPassword";

    public static final String API_GET_ALL_ICON_API = "users/getAllIcons";

    public static final String API_GET_ALL_HISTORY_API = "users/getHistory";

    public static final String API_UNHAPPY_API = "users/unhappyWith";

    public static final String API_ACCOUNT_EXPIRED_API = "users/accountExpired";

    public static final String API_GET_ALL_QUESTIONS = "users/getAllQuestions";

    public static final String API_UPDATE_PROFILE_API = "users/updateProfile";


    public static final String API_GET_USER_PROFILE = "users/getProfile";

    public static final String API_GIVE_ANSWER_API = "users/giveAnswer";



    public static final String CLIENT_ID = "client_id";
    public static final String PASSWORD = "password";

    public static final String DEVICE_TYPE = "device_type";
    public static final String PUSH_TOKEN = "push_token";
    public static final String DEVICE_NAME = "device_name";
    /**
     * Registration sends the device under device_uid, while the push-token update and login send
     * it under device_id.
     */
    public static final String DEVICE_UID = "device_uid";
    public static final String ICON_ID = "icon_id";
    public static final String SATISFACTION = "satisfaction";
    public static final String TOKEN = "token";

    public static final String APP_VERSION = "app_version";

    public static final String DEVICE_ID="device_id";

    public static final String FNAME="fname";
    public static final String LNAME="lname";
    public static final String EMAIL="email";
    public static final String PHONE_NO="phone_no";
    public static final String GENDER="gender";
    public static final String DISABILITY="disability";
    public static final String SUBURB="suburb";
    public static final String POSTCODE="postcode";
    public static final String DOB="dob";
    public static final String AGENCY_ID="agency_id";
    public static final String COMMENT="comment";


}
