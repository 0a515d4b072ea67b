/*
 * Sorts the windows it is given and passes them to the view attached between attachView and
 * detachView.
 */
package formpresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import formmodel.MaintenanceWindow;
import formview.FormMaintenanceWindowView;

/** Hands the maintenance windows a form offers to its field's picker, the earliest start first. */
public class FormMaintenanceWindowPresenter {
    private FormMaintenanceWindowView view;

    public void attachView(FormMaintenanceWindowView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadWindows(List<MaintenanceWindow> windows) {
        // Windows given while no view is attached are dropped, not kept for later.
        if (view == null) {
            return;
        }
        List<MaintenanceWindow> sorted = new ArrayList<>(windows != null ? windows : Collections.emptyList());
        // Start dates compare as strings, so the order is text order, and windows with no start
        // date go last.
        sorted.sort(Comparator.comparing(MaintenanceWindow::getStartDate, Comparator.nullsLast(Comparator.naturalOrder())));
        view.updateDialogItems(sorted);
    }
}
