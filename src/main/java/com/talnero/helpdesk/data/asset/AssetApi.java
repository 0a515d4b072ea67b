/*
 * Client for asset and configuration-item endpoints, with one method per request. Each method
 * hands a lambda to w_2.m and returns what that call gives back. Inside the lambda the steps are
 * always the same: headers from DataUtil.getCommonApiHeaders using the inherited domain and auth
 * token, a URL from AssetDataUtil, an optional body, then one httpClient call that parses the
 * reply into the named type. The domain and token are read when the lambda runs, not when the
 * public method is called.
 */
package com.talnero.helpdesk.data.asset;

import Bl.w_2;

import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.asset.model.AutoCompleteUsersResponse;
import com.talnero.helpdesk.data.asset.model.GetAssociatedCIsResponse;
import com.talnero.helpdesk.data.asset.model.GetCIItemsResponse;
import com.talnero.helpdesk.data.asset.util.AssetDataUtil;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.domain.asset.model.AssetAssociationResponse;
import com.talnero.helpdesk.domain.asset.model.AssetCiTypePropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetCreateEditResponse;
import com.talnero.helpdesk.domain.asset.model.AssetFormFieldDomainModel;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.domain.asset.model.CITypesResponse;
import com.talnero.helpdesk.domain.asset.model.GetVendorDetailsResponse;
import com.talnero.helpdesk.domain.asset.model.ProductVendorInfoResponse;
import com.talnero.helpdesk.domain.asset.model.SearchAssetResponse;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.List;
import java.util.Map;

import network.HttpClient;

import org.json.JSONObject;

public class AssetApi extends BaseAuthenticatedApi {
    /**
     * The class name is passed as the first argument of every httpClient call made here.
     */
    private static final String TAG = AssetApi.class.getName();
    /**
     * Set once in the constructor. Every request in this class goes through this single instance.
     */
    private HttpClient httpClient;

