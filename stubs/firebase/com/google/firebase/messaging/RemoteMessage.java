/*
 * Stand-in for Firebase's push message: extras named "notification.*" make its notification part,
 * the other extras its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "notification.";
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                notification = new Notification();
            } else {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The part the system shows by itself.
     */
    public static class Notification {
    }
}
