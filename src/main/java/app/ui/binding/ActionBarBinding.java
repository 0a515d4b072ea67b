package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the action_bar layout, which other layouts include as a header, footer or
 * empty-state section. Callers use only its root.
 */
public final class ActionBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private ActionBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        return new ActionBarBinding(rootView);
    }
}
