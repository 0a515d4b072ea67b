/*
 * Builds a plain-text send intent holding a link and an optional message, and opens it through the
 * system chooser.
 */
package share;

import android.app.Activity;
import android.content.Intent;

/** Shares a link through the system's share sheet. */
public final class ShareHelper {
    /**
     * A single shared instance, since the private constructor blocks any other.
     */
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public void share(Activity activity, String url, String message, String chooserTitle, String subject) {
        // With no activity, nothing is shared and no error is raised.
        if (activity == null) {
            return;
        }
        // A message "See this" with url u gives the text "See this", a line break, then u; a null
        // or empty message gives u alone.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, message == null || message.isEmpty() ? url : message + "\n" + url);
        activity.startActivity(Intent.createChooser(send, chooserTitle));
    }
}
