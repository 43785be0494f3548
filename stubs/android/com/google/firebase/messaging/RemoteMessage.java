// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage): called members only;
// a push message is just its data, read from the delivering intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One push message: its data as string keys and values. */
public final class RemoteMessage {

    private final Map<String, String> data;

    /** The data are the bundle's entries with a value, each turned into a string. */
    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        this.data = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getData() {
        return data;
    }
}
