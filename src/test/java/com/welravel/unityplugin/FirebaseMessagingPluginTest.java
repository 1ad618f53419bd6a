/*
 * Tests the messaging plug-in under Robolectric. initialize must create the default notification
 * channel and later yield a registration token. Messages delivered to WwgFirebaseMessagingService
 * must come back from getNextMessage one per call, oldest first. Both tests lean on static state,
 * which the after-test hook clears.
 */
package com.welravel.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingPluginTest {

    /**
     * FirebaseApp instances and the plug-in's message queue are static and outlive a test, so
     * without this, leftover apps or messages would carry into the next test.
     */
    @After
    public void reset() {
        FirebaseApp.clearInstancesForTest();
        FirebaseMessagingPlugin._messages.clear();
    }

    @Test
    public void initializeCreatesChannelAndGetsToken() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FirebaseMessagingPlugin.initialize(activity);

        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("default_channel");
        assertEquals("Notifications", channel.getName());
        assertEquals("Messages from the game", channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());

        // Waits up to 100 rounds of 50 ms for the asynchronous token; if none arrives, the
        // endsWith call on null fails the test.
        for (int i = 0; i < 100 && FirebaseMessagingPlugin.GetFcmRegistrationToken() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // ShadowRpc answers with appid:sender, so this suffix shows the request went out with
        // sender 123456789012.
        assertTrue(FirebaseMessagingPlugin.GetFcmRegistrationToken().endsWith(":123456789012"));
    }

    @Test
    public void messagesAreHandedOutOldestFirst() {
        WwgFirebaseMessagingService service = Robolectric.setupService(WwgFirebaseMessagingService.class);
        service.handleIntent(message("1", "gcm.n.e", "1", "gcm.n.title", "Hi", "gcm.n.body", "Your move", "game", "7"));
        service.handleIntent(message("2", "turn", "b"));

        // The notification extras come out as body, then title, then each data extra; the gcm.n.
        // keys themselves never appear as data.
        assertEquals(List.of("body Your move", "title Hi", "game=7"), next());
        assertEquals(List.of("turn=b"), next());
        // With the queue empty, getNextMessage calls none of the setters.
        assertEquals(List.of(), next());
    }

    private static Intent message(String id, String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", id).putExtra("from", "123456789012");
        // Extras come in key, value pairs: message("2", "turn", "b") adds turn=b. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static List<String> next() {
        List<String> calls = new ArrayList<>();
        FirebaseMessagingPlugin.getNextMessage(new FillMessage() {
            public void setBody(String body) { calls.add("body " + body); }
            public void setTitle(String title) { calls.add("title " + title); }
            public void setData(String key, String value) { calls.add(key + "=" + value); }
        });
        return calls;
    }
}
