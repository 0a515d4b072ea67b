package app.ticket.ui;

import field.FormField;

import priority.PriorityLevel;

import model.CategoryItem;
import model.CustomerInfo;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketSummary2;

import option.ApprovalTypeOption;

import quickaction.QuickAction2;

import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;

import talnero.features.ticket.data.model.detail.TicketDetailsAgent;

import attachment.Attachment2;

import base.TicketBaseView;

import navigation.ModuleNavigation;

import java.util.List;
import java.util.Set;

/**
 * Ticket detail page view.
 */
public interface TicketDetailPageView extends TicketBaseView {
    void showTicketCard(TicketCardItem ticketCardItem);

    void showTicketSubject(String subject);

    void hideTicketCard();

    void updateTicketCard(TicketCardItem ticketCardItem);

    void showAddNote();

    void hideAddNote();

    void showNoteError(String message);

    void showActions();

    void hideActions();

    void showConversation();

    /**
     * Two independent flags; enabled with an error is a valid combination.
     */
    void setReplyEnabled(boolean enabled, boolean hasError);

    void showAttachment(Attachment2 attachment);

    void showAssignee(String name);

    void showReplyForm();

    void showRequesterInfo(RequesterInfo requesterInfo);

    void showStatusText(String str);

    void hidePropertyPanel();

    /**
     * subjectLength is a boxed Long and may be null; unboxing it without a check throws
     * NullPointerException.
     */
    void showTicketDetail(TicketDetailResponse ticketDetailResponse, ApprovalTypeOption priority, String description, List choices, Long subjectLength);

    void showPropertyItems(List list);

    void showTitle(String subject);

    void refreshDetail();

    void closeDetail();

    void showTimeline(List list, int position);

    void showTag(String name);

    void setTicketId(String ticketId);

    void showFormField(FormField formField);

    void showSummary(TicketSummary2 ticketSummary2);

    void resetDetail();

    void showDetailError(String message, String details);

    /**
     * SlaStatusItem is nested in QuickAction2; fail and pass are two separate int counts.
     */
    void showSlaStatus(QuickAction2.SlaStatusItem status, String fulfilled, String message, int fail, int pass);

    void showDetailLoading();

    void showDueDate(String str);

    void showCustomer(CustomerInfo customerInfo);

    /**
     * The second argument is a boxed Long, so it can be null, unlike the primitive long in
     * showElapsed.
     */
    void setTimerValue(String ticketId, Long isTicketTimerRunning);

    /**
     * A primitive long, so no null is possible here.
     */
    void showElapsed(long timeEntered);

    void showAuthor(ModuleNavigation author);

    void showCategory(CategoryItem categoryItem);

    void showPriorityBadge(PriorityLevel priority);

    void hideDetailLoading();

    void showDescriptionText(String str);

    void showEmptyDetail();

    void showWatchers(List list);

    void showAttachments(List list);

    void updateSummary(TicketSummary2 ticketSummary2);

    void showDetailMenu();

    void showUpdateRequester(RequesterInfo requesterInfo);

    void setFieldVisible(String fieldName, boolean isVisible);

    void showFields(List list);

    void hideFields();

    void showTicketMessage(String subject, String message);

    /**
     * Raw Set: the type gives no iteration order and no element type.
     */
    void setSelectedTags(Set selectedTags);

    void showEditField(String fieldName, List fields);

    void hideEditField();

    void confirmDelete();

    /**
     * subjectLength is a boxed Long and may be null; hasUnread is primitive and always present.
     */
    void showAgentDetail(TicketDetailsAgent data, List mergeItems,
                         ApprovalTypeOption priority, String description,
                         List choices, Long subjectLength, boolean hasUnread);

    void closeAgentDetail();

    void showReopen();
}
