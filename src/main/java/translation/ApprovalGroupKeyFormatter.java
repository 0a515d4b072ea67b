package translation;

import android.content.Context;

/** The text of an ApprovalGroupKey in the app's strings. */
public final class ApprovalGroupKeyFormatter {
    private ApprovalGroupKeyFormatter() {
    }

    public static String format(ApprovalGroupKey key, Context context) {
        ApprovalGroupKey.Resource resource = (ApprovalGroupKey.Resource) key;
        return context.getString(resource.getResId(), resource.getArgs().toArray());
    }
}
