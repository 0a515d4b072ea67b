/*
 * View contract for a dialog that can show loading, show a picker and be dismissed.
 */
package app.user.view;

import java.util.List;

import base.TicketBaseView;

public interface DialogView extends TicketBaseView {

    void dismiss();

    void showLoading();

    void showPicker(String title, String hint1, String title2, List res, boolean isDatePicker);
}
