package com.welravel.unityplugin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * A Plugin to get FCM token and received messages
 */
public class FirebaseMessagingPlugin {

    private static final String TAG = "FirebaseMessagingPlugin";

    /**
     * Messages arrive from the messaging service and are drained by getNextMessage, so both
     * addMessage and getNextMessage lock on this list.
     */
    public static ArrayList<RemoteMessage> _messages = new ArrayList<>();

    /**
     * Stays null until the token request in initialize succeeds. A failed request leaves it
     * unchanged.
     */
    private static volatile String _FcmRegistrationToken;

    /**
     * Returns the FCM registration token stored by initialize.
     * @return FCM registration token
     */
    public static String GetFcmRegistrationToken()
    {
        return _FcmRegistrationToken;
    }

    /**
     * Looks up a string resource by name at runtime, so the plugin needs no compiled R class. If
     * the name is missing, getIdentifier returns 0 and getString throws.
     */
    private static String getStringValue(Context context, String id) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(id, "string", packageName);
        return context.getString(resourceId);
    }

    private static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getStringValue(context, "default_notification_channel_id");
            String channelName = getStringValue(context,"channel_name");
            String channelDescription = getStringValue(context,"channel_description");

            // Creating a channel with an id that already exists only updates its name and
            // description, so calling initialize again does not change its importance.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setDescription(channelDescription);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Initializes Firebase, creates the notification channel and fetches the FCM registration token.
     */
    public static void initialize(Activity context)
    {
        FirebaseApp.initializeApp(context);

        createNotificationChannel(context);

        // The token arrives asynchronously. GetFcmRegistrationToken returns null until this
        // listener succeeds.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener<String>()
            {
                @Override
                public void onComplete(Task<String> task)
                {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    FirebaseMessagingPlugin._FcmRegistrationToken = task.getResult();

                    Log.i(TAG, "FCM token: " + FirebaseMessagingPlugin._FcmRegistrationToken);
                }
            });
    }

    public static void addMessage(RemoteMessage message)
    {
        synchronized (_messages)
        {
            _messages.add(message);
        }
    }

    /**
     * Fetches next parsed RemoteMessage body, title and data and fill it using interface
     * @param message A FillMessage interface
     */
    public static void getNextMessage(FillMessage message) {
        synchronized (_messages)
        {
            // When the queue is empty, nothing is called on the FillMessage.
            if(_messages.isEmpty()) {
                return;
            }

            // Oldest message first: messages are handed out in arrival order and removed once
            // read.
            RemoteMessage m = _messages.get(0);
            _messages.remove(0);

            // Data-only messages have no notification part, so body and title are left unset for
            // them.
            if(m.getNotification() != null) {
                message.setBody(m.getNotification().getBody());
                message.setTitle(m.getNotification().getTitle());
            }

            if(m.getData() != null) {

                final Map<String, String> payload = m.getData();

                for(Map.Entry<String, String> entry: payload.entrySet()) {
                    message.setData(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
