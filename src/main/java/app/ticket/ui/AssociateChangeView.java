/*
 * Extends TicketBaseView with the screen that links tickets to a change: a dialog, change types
 * and details, custom fields, linked and merged ticket lists, and errors. Change data arrives as
 * ChangeItem values, while the ticket lists are typed List<AssetFilter>. associateTicket pairs a
 * ticket id with an AssociateTicketToChangeType from the domain constants. isAdded is the only
 * method that returns a value.
 */
package app.ticket.ui;

import model.ChangeItem;
import option.AssetFilter;

import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants;

import base.TicketBaseView;

import java.util.List;

public interface AssociateChangeView extends TicketBaseView {
    void showCustomFields(String title, boolean isRequired, List<ChangeItem> customFields, GenericListItemFieldCustomizationSetting setting);

    void showAssociateDialog();

    void hideAssociateDialog();

    void showChangeTypes();

    void showChangeDetails(ChangeItem changeItem);

    void clearAssociation();

    void updateChange(ChangeItem changeItem);

    void setChangeId(String str);

    void showChangeError(String message);

    void refreshChanges();

    void showChanges(List<AssetFilter> list);

    boolean isAdded();

    void closeView();

    void showAssociatedTickets(List<AssetFilter> mergedTickets);

    void associateTicket(String ticketId, TicketDomainConstants.AssociateTicketToChangeType type);
}
