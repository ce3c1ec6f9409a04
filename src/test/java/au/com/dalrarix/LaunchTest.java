/*
 * Checks the app's entry point. It resolves the package's launch intent to its activity class,
 * builds that activity with Robolectric, and checks that the sign-in panel is visible and that its
 * go button starts sign-in. Nothing signs in first.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import au.com.dalrarix.Activity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    @Test
    public void launcherShowsSignInPanelWhoseGoOpensSignIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_account_expired).getVisibility());
        home.findViewById(R.id.btn_go).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
