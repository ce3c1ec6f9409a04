/*
 * Shows a list of service icons fetched from the server and lets the user rate a chosen service,
 * sending the rating back. onCreate binds the views and, when connected, calls serviceListAPI;
 * successListener parses the reply into iconList and hands it to the adapter together with
 * mOnClickListener. A row click reads its position from the view's tag, stores iconId and
 * selectedPosition, and opens the rating dialog, whose three choices set satisfaction. Submitting
 * calls reportServiceAPI with that value, and successReportListener shows the server's message and
 * closes the screen once the user acknowledges it. Both requests share errorListener and the
 * progress bar.
 */
package au.com.dalrarix.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dalrarix.Adapter.ServiceListAdapter;
import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.apicommunicator.ResponseParser;
import au.com.dalrarix.model.ServiceIconListModel;
import au.com.dalrarix.utils.MyPreferences;
import au.com.dalrarix.utils.Utils;
import au.com.dalrarix.utils.ViewTargets;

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
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceListActivity extends AppCompatActivity {
    @Bind(R.id.pBar)
    ProgressBar pBar;
    @Bind(R.id.list_service)
    ListView mListService;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fab_call)
    FloatingActionButton fabCall;
    /**
     * Created in onCreate. serviceListAPI and reportServiceAPI read the sign-in token through it,
     * so neither may run before onCreate.
     */
    MyPreferences mPreferences;
    /**
     * Holds whichever dialog is showing, first the rating dialog and then the result dialog.
     * Button handlers dismiss through this field, so it must be assigned before the dialog is
     * shown.
     */
    private AlertDialog dialog;
    /**
     * Stays -1 until a row is clicked. alertServiceFeedback indexes iconList with it, so
     * mOnClickListener sets it before opening the dialog.
     */
    int selectedPosition=-1;
    /**
     * Icon id of the last clicked row, sent by reportServiceAPI as the service being rated.
     */
    String iconId="";
    /**
     * Starts empty and is replaced, not appended to, by each successful list response.
     */
    ArrayList<ServiceIconListModel> iconList=new ArrayList<ServiceIconListModel>();
    View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row position is read from the tag stored under the R.string.app_name key. For
            // example, tag "3" parses to 3 and selects the fourth entry of iconList.
            int position=Integer.valueOf(view.getTag(R.string.app_name).toString());
            iconId=iconList.get(position).getIcon_id();
            selectedPosition=position;
            // Both fields above must be set before this call, since the dialog reads its title and
            // subtitle from the selected entry.
            alertServiceFeedback();

        }
    };
    @OnClick(R.id.fab_call)
    protected void onCallButtonClick() {
        Utils.emergencyCall(ServiceListActivity.this, mPreferences);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        // Binding must come before setSupportActionBar, otherwise mToolbar would still be null
        // there.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The title is blanked and the home button is shown as a back arrow; onOptionsItemSelected
        // finishes the activity when it is tapped.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Created before serviceListAPI runs, because the request reads the token from it.
        mPreferences = new MyPreferences(ServiceListActivity.this);

        // Without a connection no request is made, so the list is never filled and only a toast
        // appears.
        if (Utils.isConnected(ServiceListActivity.this)) {
            serviceListAPI();
        } else {
            Toast.makeText(ServiceListActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home. Finishing returns to the previous
        // screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void serviceListAPI() {
        // Shown here and hidden again by either successListener or errorListener.
        pBar.setVisibility(View.VISIBLE);
        APICommunicator communicator=new APICommunicator();
        // The token comes from the stored sign-in profile parsed by
        // SignInActivity.getUserProfileObj. The result arrives on successListener or
        // errorListener.
        communicator.callServiceIconList(ServiceListActivity.this,SignInActivity.getUserProfileObj(mPreferences).getToken(),successListener,errorListener);
    }
    public Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // Hidden before any parsing, so the bar is still cleared when a malformed reply
                // throws.
                pBar.setVisibility(View.GONE);
                Log.e("Result", response);
                JSONObject jsonResponse =new JSONObject(response);
                // When success is false nothing is listed, but the guide below can still appear.
                if(jsonResponse.getBoolean("success")){
                    // ResponseParser parses the raw string again rather than reusing jsonResponse.
                    // Each success sets a new adapter that carries the row click listener.
                    iconList=ResponseParser.getInstance().getServiceIconList(response);
                    mListService.setVisibility(View.VISIBLE);
                    mListService.setAdapter(new ServiceListAdapter(ServiceListActivity.this,iconList,mOnClickListener));
                }
                // Show the one-time guide pointing at the toolbar's back arrow
                if (!mPreferences.isServiceIconGuideDone()) {
                    try {
                        // If the toolbar has no navigation button view, the catch below skips the
                        // guide and the done flag stays false, so the guide is tried again on the
                        // next load.
                        ViewTarget target = ViewTargets.navigationButtonViewTarget(mToolbar);

                        new ShowcaseView.Builder(ServiceListActivity.this)

                                .withMaterialShowcase()
                                .setTarget(target)
                                .setContentTitle("Home")
                                .setContentText("This arrow takes you back to the home screen")
                                .setStyle(R.style.CustomShowcaseTheme2)
                                .replaceEndButton(R.layout.view_custom_button)
                                .build();
                        // Marked done only after build has returned without throwing.
                        mPreferences.setServiceIconGuideDone(true);
                    } catch (ViewTargets.MissingViewException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {

                // Any parse failure, including a missing success key, only prints the stack trace,
                // and the list is not filled.
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles the reply to a rating submission sent by reportServiceAPI.
     */
    public Response.Listener<String> successReportListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                pBar.setVisibility(View.GONE);
                Log.e("Result", response);
                JSONObject jsonResponse = new JSONObject(response);
                // On a false success flag no dialog appears and the screen stays open.
                if (jsonResponse.getBoolean("success")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ServiceListActivity.this, R.style.MyDialogTheme);
                    View view = getLayoutInflater().inflate(R.layout.custom_dailog, null);
                    alertDialogBuilder.setView(view);
                    TextView tvHeader = view.findViewById(R.id.tv_header);
                    TextView tvSub = view.findViewById(R.id.tv_details);
                    tvHeader.setText("Alert");
                    tvSub.setText(jsonResponse.getString("message"));
                    Button btnSubmit = view.findViewById(R.id.btn_submit);
                    btnSubmit.setText("OK");
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK closes the dialog and then the whole screen.
                            dialog.dismiss();
                            finish();
                        }
                    });
                    // Reuses the dialog field. The rating dialog was dismissed before the request
                    // was sent.
                    dialog = alertDialogBuilder.create();
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Shared by both requests. It logs the error and hides the progress bar; the type checks below
     * take no further action.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.MyLog("Err_ForgotPass", error.toString());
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
     * Sends the rating for iconId. satisfaction is "1", "2" or "3", as set by the dialog's
     * options.
     */
    private void reportServiceAPI(String satisfaction) {
        pBar.setVisibility(View.VISIBLE);
        APICommunicator communicator=new APICommunicator();
        communicator.reportService(ServiceListActivity.this,SignInActivity.getUserProfileObj(mPreferences).getToken(),iconId,satisfaction,successReportListener,errorListener);
    }
    /**
     * An empty value means no choice has been made yet.
     */
    String satisfaction="";
    private void alertServiceFeedback() {
        // Reset on each opening so that a choice from an earlier dialog does not carry over to a
        // new row.
        satisfaction="";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_service_rate_picker, null);
        alertDialogBuilder.setView(view);
        LinearLayout layBad = view.findViewById(R.id.lay_bad);
        LinearLayout layOk = view.findViewById(R.id.lay_ok);
        LinearLayout layGood = view.findViewById(R.id.lay_good);
        TextView tvHeader = view.findViewById(R.id.tv_header);
        TextView tvSub = view.findViewById(R.id.tv_details);
        // selectedPosition must be a valid index into iconList here. mOnClickListener sets it just
        // before calling this method.
        tvHeader.setText(iconList.get(selectedPosition).getTitle());
        tvSub.setText(iconList.get(selectedPosition).getSub_title());
        final ImageView imgBad= view.findViewById(R.id.img_bad);
        final ImageView imgOk= view.findViewById(R.id.img_ok);
        final ImageView imgGood= view.findViewById(R.id.img_good);

        layBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option writes its code and shows the check only on its own image, clearing
                // the other two, so exactly one option appears chosen.
                satisfaction="1";
                imgBad.setImageResource(R.drawable.ic_check);
                imgOk.setImageResource(android.R.color.transparent);
                imgGood.setImageResource(android.R.color.transparent);
            }
        });

        layOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                satisfaction="2";
                imgOk.setImageResource(R.drawable.ic_check);
                imgBad.setImageResource(android.R.color.transparent);
                imgGood.setImageResource(android.R.color.transparent);
            }
        });
        layGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                satisfaction="3";
                imgGood.setImageResource(R.drawable.ic_check);
                imgOk.setImageResource(android.R.color.transparent);
                imgBad.setImageResource(android.R.color.transparent);
            }
        });
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is refused until an option has been tapped. For example, tapping Ok
                // sets "2" and submission proceeds.
                if(!satisfaction.equalsIgnoreCase("")) {
                    // The dialog is dismissed before the connectivity check, so with no connection
                    // the choice is lost and the row must be tapped again.
                    dialog.dismiss();
                    if (Utils.isConnected(ServiceListActivity.this)) {
                        reportServiceAPI(satisfaction);
                    } else {
                        Toast.makeText(ServiceListActivity.this, ServiceListActivity.this.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(ServiceListActivity.this, "Select your feedback preference first.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Assigned before show, because the submit handler dismisses through this field.
        dialog = alertDialogBuilder.create();
        dialog.show();


    }
}
