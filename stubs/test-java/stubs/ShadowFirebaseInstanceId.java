package stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

/**
 * Stand-in for the FCM token service: under Robolectric there is no Google Play services to get a
 * token from (nor a FirebaseApp, as Robolectric creates no manifest content provider), so the
 * instance id and token are made on this machine, one pair per JVM, in FCM's "id:secret" form.
 * Register it in src/test/resources/robolectric.properties (shadows=stubs.ShadowFirebaseInstanceId).
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    public static final String ID = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    public static final String TOKEN = ID + ":APA91b" + UUID.randomUUID().toString().replace("-", "");

    private static FirebaseInstanceId instance;

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        }
        return instance;
    }

    @Implementation
    public String getId() {
        return ID;
    }

    @Implementation
    public String getToken() {
        return TOKEN;
    }

    @Implementation
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return ID;
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }
}
