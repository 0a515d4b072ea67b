package timeentryview;

import java.util.List;

import base.BaseView;
import screenmodels.Module;
import timeentrymodel.TimeEntryItem;

/** The time logs of a ticket or change, as TimeLogsPresenter drives them; pages count from 1. */
public interface TimeLogsView extends BaseView {
    void onLoadFailed();

    void showEmptyState(int page);

    void showGenericError();

    void showTimeLogs(List<TimeEntryItem> timeLogs);

    void onAllResultsLoaded();

    void showTotalTime(String totalTime);

    void showLoadingState(int page);

    void showAddTimeButton();

    void hideAddTimeButton();

    void showMessage(String message);

    void openAddTimeEntry(Module moduleType, String moduleId, String timeEntryId);

    void openAddTimeEntryScreen();

    void finishWithResult(boolean isTimeEntryPresent);

    void removeItem(int position);

    void updateItem(int position, TimeEntryItem updatedItem);

    void resetTimeLogs();

    /** Asks the agent to confirm deleting the entry. */
    void onMoreOptionsClicked(int position, TimeEntryItem timeEntry);

    void onOptionChooserRequested(int position, TimeEntryItem timeEntryItem);
}
