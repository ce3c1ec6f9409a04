/*
 * Signs a user in with a client id and password and, on success, stores the returned profile and
 * opens the home screen. The sign-in button runs validate, which checks connectivity and non-empty
 * fields, and then loginAPI sends them with the device id. successListener either saves the
 * profile and client id in MyPreferences or shows the server's message. The static
 * getUserProfileObj parses that stored profile again, and other screens use it to get the token.
 */
package au.com.dalrarix.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.apicommunicator.ResponseParser;
import au.com.dalrarix.model.UserDetails;
import au.com.dalrarix.utils.MyPreferences;
import au.com.dalrarix.utils.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {
    @Bind(R.id.pBar)
    ProgressBar pBar;
    @Bind(R.id.edClientId)
    EditText edClientId;
    @Bind(R.id.edLoginPassword)
    EditText edLoginPassword;
    @Bind(R.id.btnForgotPasswordAgain)
    TextView btnForgotPasswordAgain;
    @Bind(R.id.btnSignIn)
    Button btnSignIn;
    /**
     * Created in onCreate; loginAPI reads it, and successListener both reads and writes it.
     */
    MyPreferences mPreference;

    @OnClick(R.id.btnSignIn)
    protected void onSignInClick() {

        // No request is sent unless validate passes; on failure validate has already shown the
        // reason as a toast.
        if (validate()) {
            loginAPI();
        }
    }

    @OnClick(R.id.btnForgotPasswordAgain)
    protected void onForgotPasswordClick() {
        startActivity(new Intent(SignInActivity.this,ForgotPasswordActivity.class));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bars are only set from Lollipop on; earlier versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Draw behind a transparent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mPreference =new MyPreferences(SignInActivity.this);
    }
    private void loginAPI() {
        pBar.setVisibility(View.VISIBLE);
        APICommunicator communicator=new APICommunicator();
        // Both fields are trimmed before sending, matching the length checks in validate.
        communicator.callLoginAPI(SignInActivity.this,edClientId.getText().toString().trim(),mPreference.getDeviceId(),edLoginPassword.getText().toString().trim(),successListener,errorListenerSignIn);
    }
    public Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                pBar.setVisibility(View.INVISIBLE);

                JSONObject jsonResponse =new JSONObject(response);
                if(jsonResponse.getBoolean("success")){
                    // The raw reply is saved as the profile, and getUserProfileObj parses it back
                    // just below to read the client id.
                    mPreference.setUserProfile(response);
                    mPreference.setLogin(true);
                    String currentClient=SignInActivity.getUserProfileObj(mPreference).getClientId();
                    // A different client starts with no previous survey time
                    if(!mPreference.getClientId().equalsIgnoreCase(currentClient)){
                        mPreference.setLastSurveyTime(0L);
                    }
                    mPreference.setClientId(currentClient);
                    startActivity(new Intent(SignInActivity.this, Home.class));
                    // Finishing removes sign-in from the back stack, so pressing back in Home does
                    // not return here.
                    finish();
                }
                else {
                    // A false success shows the server's message; a missing message key throws and
                    // is only printed below.
                    Toast.makeText(SignInActivity.this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };
    /**
     * Logs the error and hides the progress bar; the type checks below take no further action, so
     * the user sees no message.
     */
    Response.ErrorListener errorListenerSignIn = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.MyLog("Err_ForgotPass",error.toString());
            pBar.setVisibility(View.INVISIBLE);
            if ( error instanceof NetworkError) {
            } else if ( error instanceof ServerError) {
            } else if ( error instanceof AuthFailureError) {

            } else if ( error instanceof ParseError) {
            } else if ( error instanceof NoConnectionError) {
            } else if ( error instanceof TimeoutError) {

            }

        }
    };
    private boolean validate() {
        // The checks run in the order connectivity, client id, password, and only the first
        // failure is reported. For example, being offline with both fields empty shows only the
        // no-internet toast.
        boolean result=false;
        if(Utils.isConnected(SignInActivity.this)){
            // Whitespace-only input counts as empty after trim.
            if(edClientId.getText().toString().trim().length()>0){
                if(edLoginPassword.getText().toString().trim().length()>0){
                    result=true;
                }
                else {
                    Toast.makeText(SignInActivity.this, "Password is mandatory to login.", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(SignInActivity.this, "Client Id is mandatory to login.", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(SignInActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        return result;
    }
    /**
     * Parses the profile string stored at sign-in on every call. ServiceListActivity uses it to
     * read the token.
     */
    public static UserDetails getUserProfileObj(MyPreferences preferences){
        return ResponseParser.getInstance().getUserProfile(preferences.getUserProfile());
    }
}
