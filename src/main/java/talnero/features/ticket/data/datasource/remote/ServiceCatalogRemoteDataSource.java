package talnero.features.ticket.data.datasource.remote;

import Bl.w_2;

import com.google.gson.reflect.TypeToken;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import catalog.ServiceCatalogCategory;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.util.List;

import network.HttpClient;

import talnero.libraries.ticket.lib.data.model.servicecatalog.ServiceCatalogItem;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * The agent's service catalog on the helpdesk: its categories, its items page by page (of one
 * category or of all), and the items whose name matches a search.
 */
public class ServiceCatalogRemoteDataSource extends BaseAuthenticatedApi {
    private static final String TAG = ServiceCatalogRemoteDataSource.class.getName();
    private final HttpClient httpClient;

    public ServiceCatalogRemoteDataSource(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                                          @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.httpClient = httpClient;
    }

    @NonNull
    public w_2<List<ServiceCatalogCategory>> getServiceCatalogCategories() {
        return w_2.m(() -> httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/service_catalog/categories", false, new TypeToken<List<ServiceCatalogCategory>>() {
                }.getType()));
    }

    /** A null category lists the items of every category. */
    @NonNull
    public w_2<List<ServiceCatalogItem>> getServiceCatalogItems(@Nullable Long categoryId, int page, int pageSize) {
        return w_2.m(() -> {
            Uri.Builder url = Uri.parse("https://" + getDomain() + "/api/_/service_catalog/items").buildUpon()
                    .appendQueryParameter("page", String.valueOf(page))
                    .appendQueryParameter("per_page", String.valueOf(pageSize));
            if (categoryId != null) {
                url.appendQueryParameter("category_id", String.valueOf(categoryId));
            }
            return httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url.build().toString(), false,
                    new TypeToken<List<ServiceCatalogItem>>() {
                    }.getType());
        });
    }

    /** Items whose name holds the term, page by page (the helpdesk's catalog item search). */
    @NonNull
    public w_2<List<ServiceCatalogItem>> searchServiceCatalogItems(@NonNull String searchTerm, int page) {
        return w_2.m(() -> httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/catalog/request_items/search_catalog_items?search_term=" + Uri.encode(searchTerm) + "&page=" + page + "&format=json",
                false, new TypeToken<List<ServiceCatalogItem>>() {
                }.getType()));
    }

    /** One item with its description, form and the items that may be added to it. */
    @NonNull
    public w_2<catalogmodels.ServiceCatalogItem> getServiceCatalogItem(@NonNull String displayId) {
        return w_2.m(() -> httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/service_catalog/items/" + Uri.encode(displayId), false, catalogmodels.ServiceCatalogItem.class));
    }

    /** The signed-in user's email: the requester of what they request. */
    @NonNull
    public w_2<String> getCurrentUserEmail() {
        return w_2.m(() -> ((talnero.libraries.user.data.model.user.User) kotlinx.coroutines.BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getUnconfined(),
                (scope, continuation) -> getUserRepository().getCurrentUser(continuation))).getEmail());
    }
}
