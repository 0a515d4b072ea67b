package account;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import talnero.libraries.user.data.model.user.User;

/**
 * Starts the app again after the signed-in user changed: home again, on the user now current,
 * or, with no user type (signed out), the start chain, which shows the sign-in screen when no
 * account is left.
 */
public class AccountNavigator {

    @Inject
    public AccountNavigator() {
    }

    public void navigate(Activity activity, User.UserType userType) {
        Intent intent;
        if (userType != null) {
            intent = new Intent(activity, activity.getClass());
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
