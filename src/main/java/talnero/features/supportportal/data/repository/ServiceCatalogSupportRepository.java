/*
 * Declares the suspending data operations for service catalog items: a paged item list, search,
 * the category list, one item's detail, its additional items, and sending a request. Each method
 * takes a Continuation and returns Object, following the Kotlin coroutine convention, where the
 * return is either the result or a marker that the call suspended and will resume through the
 * continuation.
 */
package talnero.features.supportportal.data.repository;

import kotlin.coroutines.Continuation;

import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;
import talnero.libraries.core.data.repository.Repository;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ServiceCatalogSupportRepository extends Repository {
    /**
     * categoryId is a boxed Long, so callers may pass null.
     */
    Object getServiceCatalogItems(int page, int pageSize, Long categoryId, Continuation continuation);

    Object getSearchServiceCatalog(String searchTerm, int page, Continuation continuation);

    Object getServiceCatalogCategories(Continuation continuation);

    Object getServiceCatalogDetail(long itemId, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getServiceCatalogAdditionalItems(long itemId, int page, int pageSize, Continuation continuation);

    Object postServiceCatalogRequest(ServiceCatalogRequestItemDomainModel serviceCatalogRequestItemDomainModel, List<Long> ids, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    public static final class DefaultImpls {
        /**
         * Forwards all arguments unchanged to the base Repository default, passing this repository
         * as the receiver.
         */
        public static <T> Object fetchDataFromDataSource(ServiceCatalogSupportRepository serviceCatalogSupportRepository, boolean forceRefresh, Function1 fetchLocal, Function2 saveLocal, Function1 fetchRemote, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(serviceCatalogSupportRepository, forceRefresh, fetchLocal, saveLocal, fetchRemote, continuation);
        }
    }
}
