// Stand-in for Google Cloud Messaging's GoogleCloudMessaging. register hands out this process's
// registration id; getMessageType is the intent's "message_type" extra, or "gcm" for a plain
// message.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private String registrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        // Ignores senderIds, where the library throws IllegalArgumentException when none are given
        // and contacts the GCM servers.
        if (registrationId == null) {
            registrationId = "stub-registration-" + UUID.randomUUID();
        }
        return registrationId;
    }

    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
