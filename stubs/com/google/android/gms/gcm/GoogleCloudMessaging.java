// Stand-in for the push client (play-services-gcm is not served and its service is gone): gives a
// new registration id for each sender id and refuses an empty one, as the service does.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        String senders = String.join(",", senderIds);
        if (senders.isEmpty()) {
            throw new IOException("no sender id");
        }
        return senders + ":" + UUID.randomUUID();
    }
}
