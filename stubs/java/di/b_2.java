package di;

import android.util.Patterns;

/** Stand-in for an e-mail address validator under the shrunk name the code uses (di.b_2): c(s) tells whether s is an e-mail address. */
public final class b_2 {
    private b_2() {
    }

    public static boolean c(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
