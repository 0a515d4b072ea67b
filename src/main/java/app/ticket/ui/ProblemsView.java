/*
 * Extends TicketBaseView with a problems panel: raw problem lists, a search query with possible
 * duplicates, refresh, hiding, an empty state, dismissal, and a PreviewContentViewModel as its
 * source.
 */
package app.ticket.ui;

import preview.PreviewContentViewModel;

import base.TicketBaseView;

import java.util.List;

public interface ProblemsView extends TicketBaseView {
    void showProblems(List problem);

    void showProblemSearch(String query, List possibleDuplicates);

    void refreshProblems();

    void hideProblems();

    void showNoProblems();

    void setProblemSource(PreviewContentViewModel previewContentViewModel);

    void dismissProblems();
}
