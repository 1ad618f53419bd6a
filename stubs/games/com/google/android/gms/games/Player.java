// Stand-in for Play Games services (play-services-games-v2 is not served): the player of a Google
// account.
package com.google.android.gms.games;

public final class Player {
    private final String accountName;

    Player(String accountName) { this.accountName = accountName; }

    /**
     * Derived from the account name here, not assigned by Play Games.
     */
    public String getPlayerId() { return "g" + Integer.toUnsignedString(accountName.hashCode()); }

    public String getDisplayName() { return accountName.split("@")[0]; }

    public boolean isDataValid() { return true; }
}