    /**
     * The user repository and error handler go to the superclass, which is where getDomain() and
     * getAuthToken() are resolved.
     */
    public AssetApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.httpClient = httpClient;
    }

    @NonNull
    public w_2<GenericActionResult> associateCIsToAModule(@NonNull String module, @NonNull String moduleId, @NonNull String associationType, @NonNull List<String> ciIds) {
        return w_2.m(() -> {
            // getDomain() is called twice per request, once for headers and once for the URL, so
            // both reflect the domain at that point of execution.
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssociateCIsToAModuleUrl(getDomain(), module, moduleId);
            JSONObject param = AssetDataUtil.getAssociateCIsToAModuleParam(associationType, ciIds);
            // The JSONObject is turned into a string here because httpClient takes the body as
            // text with an explicit JSON content type.
            return (GenericActionResult) this.httpClient.put(TAG, commonApiHeaders, url, param.toString(), "application/json; charset=utf-8", false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<AssetCreateEditResponse> createAsset(@NonNull List<AssetFormFieldDomainModel> formFields) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getCreateAssetUrl(getDomain());
            String body = AssetDataUtil.formCreateOrEditAssetParam(formFields);
            return (AssetCreateEditResponse) this.httpClient.post(TAG, commonApiHeaders, url, body, "application/json; charset=utf-8", false, AssetCreateEditResponse.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> dissociateCIsFromAModule(@NonNull String module, @NonNull String moduleId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getDissociateCIFromAModuleUrl(getDomain(), module, moduleId);
            return (GenericActionResult) this.httpClient.delete(TAG, commonApiHeaders, url, null, null, false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<AssetCreateEditResponse> editAsset(@NonNull String assetId, @NonNull List<AssetFormFieldDomainModel> formFields) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getEditAssetUrl(getDomain(), assetId);
            String body = AssetDataUtil.formCreateOrEditAssetParam(formFields);
            return (AssetCreateEditResponse) this.httpClient.put(TAG, commonApiHeaders, url, body, "application/json; charset=utf-8", false, AssetCreateEditResponse.class);
        });
    }

    @NonNull
    public w_2<List<AutoCompleteUsersResponse.AutoCompleteUser>> fetchAutoCompleteUsers(@Nullable String filter, @NonNull String searchTerm) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getFetchAutoCompleteUsersUrl(getDomain(), filter, searchTerm);
            return ((AutoCompleteUsersResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, AutoCompleteUsersResponse.class)).getResults();
        });
    }

    @NonNull
    public w_2<AssetAssociationResponse> getAssetAssociationsList(@NonNull String assetId, int pageNumber, int pageSize, String associationType) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetAssociationsListUrl(getDomain(), assetId, pageNumber, pageSize, associationType);
            return (AssetAssociationResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, AssetAssociationResponse.class);
        });
    }

    @NonNull
    public w_2<AssetCiTypePropertiesResponse> getAssetCITypeProperties(@NonNull String ciTypeId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetCITypePropertiesUrl(getDomain(), ciTypeId);
            return (AssetCiTypePropertiesResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, AssetCiTypePropertiesResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> getAssetListByCiType(@NonNull String ciTypeId, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAllAssetListForCiType(getDomain(), ciTypeId, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> getAssetListByRequesterId(@NonNull String requesterId, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetListForAgentUrl(getDomain(), requesterId, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    public w_2<List<CIItem>> getAssetListForRequester(String requesterId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetListForRequesterUrl(getDomain(), requesterId);
            // The anonymous TypeToken subclass captures the generic argument at runtime. The
            // unchecked cast to List relies on httpClient honoring that type.
            return (List) this.httpClient.get(TAG, commonApiHeaders, url, false, new TypeToken<List<CIItem>>() {}.getType());
        });
    }

    @NonNull
    public w_2<AssetMainPropertiesResponse> getAssetMainProperties() {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetMainPropertiesUrl(getDomain());
            return (AssetMainPropertiesResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, AssetMainPropertiesResponse.class);
        });
    }

    @NonNull
    public w_2<AssetPropertiesResponse> getAssetProperties(@NonNull String assetId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssetPropertiesUrl(getDomain(), assetId);
            return (AssetPropertiesResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, AssetPropertiesResponse.class);
        });
    }

    @NonNull
    public w_2<GetAssociatedCIsResponse> getAssociatedCIsForAModule(@NonNull String module, @NonNull String moduleId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getAssociatedCIsForAModuleUrl(getDomain(), module, moduleId);
            return (GetAssociatedCIsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetAssociatedCIsResponse.class);
        });
    }

    @NonNull
    public w_2<CITypesResponse> getCITypes() {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getCITypesUrl(getDomain());
            return (CITypesResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, CITypesResponse.class);
        });
    }

    @NonNull
    public w_2<ProductVendorInfoResponse> getProductVendorInfo(@NonNull String productId, @NonNull String vendorId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getProductVendorInfoUrl(getDomain(), productId, vendorId);
            return (ProductVendorInfoResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, ProductVendorInfoResponse.class);
        });
    }

    @NonNull
    public w_2<GetVendorDetailsResponse> getVendorDetails(@NonNull String vendorId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getVendorDetailsUrl(getDomain(), vendorId);
            return (GetVendorDetailsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetVendorDetailsResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> searchAsset(@NonNull String query, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchAssetUrl(getDomain(), query, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> searchAssetForScanBarCode(@NonNull String barcode, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchCIItemsForBarcodeScanUrl(getDomain(), barcode, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<CIItem> searchAssetTagOrSerialNumber(@NonNull String query, @NonNull int page, @NonNull boolean exactMatch) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchAssetTagAndSerialNumberUrl(getDomain(), query, page, exactMatch);
            return ((SearchAssetResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, SearchAssetResponse.class)).getConfigItem();
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> searchCIItemByCIType(@NonNull String query, @NonNull String ciTypeId, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchCIItemsByCITypeUrl(getDomain(), query, ciTypeId, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> searchCIItemByRequester(@NonNull String query, @NonNull String requesterId, int page) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchCIItemsByRequesterIdUrl(getDomain(), query, requesterId, page);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<GetCIItemsResponse> searchCIItemForRequester(@NonNull String query) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getSearchCIItemsForRequesterUrl(getDomain(), query);
            return (GetCIItemsResponse) this.httpClient.get(TAG, commonApiHeaders, url, false, GetCIItemsResponse.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> updateLastAuditDate(@NonNull String assetId) {
        return w_2.m(() -> {
            Map commonApiHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String url = AssetDataUtil.getUpdateLastAuditDateUrl(getDomain(), assetId);
            return (GenericActionResult) this.httpClient.put(TAG, commonApiHeaders, url, null, null, false, GenericActionResult.class);
        });
    }
}
