/*
 * Turns incoming Firebase data messages into a system notification and a local broadcast.
 * onMessageReceived reads the "message" entry of the data payload and passes it to
 * sendNotification, with the app name as the title. sendNotification builds a notification that
 * opens Home with a FROM_NOTIFICATION extra when tapped, and shows it under an id taken from the
 * clock. It then broadcasts AppConstant.RECEIVE_PUSH through LocalBroadcastManager, so receivers
 * registered in the app can react.
 */
package au.com.dalrarix.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.Constant.AppConstant;
import au.com.dalrarix.R;
import au.com.dalrarix.utils.MyPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";
    private String action = "";

    private String userId = "";
    private String message = "";
    private String userName = "";
    private MyPreferences myPreferences;
    JSONObject chatDetails ;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        myPreferences=new MyPreferences(this);
        // Only data messages are shown here; notification messages are handled by the system
        if (remoteMessage.getNotification() == null)
        {

            // If the payload has no "message" key, get returns null and the notification is built
            // with null text.
            message = remoteMessage.getData().get("message");
            sendNotification(message, getResources().getString(R.string.app_name));

        }
   }




    private void sendNotification(String message, String title)
    {
        Intent intent = new Intent(this, Home.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FROM_NOTIFICATION", true);
            // With request code 0 and FLAG_ONE_SHOT the pending intent can be sent only once;
            // CLEAR_TOP brings an existing Home to the top instead of stacking another one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message).setAutoCancel(true).setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification id taken from the last five digits of the current time
            String timeStamp=String.valueOf(System.currentTimeMillis());
            // Example: a time ending in ...00042 gives the substring "00042" and id 42, so ids run
            // from 0 to 99999 and repeat every 100000 ms; a notify with an id that is still shown
            // replaces that notification.
            int pushId= Integer.valueOf(timeStamp.substring(timeStamp.length()-5));
            notificationManager.notify(pushId, notificationBuilder.build());
        try
        {
            // The broadcast is sent after notify, inside its own try, so a failure here is only
            // logged and never stops the notification.
            Intent pushIntent = new Intent(AppConstant.RECEIVE_PUSH);
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
