/*
 * Robolectric tests of push messaging. refreshToken runs the token refresh service and returns the
 * name of the service it started next. In these tests that is GCMSendToken at first, and
 * UpdatePushToken once a device id is stored. The tests then run the chosen service by hand with
 * runService. They read the registration key, device id and token-sent flag in prefs, plus the
 * backend's stored token, to see each step's effect. Message handling is checked by passing
 * intents to the messaging service and reading the posted notifications and local broadcasts.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.FCM.MyFirebaseInstanceIDService;
import au.com.dalrarix.FCM.MyFirebaseMessagingService;
import au.com.dalrarix.services.GCMSendToken;
import au.com.dalrarix.services.UpdatePushToken;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PushTest extends AppTest {
    /**
     * A field, so every test and helper uses the same Robolectric application, whose recorded
     * starts they read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String refreshToken() {
        // Creates the service and calls startCommand once. The follow-up start it records is
        // popped here, so each call uses up one recorded service start.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        Intent next = shadowOf(app).getNextStartedService();
        return next.getComponent().getClassName();
    }

    @Test
    public void newTokenRegistersTheDeviceThenUpdatesItsToken() throws Exception {
        // Gives the device a fixed ANDROID_ID before the first refresh.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(GCMSendToken.class.getName(), refreshToken());
        // The refresh stores the new token and leaves the token-sent flag false until a service
        // run sets it.
        assertEquals(token, prefs.getRegistrationKey());
        assertFalse(prefs.isTokenSent());
        runService(GCMSendToken.class, new Intent());
        // Registration stores device id 1, and the backend then holds the token under that id.
        assertEquals("1", prefs.getDeviceId());
        assertTrue(prefs.isTokenSent());
        assertEquals(token, BACKEND.pushToken("1"));

        // With device id 1 now stored, the next refresh starts the update service instead of
        // registration, and clears the flag again.
        assertEquals(UpdatePushToken.class.getName(), refreshToken());
        assertFalse(prefs.isTokenSent());
        runService(UpdatePushToken.class, new Intent());
        assertTrue(prefs.isTokenSent());
    }

    @Test
    public void failedTokenUpdateLeavesTheFlagUnsetAndHomeRetries() throws Exception {
        // With device id 99 stored, the refresh picks the update service, and running it here
        // leaves the token-sent flag false.
        prefs.setDeviceId("99");
        assertEquals(UpdatePushToken.class.getName(), refreshToken());
        runService(UpdatePushToken.class, new Intent());
        assertFalse(prefs.isTokenSent());

        // Each Home setup reads the flag. While it is unset, Home starts the update service again.
        // Once it is set, Home starts no service.
        Robolectric.buildActivity(Home.class).setup();
        assertEquals(UpdatePushToken.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        prefs.setTokenSent(true);
        Robolectric.buildActivity(Home.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dataMessageIsNotifiedAndBroadcastButNotificationMessageIsNot() {
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("receive_push"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message whose only extra is notification.body must not make the app post any
        // notification.
        Intent message = new Intent().putExtra("notification.body", "Shown by the system");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());

        // A message extra is posted with the app name as title and Home as the tap target. It is
        // also sent once as a local broadcast with action receive_push.
        message = new Intent().putExtra("message", "Your next survey is open");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your next survey is open", shadowOf(posted).getContentText().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle().toString());
        assertEquals(Home.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, broadcasts.size());
    }
}
