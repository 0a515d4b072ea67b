package dateformat;

import talnero.libraries.user.data.model.account.AccountDetail;
import talnero.libraries.user.data.model.user.UserDetail;

/** What an empty date or time field shows: the pattern the account and the user write dates in. */
public final class DateFormatPatterns {
    private DateFormatPatterns() {
    }

    /** The account's date format (e.g. "dd/MM/yyyy"), or "dd MMM yyyy" when it has none. */
    public static String getDatePlaceholder(AccountDetail.Format format) {
        String value = format != null ? format.getValue() : null;
        return value != null && !value.isEmpty() ? value : "dd MMM yyyy";
    }

    /** "HH:mm" for a user on the 24-hour clock, else "hh:mm a". */
    public static String getTimePlaceholder(UserDetail.Format format) {
        return format != null && "24h".equals(format.getValue()) ? "HH:mm" : "hh:mm a";
    }
}
