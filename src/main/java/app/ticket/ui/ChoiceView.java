/*
 * Extends TicketBaseView with a selectable choice list: enabling selection, showing, clearing,
 * reloading or resetting choices, a selected index, and error and empty states; mergeChoices takes
 * two raw lists.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface ChoiceView extends TicketBaseView {
    void setSelectionEnabled(boolean enabled);

    void showChoices(List list);

    void clearChoices();

    void hideChoices();

    void showOptions();

    void setChoiceIndex(int pos);

    void showChoiceError();

    void showNoChoices();

    void reloadChoices();

    void mergeChoices(List mergeChoices1, List mergeChoices2);

    void resetChoices();
}
