// Stand-in for Google Play services on the device: a Robolectric shadow of the Rpc through which
// Firebase asks it for a token; it answers with a registration id made from the request.
package stubs;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Rpc.class)
public class ShadowRpc {
    @Implementation
    protected Task<Bundle> send(Bundle request) {
        Bundle reply = new Bundle();
        reply.putString("registration_id", request.getString("appid") + ":" + request.getString("sender"));
        return Tasks.forResult(reply);
    }
}
