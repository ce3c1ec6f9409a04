/*
 * Robolectric tests of the signed-in home screen. A @Before step signs in and starts Home. Each
 * test then drives a button, a drawer item or the back key, and reads where Home would navigate
 * from the activity or service starts that Robolectric's shadows record. Recorded starts are not
 * run. next() pops one recorded activity start per call and returns null once none is left. Drawer
 * choices go through select, which idles the main looper so posted work has run before the
 * assertions.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import au.com.dalrarix.Activity.ActivitySettings;
import au.com.dalrarix.Activity.HistoryActivity;
import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.Activity.QuestionaryActivity;
import au.com.dalrarix.Activity.SignInActivity;
import au.com.dalrarix.Activity.UpdateProfile;
import au.com.dalrarix.services.GetUserProfileService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTest {
    private Home home;

    @Before
    public void signedIn() throws Exception {
        signIn("C1001", "survey123");
        home = start(Home.class);
    }

    /**
     * Returns the class name of the next recorded activity start, or null when Home started
     * nothing since the last call.
     */
    private String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fires the menu item as a tap would. It then advances the paused main looper by 300 ms, so
     * work posted within that time runs before the caller asserts.
     */
    private void select(int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void surveyButtonFollowsCanSurveyAndCallDialsTheAgency() {
        // With the default prefs, the survey button opens the questionnaire. Once canSurvey is
        // false, the same button starts nothing and shows a toast instead.
        click(home.findViewById(R.id.btn_survey));
        assertEquals(QuestionaryActivity.class.getName(), next());

        prefs.setCanSurvey(false);
        click(home.findViewById(R.id.btn_survey));
        assertNull(next());
        assertEquals("You can't take another survey yet.", ShadowToast.getTextOfLatestToast());

        // The call guide must already be marked done before the call button is pressed.
        assertTrue(prefs.isCallGuideDone());
        click(home.findViewById(R.id.btn_call));
        assertDialsTheAgency(home);
    }

    @Test
    public void drawerOpensHistoryContactUsAndProfileAndKeepsHome() {
        // Keeps the fragment shown at start. Selecting Home again must neither replace it nor
        // start an activity.
        Object shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        select(R.id.nav_home);
        assertSame(shown, home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertNull(next());

        select(R.id.nav_history);
        assertEquals(HistoryActivity.class.getName(), next());

        select(R.id.nav_contact_us);
        assertEquals(ActivitySettings.class.getName(), next());
        // The contact screen is started separately because next() only returns its intent. The
        // phone and email labels carry the prefixes Phone: and Email: before their values.
        ActivitySettings contact = start(ActivitySettings.class);
        assertEquals("Northside Care", ((TextView) contact.findViewById(R.id.tv_agency_name)).getText().toString());
        assertEquals("Phone: 0255550100", ((TextView) contact.findViewById(R.id.tv_agency_phone)).getText().toString());
        assertEquals("Email: help@northside.example", ((TextView) contact.findViewById(R.id.tv_agency_email)).getText().toString());
        contact.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(contact.isFinishing());

        // The profile header is looked up from the navigation view's root view, then found by its
        // lay_profile id.
        click(home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.lay_profile));
        assertEquals(UpdateProfile.class.getName(), next());
    }

    @Test
    public void logoutAsksAndYesSignsOut() {
        // canSurvey is set to false first, so the test can see the yes branch set it back to true.
        prefs.setCanSurvey(false);
        select(R.id.nav_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) dialog.findViewById(R.id.tv_details)).getText().toString());
        // No only dismisses the dialog and leaves the user signed in.
        click(dialog.findViewById(R.id.btn_no));
        assertFalse(dialog.isShowing());
        assertTrue(prefs.isLogin());

        select(R.id.nav_logout);
        // Yes clears the login flag, empties the stored profile, re-enables surveys, starts
        // sign-in and finishes Home.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertFalse(prefs.isLogin());
        assertEquals("", prefs.getUserProfile());
        assertTrue(prefs.isCanSurvey());
        assertEquals(SignInActivity.class.getName(), next());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenTheApp() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once. Closing it through back is
        // animated and needs the frame loop below.
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        // 30 frames of 20 ms each give the close animation 600 ms to finish.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // the drawer slides shut frame by frame, as drawing would run it
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closed the drawer. The second, with the drawer shut, finishes
        // Home.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileIsRefreshedFromTheServerWhileSignedIn() throws Exception {
        // Signing in and starting Home must have started the profile service. Its intent is kept
        // and reused for both runs below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetUserProfileService.class.getName(), service.getComponent().getClassName());

        // Changes the first name on the backend, so a refreshed profile can be told apart from the
        // stored one.
        BACKEND.client("C1001").addProperty("fname", "Alicia");
        runService(GetUserProfileService.class, service);
        assertEquals("Alicia", SignInActivity.getUserProfileObj(prefs).getFname());
        // A fresh Home reads the refreshed profile. The drawer header joins the first and last
        // name with one space.
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Alicia Walker", ((TextView) again.findViewById(R.id.nav_view).getRootView().findViewById(R.id.tv_user_name)).getText().toString());

        // After BACKEND.reset, a second run of the same service must leave the first name already
        // stored unchanged.
        BACKEND.reset();
        runService(GetUserProfileService.class, service);
        assertEquals("Alicia", SignInActivity.getUserProfileObj(prefs).getFname());
    }
}
