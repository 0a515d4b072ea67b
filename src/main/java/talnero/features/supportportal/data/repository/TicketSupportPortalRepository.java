/*
 * Declares the requester-side ticket operations: creating and editing tickets, loading a create
 * form, ticket detail, a ticket list and search results, and reading and saving filter, sort and
 * department choices. The choices come in get and save groups. A single choice is passed as a
 * String, and the option lists as typed lists of TicketFilter, TicketSupportPortalSortBy or
 * TicketSupportPortalDepartment. Every method returns through a Continuation.
 */
package talnero.features.supportportal.data.repository;

import kotlin.coroutines.Continuation;

import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam;
import talnero.features.supportportal.data.model.ticket.EditRequesterTicketParam;
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalDepartment;
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalSortBy;
import talnero.libraries.core.data.repository.Repository;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;
import talnero.libraries.ticket.lib.data.model.TicketFilter;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface TicketSupportPortalRepository extends Repository {
    /**
     * Of the methods here, only create, edit, the create form and ticket detail declare the
     * HttpClient2 server and transport exceptions, so Java callers of these four must handle or
     * declare them.
     */
    Object createTicketForRequester(CreateRequesterTicketParam createRequesterTicketParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object editTicketForRequester(EditRequesterTicketParam editRequesterTicketParam, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    /**
     * Both ids are boxed Longs and may be null.
     */
    Object getAgentGroupRelationForRequester(Long groupId, Long agentId, Continuation continuation);

    Object getDepartmentFiltersForRequester(Continuation continuation);

    Object getSearchTicketsForRequester(String searchTerm, int page, Continuation continuation);

    Object getSelectedDepartmentFilter(Continuation continuation);

    Object getSelectedFilter(Continuation continuation);

    Object getSelectedSortFilter(Continuation continuation);

    Object getSortListForRequester(Continuation continuation);

    /**
     * formId is a boxed Long, so callers may pass null.
     */
    Object getTicketCreateFormForRequester(Long formId, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getTicketDetailForRequester(long ticketId, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getTicketFiltersForRequester(Continuation continuation);

    /**
     * One call takes the filter name, sort field and direction, department filter and page number
     * together, so a list request needs all of them at once.
     */
    Object getTicketListForRequester(String filterName, TicketSortOrderBy ticketSortOrderBy, TicketSortOrderType ticketSortOrderType, String departmentFilter, int page, Continuation continuation);

    /**
     * Saves one department choice as a String, unlike saveDepartmentFiltersForRequester, which
     * takes the whole list of department options.
     */
    Object saveDepartmentFilter(String departmentFilter, Continuation continuation);

    Object saveDepartmentFiltersForRequester(List<TicketSupportPortalDepartment> departments, Continuation continuation);

    Object saveSelectedFilter(String filterName, Continuation continuation);

    Object saveSortFilter(String sortFilter, Continuation continuation);

    Object saveSortListForRequester(List<TicketSupportPortalSortBy> sortList, Continuation continuation);

    Object saveTicketFiltersForRequester(List<TicketFilter> filters, Continuation continuation);

    public static final class DefaultImpls {
        /**
         * Forwards unchanged to Repository.DefaultImpls, passing this repository as the receiver.
         */
        public static <T> Object fetchDataFromDataSource(TicketSupportPortalRepository ticketSupportPortalRepository, boolean forceRefresh, Function1 fetchLocal, Function2 saveLocal, Function1 fetchRemote, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(ticketSupportPortalRepository, forceRefresh, fetchLocal, saveLocal, fetchRemote, continuation);
        }
    }
}
