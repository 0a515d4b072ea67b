/*
 * Adds a catalog request post to the inherited catalog calls and uses the inherited domain and
 * auth token. postServiceCatalogRequest builds a multipart form from the request item and appends
 * one part per attachment id that was uploaded beforehand. It then posts the form to the
 * request-item URL of the primary item and parses the reply as a
 * ServiceCatalogRequestItemResponse.
 */
package talnero.features.supportportal.data.datasource.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.servicecatalog.util.ServiceCatalogDataUtil;
import com.talnero.helpdesk.domain.servicecatalog.model.ServiceCatalogRequestItemResponse;

import java.nio.charset.Charset;
import java.util.List;

import Bl.w_2;
import multipart.RequestEntity;
import multipartbody.StringPart;
import network.HttpClient;
import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * The catalog as the support portal reads it: the same categories, items, search and item detail
 * as the agent's, and a request placed with files uploaded beforehand (their ids).
 */
public class ServiceCatalogSupportRemoteDataSource extends ServiceCatalogRemoteDataSource {
    private static final String TAG = ServiceCatalogSupportRemoteDataSource.class.getName();
    /**
     * Kept here as well as passed to the superclass, because postServiceCatalogRequest posts
     * through it directly.
     */
    private final HttpClient httpClient;
    /**
     * ServiceCatalogDataUtil needs it to build the form entity.
     */
    private final Context context;

    public ServiceCatalogSupportRemoteDataSource(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                                                 @NonNull HttpClient httpClient, @NonNull Context context) {
        super(userRepository, userNotAvailableErrorHandler, httpClient);
        this.httpClient = httpClient;
        this.context = context;
    }

    @NonNull
    public w_2<ServiceCatalogRequestItemResponse> postServiceCatalogRequest(@NonNull ServiceCatalogRequestItemDomainModel request, @NonNull List<Long> attachmentIds) {
        return w_2.m(() -> {
            RequestEntity body = ServiceCatalogDataUtil.formEntityForRequestItem(context, request, null);
            // Each id becomes its own part under the same array-style name. For example, ids 5 and
            // 9 add two parts with the texts "5" and "9", and an empty list adds none.
            for (Long id : attachmentIds) {
                body.addPart("request_item[attachment_ids][]", new StringPart(String.valueOf(id), "application/json", Charset.forName("UTF-8")));
            }
            // The body's own content type is passed on, so the request declares the same type the
            // body was built as.
            return httpClient.postEntity(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                    ServiceCatalogDataUtil.getRequestItemUrlForAgent(getDomain(), request.getPrimaryItemDisplayId()), body,
                    body.getContentType().getValue(), false, ServiceCatalogRequestItemResponse.class);
        });
    }
}
