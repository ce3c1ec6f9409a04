/*
 * Robolectric tests of sign-in and password recovery. type starts the sign-in screen and submits
 * the two fields. The tests then read prefs, toasts and the next started activity to see whether
 * the client was signed in. Blank fields are refused with a toast, client id first. Spaces around
 * the client id are dropped, and the server's error text is shown as the toast. Stored survey
 * timing is cleared only when a different client signs in. Another test counts Volley dispatcher
 * threads across two sign-ins.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import au.com.dalrarix.Activity.ForgotPasswordActivity;
import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.Activity.SignInActivity;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * Returns the screen, so callers can check that it did not finish.
     */
    private SignInActivity type(String clientId, String password) {
        SignInActivity signIn = start(SignInActivity.class);
        submit(signIn, clientId, password);
        return signIn;
    }

    @Test
    public void signInFromHomeStoresProfileAndHomeShowsTheName() throws Exception {
        Home launched = start(Home.class);
        click(launched.findViewById(R.id.btn_go));
        // The sign-in screen is built from the intent that Home's go button recorded.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(launched).getNextStartedActivity()).setup().get();
        // The spaces around the client id are trimmed, so prefs later hold C1001.
        submit(signIn, " C1001 ", "survey123");
        waitFor(signIn::isFinishing);

        assertTrue(prefs.isLogin());
        assertEquals("C1001", prefs.getClientId());
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        TextView name = home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.tv_user_name);
        assertEquals("Alice Walker", name.getText().toString());
    }

    /**
     * Counts live threads in the whole JVM that are Volley NetworkDispatcher instances.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void requestsShareOneQueueAndItsThreads() throws Exception {
        signIn("C1001", "survey123");
        // A second sign-in must not raise the dispatcher thread count above the count taken after
        // the first.
        long dispatchers = dispatchers();
        signIn("C1001", "survey123");
        assertTrue(dispatchers() <= dispatchers);
    }

    @Test
    public void emptyFieldsAreRefusedInOrderAndNothingIsSent() {
        // With both fields blank, the client id message is shown, so the client id is checked
        // first. Spaces alone count as blank.
        type("  ", "");
        assertEquals("Client Id is mandatory to login.", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused like an empty one, and the screen stays open with no
        // login stored.
        SignInActivity signIn = type("C1001", " ");
        assertEquals("Password is mandatory to login.", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(prefs.isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SignInActivity signIn = type("C1001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid client id or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(prefs.isLogin());
        // A refused sign-in leaves the stored profile as the empty string.
        assertEquals("", prefs.getUserProfile());
    }

    @Test
    public void lastSurveyTimeIsResetOnlyForAnotherClient() throws Exception {
        // Stores client C1001 with a last survey time of 123, so the test can see which sign-in
        // clears it.
        prefs.setClientId("C1001");
        prefs.setLastSurveyTime(123L);
        signIn("C1001", "survey123");
        assertEquals(123L, prefs.getLastSurveyTime());
        // Signing in as a different client resets the time to 0 and stores the new client id.
        signIn("C1002", "survey456");
        assertEquals(0L, prefs.getLastSurveyTime());
        assertEquals("C1002", prefs.getClientId());
    }

    @Test
    public void forgotPasswordRefusesUnknownClientAndClosesForKnownOne() throws Exception {
        SignInActivity signIn = start(SignInActivity.class);
        click(signIn.findViewById(R.id.btnForgotPasswordAgain));
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();

        ((EditText) forgot.findViewById(R.id.edClientId)).setText("C9999");
        click(forgot.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account found for this client id.", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        // Clears the earlier toast, so the wait below ends on the new toast rather than the
        // refusal.
        ShadowToast.reset();
        ((EditText) forgot.findViewById(R.id.edClientId)).setText("C1001");
        click(forgot.findViewById(R.id.btnSubmit));
        waitFor(forgot::isFinishing);
        assertEquals("Your password has been sent to alice@example.com.", ShadowToast.getTextOfLatestToast());
        // A known client finishes the screen with a toast about where the password was sent, and
        // no other screen is started.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
