// Stand-in for Firebase's FirebaseMessagingService: an android Service that turns each intent it is started with into
// a callback, as FCM delivers pushes. Action com.google.firebase.messaging.NEW_TOKEN with extra "token" calls
// onNewToken; any other intent is a message: extra "from" is the sender, "gcm.notification.body" the notification
// body, and every other String extra goes into the data map handed to onMessageReceived. So a test starts the app's
// subclass (e.g. Robolectric.buildService(Sub.class, intent).create().startCommand(0, 1)) or calls
// onMessageReceived(new RemoteMessage(from, data, body)) on it directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_BODY = "gcm.notification.body";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                Map<String, String> data = new HashMap<>();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value instanceof String && !key.equals("from") && !key.equals(EXTRA_BODY)) data.put(key, (String) value);
                    }
                }
                onMessageReceived(new RemoteMessage(intent.getStringExtra("from"), data, intent.getStringExtra(EXTRA_BODY)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
