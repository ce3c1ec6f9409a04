/*
 * Shows the signed-in user's service history in a list. onCreate binds the views, sets up a
 * toolbar with a back arrow and, when the device is connected, requests the history using the
 * stored token. The success listener hides the progress bar, checks the reply's "success" flag,
 * then either sets a list adapter or shows the empty message. The error listener logs the error
 * and hides the bar. The floating button hands an emergency call to Utils along with the
 * preferences.
 */
package au.com.dalrarix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dalrarix.Adapter.HistoryListAdapter;
import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.apicommunicator.ResponseParser;
import au.com.dalrarix.model.HistoryModel;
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

import java.util.ArrayList;

import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {

    @Bind(R.id.list_history)
    ListView mListService;
    @Bind(R.id.pBar)
    ProgressBar pBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.fab_call)
    FloatingActionButton fabCall;
    /**
     * Only mPreferences, myPreferences, historyList and the bound views are used. Both preference
     * objects are built from this activity.
     */
    private Context mContext;
    private View mRootView;
    private LayoutInflater mInflater;
    private MyPreferences myPreferences;
    /**
     * Starts empty and is replaced by the parsed list on each successful reply.
     */
    private ArrayList<HistoryModel> historyList = new ArrayList<HistoryModel>();
    MyPreferences mPreferences;
    private AlertDialog dialogUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history);
        // Must run after setContentView, because binding searches the inflated layout. Without it
        // every @Bind field stays null and the listeners below would fail.
        ButterKnife.bind(this);
        mPreferences=new MyPreferences(this);
        setSupportActionBar(mToolbar);
        // An empty title leaves only the navigation arrow visible in the toolbar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        myPreferences = new MyPreferences(this);
        // When offline, no request is made and the progress bar is never shown. Only the toast
        // tells the user why the list is empty.
        if (Utils.isConnected(this))
            historyListAPI();
        else
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow reports android.R.id.home. finish closes the screen, and the event
        // still goes to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void historyListAPI() {
        // Stays visible until one of the two listeners hides it.
        pBar.setVisibility(View.VISIBLE);
        APICommunicator communicator = new APICommunicator();
        // The request carries the token of the user profile kept in preferences. The reply goes to
        // successListener or errorListener.
        communicator.callHistoryList(this, SignInActivity.getUserProfileObj(myPreferences).getToken(), successListener, errorListener);


    }

    @OnClick({R.id.fab_call})
    protected void onCallButtonClick() {
        Utils.emergencyCall(this, mPreferences);
    }


    public Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // The bar is hidden before parsing, so it also disappears when the JSON below is
                // malformed.
                pBar.setVisibility(View.GONE);
                Log.e("Result", response);
                JSONObject jObj = new JSONObject(response);
                // getBoolean throws when "success" is missing or not a boolean. The catch below
                // absorbs that, and the list stays hidden. A false flag also shows nothing.
                boolean isSuccess = jObj.getBoolean("success");
                if (isSuccess) {
                    historyList = ResponseParser.getInstance().getHistoryList(response);
                    mListService.setVisibility(View.VISIBLE);
                    // An empty list still makes the ListView visible, but with no adapter, and
                    // tvMessage explains that there is no history.
                    if (historyList.size() > 0) {
                        mListService.setAdapter(new HistoryListAdapter(HistoryActivity.this, historyList, mOnClickListener));
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
                // Any parse or view error is only printed, so the screen keeps whatever state it
                // reached.
                e.printStackTrace();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.MyLog("Err_ForgotPass", error.toString());
            // Hiding the bar here stops the spinner on every error type.
            pBar.setVisibility(View.GONE);
            if (error instanceof NetworkError) {
            } else if (error instanceof ServerError) {
            } else if (error instanceof AuthFailureError) {
            } else if (error instanceof ParseError) {
            } else if (error instanceof NoConnectionError) {
            } else if (error instanceof TimeoutError) {
            }
        }
    };


    /**
     * Given to HistoryListAdapter as the click handler for each row.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the row position from the tag stored under key R.string.app_name.
            // Integer.valueOf throws NumberFormatException if that text isn't numeric, and
            // toString throws if no tag was set.
            int pos = Integer.valueOf(v.getTag(R.string.app_name).toString());
        }
    };
}
