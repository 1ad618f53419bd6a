/*
 * Tests PlayGamesPlugin.Init against the games stubs. With a Google account on the device, it
 * signs in and exposes the player, and a later Init reuses that sign-in. With no account, it
 * reports an error.
 */
package com.welravel.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesPluginTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Idles once and expects Init to be done by then, which holds because the stubs return
     * already-finished tasks.
     */
    private void init() {
        PlayGamesPlugin.Init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayGamesPlugin.IsInProgress());
    }

    @Test
    public void signsInWithTheDevicesAccountAndStaysSignedIn() {
        Account account = new Account("ada@example.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        init();
        assertNull(PlayGamesPlugin.GetError());
        // The stub's display name is the account name before the @.
        assertEquals("ada", PlayGamesPlugin.GetPlayerName());
        String playerId = PlayGamesPlugin.GetPlayerId();
        assertNotNull(playerId);
        assertNotNull(PlayGamesPlugin.GetAuthToken());

        // Signed in already: a later Init needs no account to sign in with.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        // The stub keeps the signed-in account in shared preferences, so the second Init finds the
        // player. Its id, made from that name, is unchanged.
        init();
        assertNull(PlayGamesPlugin.GetError());
        assertEquals(playerId, PlayGamesPlugin.GetPlayerId());
    }

    @Test
    public void failsWithoutAnAccount() {
        init();
        assertEquals("Failed to initialize Google Play Games", PlayGamesPlugin.GetError());
        assertNull(PlayGamesPlugin.GetPlayerId());
    }
}
