/*
 * Posts a catalog request with its attachment ids through the remote data source. A request with
 * no requester email is rebuilt first with the signed-in user's email, fetched from the same
 * source. The post is chained after that fetch with flatMap.
 */
package repository;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.domain.servicecatalog.model.ServiceCatalogRequestItemResponse;

import Bl.w_2;
import talnero.features.supportportal.data.datasource.remote.ServiceCatalogSupportRemoteDataSource;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;
import upload.UploadResult;

/** Places catalog requests on the helpdesk, the signed-in user asking unless the form names a requester. */
public class RequestRepository {
    private final ServiceCatalogSupportRemoteDataSource remoteDataSource;

    public RequestRepository(@NonNull ServiceCatalogSupportRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @NonNull
    public w_2<ServiceCatalogRequestItemResponse> createServiceCatalogRequest(@NonNull UploadResult result) {
        ServiceCatalogRequestItemDomainModel request = result.getRequest();
        // A request that already names a requester is posted unchanged.
        if (request.getRequesterEmail() != null) {
            return remoteDataSource.postServiceCatalogRequest(request, result.getAttachmentIds());
        }
        // Only the requester email is replaced; the primary item id, the request-for email and the
        // items are carried over as they were.
        return remoteDataSource.getCurrentUserEmail().flatMap(email -> remoteDataSource.postServiceCatalogRequest(
                new ServiceCatalogRequestItemDomainModel(request.getPrimaryItemDisplayId(), email, request.getRequestForEmail(), request.getItems()),
                result.getAttachmentIds()));
    }
}
