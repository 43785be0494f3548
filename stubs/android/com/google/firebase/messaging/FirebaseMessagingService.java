// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService): called members only;
// a push is a started service whose intent extras are the message data; nothing talks to Firebase.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that treats every start as one incoming push: the start intent goes to
 * {@link #handleIntent(Intent)}, which reads the data from the intent's extras and passes it to
 * {@link #onMessageReceived(RemoteMessage)}.
 */
public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        return START_NOT_STICKY;
    }

    /** Turns the intent's extras into a RemoteMessage and hands it to onMessageReceived. */
    public void handleIntent(Intent intent) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    /** Called for each push; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
