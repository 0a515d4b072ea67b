/*
 * Declares the ticket operations as Kotlin suspend functions, each taking a Continuation last and
 * returning Object. They cover status changes on lists of ticket IDs, notes, replies and forwards,
 * parent and child links, merging, templates, summaries and paged listings. The throws clauses
 * list the checked exceptions that Java callers must handle. The interface extends Repository and
 * exposes its inherited fetch helper to Java through DefaultImpls.
 */
package talnero.features.ticket.data.repository;

import kotlin.coroutines.Continuation;

import talnero.features.ticket.data.datasource.remote.model.request.CreateTicketParam;
import talnero.features.ticket.data.datasource.remote.model.request.EditTicketParam;
import talnero.features.ticket.data.model.AddNoteParam;
import talnero.features.ticket.data.model.AssociateChildTicketsParam;
import talnero.features.ticket.data.model.ChildTicketType;
import talnero.features.ticket.data.model.EditNoteParam;
import talnero.features.ticket.data.model.PostForwardParam;
import talnero.features.ticket.data.model.PostReplyParam;
import talnero.features.ticket.data.model.PostSupportReplyParam;
import talnero.features.ticket.data.model.QuickAction;
import talnero.features.ticket.data.model.actions.CompleteMergeTicketsParam;
import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter;
import talnero.features.ticket.data.model.actions.ValidateMergeTicketsParam;
import talnero.libraries.common.business.data.exception.RequiredDataMissingInApiResponseException;
import talnero.libraries.core.data.repository.Repository;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface TicketRepository extends Repository {
    Object addNote(long ticketId, AddNoteParam addNoteParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object associateChildTickets(long ticketId, AssociateChildTicketsParam associateChildTicketsParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object clearTicketFilterList(Continuation continuation);

    /**
     * Bulk operations such as this one take a List<Long> of ticket IDs, so a single call can act
     * on many tickets.
     */
    Object closeTickets(List<Long> ticketIds, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    /**
     * Merging uses separate calls: validateMergeTickets and completeMergeTickets each take their
     * own parameter object, and searchTicketsForMerge finds candidate tickets.
     */
    Object completeMergeTickets(CompleteMergeTicketsParam completeMergeTicketsParam, Continuation continuation) throws HttpClient2Exception.ServerException;

    Object createTicketProperties(CreateTicketParam createTicketParam, Continuation continuation) throws RequiredDataMissingInApiResponseException, HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    /**
     * Unlike deleteTickets, this method takes a fromTrash flag alongside the list of IDs.
     */
    Object deleteForeverTickets(List<Long> ticketIds, boolean fromTrash, Continuation continuation);

    Object deleteNote(long noteId, Continuation continuation);

    Object deleteTickets(List<Long> ticketIds, Continuation continuation);

    /**
     * Notes are added by ticketId but edited and deleted by noteId, so editNote and deleteNote
     * need the note's own ID.
     */
    Object editNote(long noteId, EditNoteParam editNoteParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object editTicketProperties(EditTicketParam editTicketParam, Continuation continuation) throws RequiredDataMissingInApiResponseException, HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object executeScenarioAutomation(long ticketId, long scenarioId, Continuation continuation);

    Object generateResolutionNotes(long ticketId, boolean regenerate, Continuation continuation);

    /**
     * regenerate and forceRefresh are separate flags, so a caller can ask for a new summary
     * without forcing a refresh, or the reverse.
     */
    Object generateTicketSummary(long ticketId, boolean regenerate, boolean forceRefresh, Continuation continuation);

    /**
     * childTicketType selects the ACTIVE or ARCHIVED child list. Here page is a plain int, unlike
     * the nullable Integer page of the conversation calls.
     */
    Object getChildRelatedTickets(long ticketId, int page, ChildTicketType childTicketType, Continuation continuation);

    /**
     * page is a boxed Integer and may be null, while perPage is a required int. The requester
     * variant below takes no perPage.
     */
    Object getConversationList(long ticketId, Integer page, int perPage, Continuation continuation);

    Object getConversationListRequester(long ticketId, Integer page, Continuation continuation);

    /**
     * workspaceId is a nullable Long here and in getTicketFormFields, unlike the required long in
     * moveTicketWorkspace.
     */
    Object getEmailConfigs(Long workspaceId, Continuation continuation);

    /**
     * Each template getter takes only a ticketId. The reply, forward, and private or public note
     * variants are separate calls.
     */
    Object getForwardTemplate(long ticketId, Continuation continuation);

    Object getParentRelatedTicket(long ticketId, Continuation continuation);

    Object getPrivateNoteForwardTemplate(long ticketId, Continuation continuation);

    Object getPrivateNoteReplyTemplate(long ticketId, Continuation continuation);

    Object getPublicNoteForwardTemplate(long ticketId, Continuation continuation);

    Object getReplyTemplate(long ticketId, Continuation continuation);

    Object getSearchRelatedTickets(long ticketId, String searchTerm, Continuation continuation);

    Object getTicketDetailsForAgent(long ticketId, boolean forceRefresh, Continuation continuation) throws HttpClient2Exception.ServerException;

    Object getTicketFiltersDetailForAgent(String filterId, Continuation continuation);

    Object getTicketFiltersForAgent(Continuation continuation);

    /**
     * ticketType is a plain String, not the TicketType enum.
     */
    Object getTicketFormFields(Long workspaceId, String ticketType, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getTicketListForAgent(String filterId, TicketSortOrderBy ticketSortOrderBy, TicketSortOrderType ticketSortOrderType, String query, int page, Continuation continuation);

    Object getTicketScenarioAutomations(Continuation continuation);

    Object getTicketSolutions(long ticketId, String searchTerm, Continuation continuation);

    Object getTicketTemplateDetails(long templateId, Continuation continuation);

    Object getTicketTemplates(Continuation continuation);

    Object getWatcherIds(long ticketId, Continuation continuation);

    /**
     * Only workspaceId is a required primitive; groupId and agentId are boxed Longs and may be
     * null.
     */
    Object moveTicketWorkspace(List<Long> ticketIds, long workspaceId, Long groupId, Long agentId, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object pickUpTickets(List<Long> ticketIds, Continuation continuation) throws HttpClient2Exception.ServerException;

    Object postForward(long ticketId, PostForwardParam postForwardParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object postReply(long ticketId, PostReplyParam postReplyParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object postSupportReply(long ticketId, PostSupportReplyParam postSupportReplyParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object quickAction(long ticketId, QuickAction quickAction, Continuation continuation) throws HttpClient2Exception.ServerException;

    /**
     * Takes both the parent ticketId and the childTicketId to detach, whereas
     * associateChildTickets takes a parameter object.
     */
    Object removeChildTicket(long ticketId, long childTicketId, Continuation continuation);

    Object restoreTickets(List<Long> ticketIds, Continuation continuation);

    Object saveTicketSummary(long ticketId, String summary, Continuation continuation);

    Object searchTicketsForMerge(SearchTicketsForMergeFilter searchTicketsForMergeFilter, String searchTerm, Continuation continuation);

    Object setResolutionNotes(long ticketId, String resolutionNotes, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    /**
     * spamTickets and unSpamTickets take the same List<Long> form, so one list of IDs can be
     * marked and later unmarked.
     */
    Object spamTickets(List<Long> ticketIds, Continuation continuation);

    Object unSpamTickets(List<Long> ticketIds, Continuation continuation);

    /**
     * Takes an explicit userId alongside the ticket, as watchTicket does.
     */
    Object unWatchTicket(long ticketId, long userId, Continuation continuation);

    /**
     * Unlike the bulk operations, this acts on a single ticketId.
     */
    Object unarchiveTicket(long ticketId, Continuation continuation);

    Object validateMergeTickets(ValidateMergeTicketsParam validateMergeTicketsParam, Continuation continuation) throws RequiredDataMissingInApiResponseException, HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object watchTicket(long ticketId, long userId, Continuation continuation);

    /**
     * Static bridge for the inherited fetchDataFromDataSource default. Java code calls it with the
     * repository as the first argument, and it passes every argument unchanged to
     * Repository.DefaultImpls.
     */
    public static final class DefaultImpls {
        public static <T> Object fetchDataFromDataSource(TicketRepository ticketRepository, boolean forceRefresh, Function1 fetcher, Function2 saver, Function1 onResult, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(ticketRepository, forceRefresh, fetcher, saver, onResult, continuation);
        }
    }
}
