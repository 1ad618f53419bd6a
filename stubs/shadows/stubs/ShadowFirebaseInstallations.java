// Stand-in for the Firebase Installations server: a Robolectric shadow that makes the
// installation id once per app and its auth tokens locally.
package stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(FirebaseInstallations.class)
public class ShadowFirebaseInstallations {
    private String id;

    @Implementation
    protected synchronized Task<String> getId() {
        if (id == null) {
            id = "f" + UUID.randomUUID().toString().replace("-", "").substring(0, 21);
        }
        return Tasks.forResult(id);
    }

    /**
     * Ignores forceRefresh and mints each token locally, valid one hour, whereas the real
     * FirebaseInstallations fetches tokens from the Installations server.
     */
    @Implementation
    protected Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        return getId().continueWith(id -> InstallationTokenResult.builder()
                .setToken("token-" + id.getResult() + "-" + now)
                .setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(now + 3_600_000)
                .build());
    }
}
