// The example: plays the part of the Unity game that loads this plug-in (Unity is not rebuilt) and
// runs its four jobs under Robolectric with the stand-ins of stubs/. Run: mvn test -Dtest=UnityExample
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.welravel.unityplugin.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    /**
     * Robolectric holds work posted to the main looper until it is idled; this runs all of it, so
     * callbacks posted to the main thread take effect.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Builds the broadcast through which an FCM message reaches the messaging service; callers
     * pass distinct ids and add the payload as further extras.
     */
    private static Intent message(String id) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", id)
                .putExtra("from", "123456789012");
    }

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Gives PlayGamesPlugin.Init an account to sign in with, since the games stub signs in
        // with the device's first com.google account.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        // The cast holds because ShadowAppUpdateManagerFactory hands out one FakeAppUpdateManager
        // per run, so any later create call gets this same store.
        FakeAppUpdateManager store = (FakeAppUpdateManager) AppUpdateManagerFactory.create(activity);
        store.setUpdateAvailable(36343);

        FirebaseMessagingPlugin.initialize(activity);
        // The token arrives through asynchronous Firebase tasks, so each round runs main-looper
        // work and sleeps 50 ms. The loop gives up after 100 rounds, about 5 s, and the print then
        // shows null.
        for (int i = 0; i < 100 && FirebaseMessagingPlugin.GetFcmRegistrationToken() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        System.out.println("FCM token: " + FirebaseMessagingPlugin.GetFcmRegistrationToken());

        WwgFirebaseMessagingService service = Robolectric.setupService(WwgFirebaseMessagingService.class);
        service.handleIntent(message("1").putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Your turn")
                .putExtra("gcm.n.body", "Your opponent has moved").putExtra("game", "42"));
        service.handleIntent(message("2").putExtra("move", "e2e4"));
        // An array, because the anonymous FillMessage can capture only effectively final locals.
        // Each pass asks for one message, and the loop stops on the first pass that fills nothing,
        // so every queued message is printed.
        boolean[] filled = {true};
        while (filled[0]) {
            filled[0] = false;
            FirebaseMessagingPlugin.getNextMessage(new FillMessage() {
                public void setBody(String body) { print("body", body); }
                public void setTitle(String title) { print("title", title); }
                public void setData(String key, String value) { print("data " + key, value); }
                private void print(String what, String value) {
                    filled[0] = true;
                    System.out.println("Message " + what + ": " + value);
                }
            });
        }

        InAppUpdatePlugin.Check(activity);
        idle();
        System.out.println("Immediate update flow started: " + store.isImmediateFlowVisible());

        PlayGamesPlugin.Init(activity);
        // Unlike the token wait, this loop has no round limit, so it returns only once Init's work
        // reports done.
        while (PlayGamesPlugin.IsInProgress()) {
            idle();
        }
        System.out.println("Player " + PlayGamesPlugin.GetPlayerId() + " (" + PlayGamesPlugin.GetPlayerName()
                + "), auth token " + PlayGamesPlugin.GetAuthToken() + ", error " + PlayGamesPlugin.GetError());
    }
}
