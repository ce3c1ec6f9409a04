package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import au.com.dalrarix.Activity.QuestionaryActivity;
import au.com.dalrarix.Activity.SignInActivity;
import au.com.dalrarix.apicommunicator.VolleyClient;
import au.com.dalrarix.utils.MyPreferences;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Runs the app against the backend stand-in on 127.0.0.1, reset to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Backend BACKEND;

    static {
        try {
            BACKEND = new Backend(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("dalrarix.base_url", BACKEND.baseUrl());
    }

    protected MyPreferences prefs;

    @Before
    public void resetBackend() throws Exception {
        BACKEND.reset();
        // ButterKnife's static debounce flag: its re-enable was posted to a looper the last test
        // left behind.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Glide's singleton holds the last test's application.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Volley's shared queue holds back a request while one for the same address is in flight,
        // and the reply to the last test's request went with that test's looper.
        RequestQueue queue = ReflectionHelpers.getStaticField(VolleyClient.class, "mRequestQueue");
        if (queue != null) {
            queue.stop();
            ReflectionHelpers.setStaticField(VolleyClient.class, "mRequestQueue", null);
        }
        prefs = new MyPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Signs in through SignInActivity, as a user would. */
    protected void signIn(String clientId, String password) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        submit(signIn, clientId, password);
        waitFor(signIn::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Types the client id and password into the sign-in form and taps sign in. */
    protected static void submit(SignInActivity signIn, String clientId, String password) {
        ((EditText) signIn.findViewById(R.id.edClientId)).setText(clientId);
        ((EditText) signIn.findViewById(R.id.edLoginPassword)).setText(password);
        click(signIn.findViewById(R.id.btnSignIn));
    }

    /** Taps the view and runs what the tap posted, as the main looper would. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The call button opened the dialer with the stored agency's number. */
    protected static void assertDialsTheAgency(Activity activity) {
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0255550100", dial.getAction() + " " + dial.getData());
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().visible().get();
    }

    /** Opens the survey and waits for its questions. */
    protected static QuestionaryActivity startSurvey() throws Exception {
        QuestionaryActivity survey = start(QuestionaryActivity.class);
        waitFor(() -> ((ViewPager) survey.findViewById(R.id.container)).getAdapter() != null);
        return survey;
    }

    /** Runs an IntentService's work on its own thread, as the system does, until it is done. */
    protected static void runService(Class<? extends IntentService> service, Intent intent) throws Exception {
        IntentService created = Robolectric.buildIntentService(service, intent).create().get();
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(created, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent)));
        worker.start();
        waitFor(() -> !worker.isAlive());
    }
}
