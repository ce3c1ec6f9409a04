/*
 * Wraps one private SharedPreferences file as typed getters and setters for login state, device
 * registration, push-token flags, one-time guide flags, user details and survey timing. The
 * constructor opens the file and creates a single Editor that every setter shares. Each setter
 * stages one put on that editor and then calls commit, so the value is written synchronously
 * before the setter returns. Getters read straight from the preferences object and fall back to a
 * per-key default when nothing is stored.
 */
package au.com.dalrarix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {

	/**
	 * Backing store opened in the constructor; every getter reads from it directly.
	 */
	private SharedPreferences preferences;

	/**
	 * Created once and reused by every setter; because each setter commits right after its put, no
	 * staged change is left waiting for another setter's commit.
	 */
	private SharedPreferences.Editor editor;

	private Context context;

	private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

	private static final String REGISTRATION_COMPLETE = "registrationComplete";

	private static final String PREFERENCES_NAME = "RateUs_preferences";

	private static final String REGISTRATION_KEY = "registration_key";
	
	public static final String IS_LOGIN = "is_login";
	public static final String CAN_SURVEY = "can_survey";
	public static final String IS_CALL_GUIDE_DONE = "is_call_guide_done";
	public static final String IS_NEXT_GUIDE_DONE = "is_next_guide_done";
	public static final String IS_PREVIOUS_GUIDE_DONE = "is_previous_guide_done";
	public static final String IS_SERVICE_ICON_GUIDE_DONE = "is_service_icon_guide_done";
	public static final String IS_DEVICE_REGISTERED = "is_device_registered";
	private static final String DEVICE_ID = "device_id";
	public static final String USER_EMAIL = "user_email";
	public static final String USER_NAME = "user_name";
	private static final String TOKEN = "token";
	public static final String LAST_SURVEY_TIME = "last_servey_time";
	public static final String CLIENT_ID = "client_id";
	public static final String USER_PROFILE = "user_profile";

	@SuppressLint("CommitPrefEdits")
	public MyPreferences(Context context) {
		this.context = context;

		// MODE_PRIVATE keeps the file readable and writable only by this app, under the fixed file
		// name.
		preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		// Commits an editor with nothing staged, so no stored value changes here.
		editor.commit();
	}

	public boolean isTokenSent() {
		return preferences.getBoolean(SENT_TOKEN_TO_SERVER, false);
	}

	public void setTokenSent(boolean isTokenSent) {
		editor.putBoolean(SENT_TOKEN_TO_SERVER, isTokenSent);
		editor.commit();
	}

	public boolean isRegistrationComplete() {
		return preferences.getBoolean(REGISTRATION_COMPLETE, false);
	}

	public void setRegistrationComplete(boolean isRegistrationComplete) {
		editor.putBoolean(REGISTRATION_COMPLETE, isRegistrationComplete);
		editor.commit();
	}

	/**
	 * Returns the empty string when no key has been stored, so callers can test for emptiness
	 * instead of null.
	 */
	public String getRegistrationKey() {
		return preferences.getString(REGISTRATION_KEY, "");
	}

	/**
	 * Under SharedPreferences rules, putting a null string removes the key, after which the getter
	 * returns the empty default again.
	 */
	public void setRegistrationKey(String registrationKey) {
		editor.putString(REGISTRATION_KEY, registrationKey);
		editor.commit();
	}

	public boolean isLogin() {
		return preferences.getBoolean(IS_LOGIN, false);
	}

	public void setLogin(boolean isLogin) {
		editor.putBoolean(IS_LOGIN, isLogin);
		editor.commit();
	}
	
	/**
	 * Defaults to true, unlike the other flags, so surveying counts as allowed until
	 * setCanSurvey(false) has been stored.
	 */
	public boolean isCanSurvey() {
		return preferences.getBoolean(CAN_SURVEY, true);
	}

	public void setCanSurvey(boolean canSurvey) {
		editor.putBoolean(CAN_SURVEY, canSurvey);
		editor.commit();
	}
	
	/**
	 * Each guide flag starts false on a fresh install and stays true once its setter stores true.
	 */
	public boolean isCallGuideDone() {
		return preferences.getBoolean(IS_CALL_GUIDE_DONE, false);
	}

	public void setCallGuideDone(boolean is_call_guide_done) {
		editor.putBoolean(IS_CALL_GUIDE_DONE, is_call_guide_done);
		editor.commit();
	}
	
	public boolean isNextGuideDone() {
		return preferences.getBoolean(IS_NEXT_GUIDE_DONE, false);
	}

	public void setNextGuideDone(boolean is_next_guide_done) {
		editor.putBoolean(IS_NEXT_GUIDE_DONE, is_next_guide_done);
		editor.commit();
	}
	
	public boolean isPreviousGuideDone() {
		return preferences.getBoolean(IS_PREVIOUS_GUIDE_DONE, false);
	}

	public void setPreviousGuideDone(boolean is_previous_guide_done) {
		editor.putBoolean(IS_PREVIOUS_GUIDE_DONE, is_previous_guide_done);
		editor.commit();
	}
	
	public boolean isServiceIconGuideDone() {
		return preferences.getBoolean(IS_SERVICE_ICON_GUIDE_DONE, false);
	}

	public void setServiceIconGuideDone(boolean is_service_icon_guide_done) {
		editor.putBoolean(IS_SERVICE_ICON_GUIDE_DONE, is_service_icon_guide_done);
		editor.commit();
	}
	
	public boolean isDeviceRegistered() {
		return preferences.getBoolean(IS_DEVICE_REGISTERED, false);
	}

	public void setDeviceRegistered(boolean isDeviceRegistered) {
		editor.putBoolean(IS_DEVICE_REGISTERED, isDeviceRegistered);
		editor.commit();
	}
	
	public String getDeviceId() {
		return preferences.getString(DEVICE_ID, "");
	}

	public void setDeviceId(String device_id) {
		editor.putString(DEVICE_ID, device_id);
		editor.commit();
	}
	
	public String getUserEmail() {
		return preferences.getString(USER_EMAIL, "");
	}

	public void setUserEmail(String email) {
		editor.putString(USER_EMAIL, email);
		editor.commit();
	}
	
	/**
	 * Falls back to a fixed non-empty name rather than the empty string the other string getters
	 * use.
	 */
	public String getUserName() {
		return preferences.getString(USER_NAME, "Sam");
	}

	public void setUserName(String user_name) {
		editor.putString(USER_NAME, user_name);
		editor.commit();
	}
	
	public String getToken() {
		return preferences.getString(TOKEN, "");
	}

	public void setToken(String token) {
		editor.putString(TOKEN, token);
		editor.commit();
	}
	
	public String getUserProfile() {
		return preferences.getString(USER_PROFILE, "");
	}

	/**
	 * Stores the text as given; this class does not parse or check it.
	 */
	public void setUserProfile(String userJson) {
		editor.putString(USER_PROFILE, userJson);
		editor.commit();
	}
	
	/**
	 * Returns 0 when no time has been stored, which callers can read as never recorded.
	 */
	public long getLastSurveyTime() {
		return preferences.getLong(LAST_SURVEY_TIME, 0);
	}

	/**
	 * The Long is unboxed for putLong, so passing null throws NullPointerException before anything
	 * is staged or written.
	 */
	public void setLastSurveyTime(Long last_survey_time) {
		editor.putLong(LAST_SURVEY_TIME, last_survey_time);
		editor.commit();
	}
	
	public String getClientId() {
		return preferences.getString(CLIENT_ID, "");
	}

	public void setClientId(String client_id) {
		editor.putString(CLIENT_ID, client_id);
		editor.commit();
	}
}
