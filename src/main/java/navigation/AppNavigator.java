package navigation;

import android.content.Context;

import common.Navigator;

import javax.inject.Inject;

/** Takes the user back into the app (Home) when a screen closes that would leave its task empty. */
public class AppNavigator {

    @Inject
    public AppNavigator() {
    }

    public void navigate(Context context, int flags) {
        context.startActivity(Navigator.homeIntent(context).addFlags(flags));
    }
}
