/*
 * Extends TicketBaseView with a ticket creation screen: the subject and its error, the
 * description, attachments and CC list, clearing the form or its errors, and submitting.
 */
package app.ticket.ui;

import approval.ApprovalTypeOption;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;

import base.TicketBaseView;

import java.util.List;

public interface CreateTicketView extends TicketBaseView {
    void showSubjectError(String str);

    void setSubject(String subject);

    void showDescription(String title);

    void showCreateAttachments(List create);

    void clearForm();

    void submitTicket();

    void showCcList(List ccList);

    void clearErrors();

    /**
     * createTicket takes the whole form in one call of twelve arguments: a Portal, a TicketType,
     * an ApprovalTypeOption, raw lists for attachments and importance options, two flags, and a
     * boxed Long, so null can be passed as the last argument.
     */
    void createTicket(String title, Portal portal, TicketType ticketType,
                      ApprovalTypeOption priorityOption, String status,
                      List attachments, List importanceOptions,
                      String group, boolean notify, boolean showDetails,
                      String requester, Long subjectLength);
}
