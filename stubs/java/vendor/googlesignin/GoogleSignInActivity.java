package vendor.googlesignin;

import android.content.Context;
import android.content.Intent;
import vendor.ocr.TextEntryActivity;

/**
 * Plain stand-in for the vendor Google sign-in screen (a sign-in service is not rebuilt here).
 * The account's e-mail (prefilled from the caller) and ID token are typed in; "Sign in" hands
 * them back with RESULT_OK and EXTRA_KEY_IS_GOOGLE_LOGIN_SUCCESS true, "Failed" with it false.
 */
public class GoogleSignInActivity extends TextEntryActivity {
    private static final String EXTRA_KEY_EMAIL = "EXTRA_KEY_EMAIL";

    public static Intent createIntent(Context context, String email) {
        return new Intent(context, GoogleSignInActivity.class).putExtra(EXTRA_KEY_EMAIL, email);
    }

    @Override
    protected String[] hints() {
        return new String[] {"E-mail", "ID token"};
    }

    @Override
    protected String[] actions() {
        return new String[] {"Sign in", "Failed"};
    }

    @Override
    protected String initialValue(int field) {
        String email = getIntent().getStringExtra(EXTRA_KEY_EMAIL);
        return field == 0 && email != null ? email : "";
    }

    @Override
    protected int answer(int action, String[] values, Intent result) {
        result.putExtra("EXTRA_KEY_IS_GOOGLE_LOGIN_SUCCESS", action == 0);
        result.putExtra(EXTRA_KEY_EMAIL, values[0]);
        result.putExtra("EXTRA_KEY_ID_TOKEN", values[1]);
        return RESULT_OK;
    }
}
