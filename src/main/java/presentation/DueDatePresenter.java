package presentation;

import android.content.Context;
import android.text.format.DateFormat;

import app.ticket.ui.DueDateView;

import base.BasePresenter;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;

import javax.inject.Inject;

import talnero.libraries.user.data.model.user.UserDetail;

/** The due date sheet's custom date: read in the user's time zone and clock format. */
public class DueDatePresenter extends BasePresenter<DueDateView> {
    private final Context context;

    @Inject
    public DueDatePresenter(UserInteractor userInteractor, Context context) {
        super(userInteractor);
        this.context = context;
    }

    /** The user's clock format when the helpdesk names one, else the device's. */
    public boolean is24HourFormat() {
        UserDetail user = userInteractor.getUserDetail();
        String format = user == null ? null : user.getUserTimeFormat().getValue();
        return format == null ? DateFormat.is24HourFormat(context) : format.contains("24");
    }

    /** The picked moment, in the user's time zone, goes back to the sheet with its text. */
    public void onCustomDateTimeSelected(Date picked) {
        UserDetail user = userInteractor.getUserDetail();
        ZoneId zone = user == null ? ZoneId.systemDefault() : user.getUserTimeZone();
        ZonedDateTime dateTime = ZonedDateTime.ofInstant(picked.toInstant(), zone);
        if (view != null) {
            view.showDueDateTime(dateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)), dateTime);
        }
    }
}
