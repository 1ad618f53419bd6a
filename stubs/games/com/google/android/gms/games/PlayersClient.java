// Stand-in for Play Games services (play-services-games-v2 is not served).
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    private final Context context;

    PlayersClient(Context context) { this.context = context; }

    /**
     * Read from the locally stored account, with no server call.
     */
    public Task<Player> getCurrentPlayer() {
        String account = GamesSignInClient.signedInAccount(context);
        return account == null ? Tasks.forException(new IllegalStateException("Not signed in"))
                : Tasks.forResult(new Player(account));
    }
}
