// Stand-in for Firebase's RemoteMessage under its obfuscated names: Q() = getFrom, P() = getData, V() =
// getNotification (null when the push carries no notification), whose a() = getBody. A test or the
// FirebaseMessagingService stand-in builds one from the sender, the data map and the notification body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String Q() {
        return from;
    }

    public Map<String, String> P() {
        return data;
    }

    public Notification V() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
