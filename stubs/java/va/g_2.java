package va;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Stand-in for GoogleApiAvailabilityLight under the shrunk name the code uses (va.g_2):
 * e(context) is isGooglePlayServicesAvailable (0 = SUCCESS). Hands on to play-services-basement.
 */
public final class g_2 {
    private g_2() {
    }

    public static int e(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }
}
