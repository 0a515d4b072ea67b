package instrumentation;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for a monitoring SDK's instrumentation hooks, which the screens call around their
 * lifecycle and clicks. The hooks record nothing here; setText sets the text as the SDK's does.
 */
public final class Callback {
    private Callback() {
    }

    public static void onStart(Fragment fragment) {
    }

    public static void onStop(Fragment fragment) {
    }

    public static void onClick(View view) {
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
