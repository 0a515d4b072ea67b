package shortcuts;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * The app's launcher shortcuts. This version offers none of its own, so updating removes the
 * dynamic shortcuts that earlier versions published (they may point at screens that moved).
 */
public class FsAppShortcutsUtil {
    private final Context context;

    public FsAppShortcutsUtil(Context context) {
        this.context = context;
    }

    public void updateShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }
}
