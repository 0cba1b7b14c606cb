// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (obfuscated com.google.android.gms.b.a).
// static a(Context) = getInstance, a(String...) = register, which hands out this process's
// registration id, a(Intent) = getMessageType: the intent's "message_type" extra, or "gcm" for a
// plain message.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class a {
    private static a instance;
    private String registrationId;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public synchronized String a(String... senderIds) throws IOException {
        if (registrationId == null) {
            registrationId = "stub-registration-" + UUID.randomUUID();
        }
        return registrationId;
    }

    public String a(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
