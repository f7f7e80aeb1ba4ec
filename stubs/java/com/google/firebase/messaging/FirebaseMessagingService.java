// Stand-in for Firebase Cloud Messaging, which the registry does not serve: the push service.
// Nothing delivers pushes here; a push is delivered by calling onMessageReceived with a
// RemoteMessage carrying a data map.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
