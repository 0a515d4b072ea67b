package va;

import android.content.Context;

/**
 * Stand-in for GoogleApiAvailabilityLight under the shrunk name the code uses (va.g_2):
 * e(context) is isGooglePlayServicesAvailable (0 = SUCCESS). Play services' push service is the
 * device's push service stand-in here (README), which is always there, so it answers 0.
 */
public final class g_2 {
    private g_2() {
    }

    public static int e(Context context) {
        return 0;
    }
}
