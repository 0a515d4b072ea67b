package common;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/** Opens the app's main screens from wherever sign-in ends. */
public class Navigator {
    static final String HOME_ACTIVITY = "com.talnero.helpdesk.ui.user.home.activity.HomeActivity";

    private final Context context;

    @Inject
    public Navigator(Context context) {
        this.context = context;
    }

    /** The intent of Home, the screen a signed-in user starts on. */
    public static Intent homeIntent(Context context) {
        return new Intent().setClassName(context, HOME_ACTIVITY);
    }

    /** Opens Home as the only screen of a new task, so that Back does not return to sign-in. */
    public void navigateToHome() {
        context.startActivity(homeIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
