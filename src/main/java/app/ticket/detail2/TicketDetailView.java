/*
 * Extends BaseView with the outputs of a ticket detail screen: subscription flag, title, priority,
 * tags, activities, notes and inline messages, plus dialogs shown through a DialogPresenter.
 * getSelectedItems is its one read-back, and it returns a raw List whose element type callers must
 * check.
 */
package app.ticket.detail2;

import dialog.DialogPresenter;

import base.BaseView;

import java.util.List;

public interface TicketDetailView extends BaseView {
    void setSubscribed(boolean isSubscribed);

    void refreshHeader();

    void showTags(List tags);

    void hideKeyboard();

    void showInlineMessage(String type, String message);

    void setTitle(String title);

    void showProgress();

    void showActivities(List activities);

    void dismissDialog();

    void setPriority(int priority);

    List getSelectedItems();

    void showDialogFor(DialogPresenter dialogPresenter);

    void showNote(String note);
}
