/*
 * Runs a yes/no survey. On create it fetches the questions with the stored token and fills a
 * ViewPager through QuestionPagerAdapter. It tracks the shown page in viewPos, each answer on its
 * QuestionModel, and the number of answered questions in the static ansCount. The Yes and No
 * listeners record an answer, advance viewPos and move the pager after a 700 ms delay, while the
 * arrow buttons move one page by hand. Submit posts the answered questions with the comments, then
 * shows a result dialog whose OK closes the screen. Back asks before discarding answers, and
 * one-time overlays point at the arrow buttons.
 */
package au.com.dalrarix.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dalrarix.Adapter.QuestionPagerAdapter;
import au.com.dalrarix.R;
import au.com.dalrarix.apicommunicator.APICommunicator;
import au.com.dalrarix.apicommunicator.Config;
import au.com.dalrarix.apicommunicator.ResponseParser;
import au.com.dalrarix.apicommunicator.VolleyClient;
import au.com.dalrarix.model.QuestionModel;
import au.com.dalrarix.services.AccountStatusService;
import au.com.dalrarix.utils.MyPreferences;
import au.com.dalrarix.utils.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing AddToNextOverlay lets the pager adapter call onAddToNext on this activity, through
 * the registration made in onCreate.
 */
public class QuestionaryActivity extends AppCompatActivity implements QuestionPagerAdapter.AddToNextOverlay {
    private Context mContext;
    @Bind(R.id.lay_containt)
    LinearLayout mLayContaint;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.pBar)
    ProgressBar pBar;
    @Bind(R.id.container)
    ViewPager mViewPager;
    @Bind(R.id.ibtn_prev)
    ImageButton btnPrev;
    @Bind(R.id.ibtn_next)
    ImageButton btnNext;
    @Bind(R.id.progress)
    RoundCornerProgressBar mProgress;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Fab for service list
     */
    @Bind(R.id.fab_service_list)
    FloatingActionButton fabServiceList;
    /**
     * Fab for emergency call
     */
    @Bind(R.id.fab_call)
    FloatingActionButton fabCall;

    /**
     * Opens ServiceListActivity on top of the survey, leaving survey state untouched.
     */
    @OnClick(R.id.fab_service_list)
    protected void onServiceListButtonClick() {
        Intent intent = new Intent(QuestionaryActivity.this, ServiceListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fab_call)
    protected void onCallButtonClick() {
        // myPreferences is assigned in onCreate, which runs before any click can arrive.
        Utils.emergencyCall(QuestionaryActivity.this,myPreferences);
    }
    QuestionPagerAdapter mAdapter;
    /**
     * Together these hold the single pending delayed page move, so a later answer can cancel it
     * before posting its own.
     */
    Handler mHandler;
    Runnable mRunnable;
    private LayoutInflater mInflater;
    private View mRootView;
    private AlertDialog dialogUser;
    private int viewPos = 0;
    /**
     * Stays 10 until the questions load, then becomes the question count plus one. The last
     * reachable position, maxQue-1, is therefore one past the last question index.
     */
    private int maxQue = 10;
    private MyPreferences myPreferences;
    /**
     * Counts questions answered at least once. It is static, so it outlives the activity; onCreate
     * and a successful submit reset it, and onBackPressed reads it.
     */
    public static int ansCount = 0;

    @OnClick(R.id.ibtn_prev)
    protected void onPrevButtonClick() {
        if (viewPos != 0) {
            viewPos -= 1;
            mViewPager.setCurrentItem(viewPos, true);
            btnPrev.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
        mProgress.setProgress((viewPos+1) * 100 / (maxQue-1));
        if (viewPos == 0)
            btnPrev.setVisibility(View.GONE);
    }

    @OnClick(R.id.ibtn_next)
    protected void onNextButtonClick() {
        // Moves forward only when the shown question has an answer other than -1, the unanswered
        // value. With maxQue 5, going from viewPos 3 to 4 reaches the last position and hides the
        // Next button.
        if (questionList.get(viewPos).getAnswer() != -1) {
            if (viewPos != maxQue-1){
                viewPos +=1;
                mViewPager.setCurrentItem(viewPos, true);
                btnPrev.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
            }
            mProgress.setProgress((viewPos+1) * 100 / (maxQue-1));
            if (viewPos == maxQue-1)
                btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if(ansCount>0) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Do you want to discard survey?")
                    .setTitle("Alert")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }else
            finish();
    }


    /**
     * Empty until successListener replaces it with the parsed questions. The handlers that index
     * it by position depend on that load having happened.
     */
    private ArrayList<QuestionModel> questionList = new ArrayList<QuestionModel>();

    @OnClick(R.id.btnSubmit)
    protected void onSubmitButtonClick() {
        comments = mAdapter.getComments();
        if (Utils.isConnected(QuestionaryActivity.this)) {
            submitListAPI();
        } else {
            Toast.makeText(QuestionaryActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pagePos = Integer.valueOf(view.getTag(R.string.app_name).toString());
        }
    };

    View.OnClickListener onYesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The page position is stored as a view tag under the key R.string.app_name and parsed
            // as an integer. Tapping the answer already chosen does nothing. Switching from No to
            // Yes does not count again, because ansCount only grows when the previous answer was
            // -1. Answering Yes on position 0 of 4 questions sets viewPos to 1 and progress to
            // 2*100/4 = 50.
            int position = Integer.valueOf(v.getTag(R.string.app_name).toString().trim());
            if (questionList.get(position).getAnswer() != 1) {
                if (questionList.get(position).getAnswer() == -1)
                ansCount++;
                questionList.get(position).setAnswer(1);
                mAdapter.notifyDataSetChanged();
                viewPos = position + 1;
                mProgress.setProgress((viewPos+1) * 100 / (maxQue-1));
                navigateYesWithDelay();
            }
        }
    };

    View.OnClickListener onNoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works like the Yes listener but stores 2. Here the Previous-button overlay is shown
            // right away, while the Yes path shows it inside the delayed runnable.
            int position = Integer.valueOf(v.getTag(R.string.app_name).toString().trim());
            if (questionList.get(position).getAnswer() != 2) {
                if (questionList.get(position).getAnswer() == -1)
                ansCount++;
                questionList.get(position).setAnswer(2);
                viewPos = position + 1;
                mProgress.setProgress((viewPos+1) * 100 / (maxQue-1));
                mAdapter.notifyDataSetChanged();
                navigateNoWithDelay();


                //Navigate to previous button overlay
                if (ansCount == 1&&!myPreferences.isPreviousGuideDone()) {
                    new ShowcaseView.Builder(QuestionaryActivity.this)
                            .withMaterialShowcase()
                            .setTarget(new ViewTarget(btnPrev))
                            .setContentTitle("Previous Question")
                            .setContentText("Changed your mind? Go back to change your answer.")
                            .setStyle(R.style.CustomShowcaseTheme2)
                            .replaceEndButton(R.layout.view_custom_button)
                            .build();
                    myPreferences.setPreviousGuideDone(true);
                }

            }
        }
    };

    /**
     * Overwritten with the adapter's comments on every submit, before the request map is built.
     */
    String comments = "";
    /**
     * The submit page's button submits the same way as btnSubmit.
     */
    View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSubmitButtonClick();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionary_avctivity);
        ButterKnife.bind(this);
        mContext = this;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        myPreferences = new MyPreferences(this);
        // Registered through a static method on the adapter class, before any adapter instance
        // exists.
        QuestionPagerAdapter.setOnAddToNext(this);

        // Before loading, maxQue is 10, so this gives 1*100/9 = 11 under integer division.
        mProgress.setProgress((viewPos+1) * 100 / (maxQue-1));
        // Reset here because the static count may still hold a value from an earlier instance.
        ansCount = 0;
        // Questions are requested only when connected. Without a connection a message is shown and
        // the content layout is left as the layout defines it.
        if (Utils.isConnected(QuestionaryActivity.this)) {
            questionListAPI();
        } else {
            Toast.makeText(QuestionaryActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the pager to the current question after a short delay and updates the
     * navigation buttons.
     */
    private void navigateYesWithDelay() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(viewPos, true);
                if (viewPos == maxQue-1) {
                    btnNext.setVisibility(View.GONE);
                } else if (viewPos == 0) {
                    btnPrev.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPrev.setVisibility(View.VISIBLE);
                }

                //Navigate to previous button overlay
                if (ansCount == 1&&!myPreferences.isPreviousGuideDone()) {
                    new ShowcaseView.Builder(QuestionaryActivity.this)
                            .withMaterialShowcase()
                            .setTarget(new ViewTarget(btnPrev))
                            .setContentTitle("Previous Question")
                            .setContentText("Changed your mind? Go back to change your answer.")
                            .setStyle(R.style.CustomShowcaseTheme2)
                            .replaceEndButton(R.layout.view_custom_button)
                            .build();
                    myPreferences.setPreviousGuideDone(true);
                }
            }
        };
        // The move happens 700 ms after the answer is recorded.
        mHandler.postDelayed(mRunnable, 700);
    }


    /**
     * Same cancel-and-post scheme as navigateYesWithDelay, without the overlay, because the No
     * listener shows it itself.
     */
    private void navigateNoWithDelay() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(viewPos, true);
                if (viewPos == maxQue-1) {
                    btnNext.setVisibility(View.GONE);
                } else if (viewPos == 0) {
                    btnPrev.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnPrev.setVisibility(View.VISIBLE);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 700);
    }

    /*
      API CALL
    */
    private void questionListAPI() {
        pBar.setVisibility(View.VISIBLE);
        APICommunicator communicator = new APICommunicator();
        communicator.callQuestionList(QuestionaryActivity.this, SignInActivity.getUserProfileObj(myPreferences).getToken(), successListener, errorListener);
    }

    /**
     * Only a response whose "success" is true makes the content visible, replaces questionList and
     * rebuilds the adapter. For example, 4 questions set maxQue to 5. A malformed body or a
     * missing "success" key is caught and printed, and the content layout is not made visible.
     */
    public Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                pBar.setVisibility(View.GONE);
                Log.e("Result", response);
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    mLayContaint.setVisibility(View.VISIBLE);
                    questionList = ResponseParser.getInstance().getQuestionList(response);
                    maxQue = questionList.size() + 1;
                    mAdapter = new QuestionPagerAdapter(QuestionaryActivity.this, questionList, onYesClickListener, onNoClickListener, onSubmitClickListener);
                    mViewPager.setAdapter(mAdapter);

                    // viewPos is still 0 on the first load, so Prev starts hidden.
                    if (viewPos == 0) {
                        btnPrev.setVisibility(View.GONE);
                    }

                    if (viewPos == maxQue-1) {
                        btnNext.setVisibility(View.GONE);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the question fetch and the submit. It logs the error and hides the spinner; no
     * branch below changes any state.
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

    /*
   SUBMIT QUESTIONS
    */
    private void submitListAPI() {
        pBar.setVisibility(View.VISIBLE);
        VolleyClient vClient = new VolleyClient();
        vClient.sendPostRequestWithHasMap(mContext, Config.API_GIVE_ANSWER_API, getQuestionAnsList(), successSubmitListener, errorListener);
    }

    /**
     * Adds the token, agency code and comments, then only the answered questions, indexed by a
     * separate counter so the indices have no gaps. For example, A answered Yes, B unanswered and
     * C answered No give que_id[0]=A's id, ans[0]=1, que_id[1]=C's id, ans[1]=2.
     */
    public Map<String, String> getQuestionAnsList() {
        Map<String, String> request = new HashMap<String, String>();
        request.put(Config.TOKEN, SignInActivity.getUserProfileObj(myPreferences).getToken());
        request.put(Config.AGENCY_ID, SignInActivity.getUserProfileObj(myPreferences).getAgencyDetail().getAgencyCode());
        request.put(Config.COMMENT, comments);
        int pos = 0;
        for (int i=0;i<questionList.size();i++){
            if (questionList.get(i).getAnswer() != -1) {
                request.put("que_id[" + pos + "]", questionList.get(i).getQue_id());
                request.put("ans[" + pos + "]", questionList.get(i).getAnswer() + "");
                pos++;
            }
        }
        return request;
    }

    /**
     * On "success" true, ansCount is reset so Back no longer asks, and the submit time is saved.
     * AccountStatusService is started, and a dialog shows the server's message; its OK dismisses
     * the dialog and finishes. Parse failures are caught and printed.
     */
    public Response.Listener<String> successSubmitListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                pBar.setVisibility(View.GONE);
                Log.e("Result", response);
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    ansCount = 0;
                    myPreferences.setLastSurveyTime(System.currentTimeMillis());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                    LayoutInflater inflater = QuestionaryActivity.this.getLayoutInflater();
                    View view = inflater.inflate(R.layout.custom_dailog, null);
                    alertDialogBuilder.setView(view);
                    startService(new Intent(QuestionaryActivity.this, AccountStatusService.class));
                    TextView tvHeader = view.findViewById(R.id.tv_header);
                    TextView tvSub = view.findViewById(R.id.tv_details);
                    tvHeader.setText("Alert");

                    tvSub.setText(jsonResponse.getString("message"));
                    Button btnSubmit = view.findViewById(R.id.btn_submit);
                    btnSubmit.setText("OK");
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dialogResult is assigned below, before the dialog is shown, so it is
                            // set by the time OK can be tapped.
                            dialogResult.dismiss();
                            finish();

                        }
                    });
                    dialogResult = alertDialogBuilder.create();
                    dialogResult.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Kept as a field so the OK listener, created before the dialog exists, can reach and dismiss
     * it.
     */
    AlertDialog dialogResult = null;

    @Override
    public void onAddToNext() {
        new ShowcaseView.Builder(QuestionaryActivity.this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(btnNext))
                .setContentTitle("Next Question")
                .setContentText("Press this button for survey's next question.")
                .setStyle(R.style.CustomShowcaseTheme2)
                .replaceEndButton(R.layout.view_custom_button)
                .build();
        myPreferences.setNextGuideDone(true);
    }
}
