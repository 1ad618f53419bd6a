// Stand-in for Play Games services (play-services-games-v2 is not served): nothing to set up here.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    /**
     * Does nothing here, whereas Play Games sets up its SDK.
     */
    public static void initialize(Context context) {}
}
