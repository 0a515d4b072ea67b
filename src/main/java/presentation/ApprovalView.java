package presentation;

import java.util.List;

import base.TicketBaseView;
import model.ChangeItem;
import option.AssetFilter;
import optionchooser.OptionSelectedListener;
import status.ApprovalLevelPair;

/**
 * The related tickets screen's contract: a ticket's child tickets or its parent, paged, with the
 * relation chooser, the add child ticket screen and unlinking.
 */
public interface ApprovalView extends TicketBaseView, OptionSelectedListener<AssetFilter> {
    void updateAddChildTicketButton(ApprovalLevelPair addChildTicketButtonStatus);

    void showMessage(int messageResId);

    void showAddChildTicket(String ticketDisplayId);

    /** Clears the list before it is loaded again from the first page. */
    void submitApproval();

    /** Offers the relation kinds (and adding a child ticket) in a chooser. */
    void showApprovers(List<AssetFilter> options);

    /** Shows the list as loading. */
    void cancelApproval();

    void setApprovalEnabled(boolean enabled, boolean animated);

    /** Asks to confirm unlinking the ticket at the position. */
    void showApprovalItem(int index, ChangeItem ticket);

    void showApprovalEmpty();

    /** Shows the blocking progress while a relation changes. */
    void hideApprovalEmpty();

    /** The message of the empty list. */
    void showApprovalComment(String comment);

    /** Opens the ticket's detail page. */
    void showApprovalError(String ticketDisplayId);

    /** Whether the relation selector shows its down arrow. */
    void setReadOnly(boolean readOnly);

    void setApprovalVisible(boolean visible);

    /** Takes the ticket at the position out of the list. */
    void setApprovalCount(int approvalCount);

    void showApprovalGroups(List<ChangeItem> tickets, String name);

    void showAllResultsLoaded();

    void hideProgress();
}
