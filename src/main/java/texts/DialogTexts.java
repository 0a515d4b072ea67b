package texts;

import android.content.Context;

import com.talnero.helpdesk.R;

import javax.inject.Inject;

/**
 * The texts of home's two dialogs: the first when home could not be loaded, the second when an
 * occasional agent's day pass is in use.
 */
public class DialogTexts {
    private final Context context;

    @Inject
    public DialogTexts(Context context) {
        this.context = context;
    }

    public String getFirstTitle() {
        return context.getString(R.string.home_load_failed_title);
    }

    public String getFirstMessage() {
        return context.getString(R.string.home_load_failed_message);
    }

    public String getSecondTitle() {
        return context.getString(R.string.home_day_pass_title);
    }

    public String getSecondMessage() {
        return context.getString(R.string.home_day_pass_message);
    }
}
