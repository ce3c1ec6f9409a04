/*
 * Requests a password reminder for the typed client id. A tap on submit checks connectivity, shows
 * the progress bar and hands the trimmed id to APICommunicator together with the two listeners
 * below. The success listener hides the bar, shows the reply's message field as a toast, and
 * finishes the screen when its success field is true. The error listener logs the error and hides
 * the bar. While offline no request is made and a toast says so.
 */
package au.com.dalrarix.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.utils.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Asks the server to send the password of the client id typed in. The server's message is shown,
 * and the screen closes when it succeeded.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    ProgressBar pBar;
    EditText edClientId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        pBar = findViewById(R.id.pBar);
        edClientId = findViewById(R.id.edClientId);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isConnected(ForgotPasswordActivity.this)) {
                    pBar.setVisibility(View.VISIBLE);
                    // Trimming drops surrounding spaces. An empty id is still sent, because
                    // nothing here checks it.
                    APICommunicator.getInstance().callForgotPasswordAPI(ForgotPasswordActivity.this, edClientId.getText().toString().trim(), successListener, errorListener);
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // The bar is hidden before parsing, so a reply that fails to parse, caught below,
                // does not leave it spinning.
                pBar.setVisibility(View.INVISIBLE);
                JSONObject jsonResponse = new JSONObject(response);
                // getString throws if the reply has no message key, and then neither the toast nor
                // the finish happens.
                Toast.makeText(ForgotPasswordActivity.this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                // A missing or non-boolean success key also throws, so the screen stays open.
                if (jsonResponse.getBoolean("success")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the log and the hidden bar tell of a failed request. The user sees no message.
            Utils.MyLog("Err_ForgotPass", error.toString());
            pBar.setVisibility(View.INVISIBLE);
        }
    };
}
