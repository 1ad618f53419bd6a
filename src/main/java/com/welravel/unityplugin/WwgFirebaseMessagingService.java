/*
 * Receives FCM messages delivered to this service and queues each one in FirebaseMessagingPlugin,
 * where getNextMessage later hands them out oldest first.
 */
package com.welravel.unityplugin;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class WwgFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "WwgMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        super.onMessageReceived(message);

        Log.d(TAG, "Received message " + message.getMessageId());

        FirebaseMessagingPlugin.addMessage(message);
    }
}
