/*
 * Signs the player in to Google Play Games and gathers the player id, display name and a server
 * auth code into static fields that a caller can poll. Init resets that state and raises the
 * in-progress flag, then an asynchronous chain runs: check existing authentication or sign in,
 * fetch the current player, then request server-side access. Every failing step stores an error
 * text and clears the flag, and the last step clears it on success, so once IsInProgress returns
 * false either GetError or GetAuthToken holds the outcome.
 */
package com.welravel.unityplugin;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;

public class PlayGamesPlugin {

    /**
     * Written from task callbacks and read by the getters on the caller's thread; volatile makes
     * each write visible across threads.
     */
    static volatile boolean _inProgress;
    static volatile String _error;
    static volatile String _playerId;
    static volatile String _playerName;
    static volatile String _authToken;

    public static boolean IsInProgress() { return _inProgress; }
    public static String GetError() { return _error; }
    public static String GetPlayerId() { return _playerId; }
    public static String GetPlayerName() { return _playerName; }
    public static String GetAuthToken() { return _authToken; }

    public static void Init(Activity mainActivity) {

        // Raised before the reset and before any asynchronous work, so a poll right after Init
        // never reports a finished state with stale values.
        _inProgress = true;

        _error = null;
        _playerId = null;
        _playerName = null;
        _authToken = null;

        PlayGamesSdk.initialize(mainActivity.getApplicationContext());

        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mainActivity);

        gamesSignInClient.isAuthenticated()

                .addOnCompleteListener(task -> {

                    // A failed check and a result saying the player is not authenticated both fall
                    // through to an explicit sign-in.
                    if (task.isSuccessful() && task.getResult().isAuthenticated()) {

                        FetchPlayerId(mainActivity);

                    } else {

                        gamesSignInClient.signIn()
                                .addOnCompleteListener(signInTask -> {

                                    if(signInTask.isSuccessful()) {

                                        FetchPlayerId(mainActivity);

                                    } else {

                                        _error = "Failed to initialize Google Play Games";
                                        _inProgress = false;

                                    }
                                });
                    }
                });
    }

    static void FetchPlayerId(Activity mainActivity) {

        PlayGames.getPlayersClient(mainActivity).getCurrentPlayer()
                .addOnCompleteListener(task -> {

                    // A player result with invalid data is handled the same as a failed task.
                    if(task.isSuccessful() && task.getResult().isDataValid()) {

                        _playerId = task.getResult().getPlayerId();
                        _playerName = task.getResult().getDisplayName();

                        // Id and name stay set even if the auth request below fails.
                        FetchServerAuth(mainActivity);

                    } else {

                        _error = "Failed to fetch player id";
                        _inProgress = false;
                    }
                });
    }

    static void FetchServerAuth(Activity mainActivity) {

        // The string resource is looked up by name at runtime; if it is absent, getIdentifier
        // returns 0 and getString throws.
        String OAUTH_2_WEB_CLIENT_ID = mainActivity.getString(
                mainActivity.getResources().getIdentifier("OAUTH_2_WEB_CLIENT_ID",
                        "string",
                        mainActivity.getPackageName()));

        Log.i("PlayGamesPlugin", "OAUTH_2_WEB_CLIENT_ID = " + OAUTH_2_WEB_CLIENT_ID);

        // The true argument forces a refresh token to be requested; the result is an auth code
        // string kept in _authToken.
        PlayGames.getGamesSignInClient(mainActivity).requestServerSideAccess(OAUTH_2_WEB_CLIENT_ID, true)
                .addOnCompleteListener(task -> {
                    if(task.isSuccessful()) {
                        _authToken = task.getResult();
                        _inProgress = false;
                    } else {
                        _error = "Failed to fetch Auth Token";
                        _inProgress = false;
                    }
                });
    }
}
