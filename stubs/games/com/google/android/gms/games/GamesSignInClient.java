// Stand-in for Play Games services (play-services-games-v2 is not served): signs in with the
// device's first Google account, kept in the app's preferences; no network.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GamesSignInClient {
    private final Context context;

    GamesSignInClient(Context context) { this.context = context; }

    static String signedInAccount(Context context) {
        return context.getSharedPreferences("games", Context.MODE_PRIVATE).getString("account", null);
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedInAccount(context) != null));
    }

    /**
     * Signs in with the first com.google account, without the sign-in UI that Play Games can show.
     */
    public Task<AuthenticationResult> signIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forException(new IllegalStateException("No Google account on the device"));
        }
        context.getSharedPreferences("games", Context.MODE_PRIVATE).edit()
                .putString("account", accounts[0].name).commit();
        return Tasks.forResult(new AuthenticationResult(true));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        String account = signedInAccount(context);
        if (account == null || serverClientId == null || serverClientId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("No player or server client id"));
        }
        String player = new Player(account).getPlayerId();
        // A code made locally, not one issued by Google's servers.
        return Tasks.forResult("4/" + Integer.toHexString((serverClientId + player).hashCode())
                + "-" + UUID.randomUUID());
    }
}
