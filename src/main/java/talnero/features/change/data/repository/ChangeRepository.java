/*
 * Declares the data operations for changes, the form fields of a change, change templates,
 * workspace moves and filters, including the filter selected for the current user. Every operation
 * takes a Continuation as its last argument and returns a plain Object that callers must cast.
 */
package talnero.features.change.data.repository;

import coroutines.Continuation;

import talnero.features.change.data.model.ChangeFilter;
import talnero.features.change.data.model.MoveWorkspaceChangeParam;
import talnero.libraries.core.data.repository.Repository;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ChangeRepository extends Repository {
    Object getChangeDetail(long changeId, Continuation continuation);

    Object getChangeFilterFromLocal(Continuation continuation);

    /**
     * changeId is a boxed Long, so the signature accepts null here, unlike the primitive ids of
     * getChangeDetail and getChangeTemplateDetail. This is the only operation that declares the
     * two HttpClient2Exception types.
     */
    Object getChangeFormFields(Long changeId, String type, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getChangeTemplateDetail(long templateId, Continuation continuation);

    Object getSelectedFilterForCurrentUser(Continuation continuation);

    Object moveWorkspaceChange(MoveWorkspaceChangeParam moveWorkspaceChangeParam, Continuation continuation);

    Object saveChangeFilterToLocal(List<ChangeFilter> list, Continuation continuation);

    Object saveSelectedFilterForCurrentUser(ChangeFilter changeFilter, Continuation continuation);

    final class DefaultImpls {
        /**
         * Lets an implementation reuse the Repository default by passing itself as the first
         * argument; all other arguments are forwarded unchanged.
         */
        public static <T> Object fetchDataFromDataSource(ChangeRepository changeRepository, boolean forceRefresh, Function1 fromLocal, Function2 fromRemote, Function1 saveLocal, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(changeRepository, forceRefresh, fromLocal, fromRemote, saveLocal, continuation);
        }
    }
}
