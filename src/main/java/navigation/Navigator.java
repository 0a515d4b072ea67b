package navigation;

import android.content.Context;

import javax.inject.Inject;

/** common.Navigator under the name that the settings screen injects. */
public class Navigator extends common.Navigator {
    @Inject
    public Navigator(Context context) {
        super(context);
    }
}
