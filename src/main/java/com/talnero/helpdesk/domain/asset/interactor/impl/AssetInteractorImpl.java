/*
 * Gives the asset screens one entry point for asset and CI calls: most methods pass their
 * arguments to AssetApi and return its result, some through .p with a getter that picks the list
 * or object out of the response wrapper. The write calls (associate, dissociate, edit, audit date)
 * pass the response to a lambda through .l, which checks a success flag and returns b_2.e() or
 * b_2.l wrapping AssetActionFailedError. Associating CIs, and a barcode scan that finds results,
 * also call the app review use case through invokeRXCompletable. The current user decides which
 * barcode search endpoint runs, and AppStore holds the asset-list coach-screen flag.
 */
package com.talnero.helpdesk.domain.asset.interactor.impl;

import Bl.b_2;
import Bl.w_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.asset.model.GetCIItemsResponse;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.asset.exception.AssetActionFailedError;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetDetailAssociationTypes;
import com.talnero.helpdesk.domain.asset.model.AssetFormFieldDomainModel;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.domain.asset.model.CITypesResponse;
import com.talnero.helpdesk.domain.asset.model.ProductVendorInfoResponse;
import com.talnero.helpdesk.domain.asset.util.AssetDomainUtil;
import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.NonFailableUseCaseExtensionKt;

import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import java.util.List;

public class AssetInteractorImpl extends BaseAuthenticatedInteractor implements AssetInteractor {
    /**
     * Source of the asset-list coach-screen flag, read by isAssetListCoachScreenShown and written
     * by setAssetListCoachScreenShown.
     */
    private AppStore appStore;
    private AssetApi assetApi;
    private final AppReviewUseCase appReviewUseCase;

    public AssetInteractorImpl(@NonNull AuthenticatedUserInteractor authenticatedUserInteractor, @NonNull AssetApi assetApi,
                               @NonNull AppStore appStore, @NonNull AppReviewUseCase appReviewUseCase) {
        // The user interactor goes to the superclass; searchAssetForScanBarcode later reads the
        // current user through getCurrentUser to choose its endpoint.
        super(authenticatedUserInteractor);
        this.assetApi = assetApi;
        this.appStore = appStore;
        this.appReviewUseCase = appReviewUseCase;
    }

    @NonNull
    @Override
    public b_2 associateCIs(@NonNull ModuleType ticketModuleType, @NonNull String ticketId, @NonNull List<String> selectedCIsId) {
        // The module type is sent twice in different forms, as its module string and as the
        // parameter key from AssetDomainUtil, together with the ticket id and the selected CI ids.
        return assetApi.associateCIsToAModule(ticketModuleType.getModuleString(),
                ticketId,
                AssetDomainUtil.getModuleApiParamKeyStr(ticketModuleType),
                selectedCIsId)
                .l(response -> {
                    // The review action AssociateAsset is reported only when the association
                    // succeeds, so a failed request never counts toward an app review prompt.
                    if (response.isSuccess()) {
                        return NonFailableUseCaseExtensionKt.invokeRXCompletable(appReviewUseCase,
                                new AppReviewUseCase.Param(AppReviewUseCase.UserAction.AssociateAsset));
                    }
                    // A response with isSuccess false becomes AssetActionFailedError instead of
                    // completing, so callers see the failure as an error.
                    return b_2.l(
                            new AssetActionFailedError()
                    );
                });
    }

    @NonNull
    @Override
    public w_2 createAsset(@NonNull List<AssetFormFieldDomainModel> assetFormFieldDomainModelList) {
        // The form field list is handed to the API unchanged, with no check here for an empty
        // list.
        return assetApi.createAsset(assetFormFieldDomainModelList);
    }

    @NonNull
    @Override
    public b_2 dissociateCIsFromAModule(@NonNull String ticketId, @NonNull String assetId) {
        return assetApi.dissociateCIsFromAModule(ticketId, assetId)
                .l(response -> {
                    if (response.isSuccess()) {
                        // Unlike associateCIs, a successful dissociation reports nothing to the
                        // app review use case.
                        return b_2.e();
                    }
                    return b_2.l(
                            new AssetActionFailedError()
                    );
                });
    }

    @NonNull
    @Override
    public b_2 editAsset(@NonNull String assetId, @NonNull List<AssetFormFieldDomainModel> assetFormFieldDomainModelList) {
        return assetApi.editAsset(assetId, assetFormFieldDomainModelList)
                .l(response -> {
                    // The edit response is judged by isStatus, while the other write calls here
                    // read isSuccess.
                    if (response.isStatus()) {
                        return b_2.e();
                    } else {
                        return b_2.l(
                                new AssetActionFailedError()
                        );
                    }
                });
    }

    @NonNull
    @Override
    public w_2 fetchAutoCompleteUsers(@Nullable String queryString, @NonNull String requestFieldType) {
        // A null queryString is passed through as is; the API call decides how to treat it.
        return assetApi.fetchAutoCompleteUsers(queryString, requestFieldType);
    }

    @NonNull
    @Override
    public w_2 getAssetAssociationList(String cmdbId, int offset, int limit, AssetDetailAssociationTypes type) {
        // The enum is turned into its API value with getValue, so a null type throws
        // NullPointerException before any request is made.
        return assetApi.getAssetAssociationsList(cmdbId, offset, limit, type.getValue());
    }

    @NonNull
    @Override
    public w_2 getAssetCITypeProperties(@NonNull String typeId) {
        return assetApi.getAssetCITypeProperties(typeId);
    }

    @NonNull
    @Override
    public w_2 getAssetList(@NonNull String requestFieldType, @Nullable String requesterId, int page, int perPage) {
        // A requester id, when given, takes precedence over the CI type
        if (no.StringUtils.isNotEmpty(requesterId)) {
            // On this branch requestFieldType is not used; only the requester id and page reach
            // the API.
            return assetApi.getAssetListByRequesterId(requesterId, page)
                    .p(GetCIItemsResponse::getResults);
        }

        // Without a requester id, requestFieldType is used as the CI type for the listing.
        return assetApi.getAssetListByCiType(requestFieldType, page)
                .p(GetCIItemsResponse::getResults);
    }

    @NonNull
    @Override
    public w_2 getAssetListForRequester(@Nullable String userId) {
        return assetApi.getAssetListForRequester(userId);
    }

    @NonNull
    @Override
    public w_2 getAssetMainProperties() {
        return assetApi.getAssetMainProperties();
    }

    @NonNull
    @Override
    public w_2 getAssetProperties(@NonNull String assetId) {
        return assetApi.getAssetProperties(assetId);
    }

    @NonNull
    @Override
    public w_2 getAssociatedCIsForAModule(@NonNull ModuleType ticketModuleType, @NonNull String ticketId) {
        // Only the cmdb requests list of the response is returned to the caller.
        return assetApi.getAssociatedCIsForAModule(ticketModuleType.getModuleString(), ticketId)
                .p(getAssociatedCIsResponse -> getAssociatedCIsResponse.getCmdbRequests());
    }

    @NonNull
    @Override
    public w_2 getCITypes() {
        return assetApi.getCITypes()
                .p(CITypesResponse::getCiTypes);
    }

    @NonNull
    @Override
    public w_2 getProductVendorInfo(@NonNull String vendorId, @NonNull String productId) {
        // The API takes productId before vendorId, the reverse of this method's parameter order,
        // so the arguments are swapped here on purpose.
        return assetApi.getProductVendorInfo(productId, vendorId)
                .p(ProductVendorInfoResponse::getProductVendor);
    }

    @NonNull
    @Override
    public w_2 getVendorDetails(@NonNull String vendorId) {
        return assetApi.getVendorDetails(vendorId);
    }

    @Override
    public boolean isAssetListCoachScreenShown() {
        // Reads the stored flag; it turns true once setAssetListCoachScreenShown has run.
        return appStore.isAssetListCoachScreenShown();
    }

    @NonNull
    @Override
    public w_2 searchAsset(@NonNull String query, int page) {
        return assetApi.searchAsset(query, page)
                .p(GetCIItemsResponse::getResults);
    }

    @NonNull
    @Override
    public w_2 searchAssetForScanBarcode(@NonNull String query, int page) {
        w_2<GetCIItemsResponse> searchAssetRequest;
        // Agents search with the query and page; any other user goes through
        // searchCIItemForRequester with the query alone, so the page is dropped for them.
        if (getCurrentUser().isAgent()) {
            searchAssetRequest = assetApi.searchAssetForScanBarCode(query, page);
        } else {
            searchAssetRequest = assetApi.searchCIItemForRequester(query);
        }

        // A successful scan with results is reported to the app review use case before the results are returned
        return searchAssetRequest
                .l(res -> {
                    List<CIItem> availableAssets = res.getResults();
                    // Both a null and an empty result list return b_2.e(), so a scan that finds
                    // nothing reports no review action.
                    if (availableAssets == null || availableAssets.isEmpty()) {
                        return b_2.e();
                    }
                    // After this lambda the same request object is passed to .c, and .p then takes
                    // the results list out of the response.
                    return NonFailableUseCaseExtensionKt.invokeRXCompletable(appReviewUseCase,
                            new AppReviewUseCase.Param(AppReviewUseCase.UserAction.ScanAsset));
                }).c(searchAssetRequest)
                .p(GetCIItemsResponse::getResults);
    }

    @NonNull
    @Override
    public w_2 searchCIItemByCIType(@NonNull String typeId, @NonNull String query, int page) {
        // The API takes the query first and the type id second, the reverse of this method's
        // parameter order.
        return assetApi.searchCIItemByCIType(query, typeId, page)
                .p(GetCIItemsResponse::getResults);
    }

    @NonNull
    @Override
    public w_2 searchCIItemByRequesterId(@NonNull String userId, @NonNull String query, int page) {
        // As with the CI-type search, the query comes first and the user id second in the API
        // call.
        return assetApi.searchCIItemByRequester(query, userId, page)
                .p(GetCIItemsResponse::getResults);
    }

    @Override
    public w_2 searchCIItemForRequester(String query) {
        // This search takes no page, so it is served by a single API call.
        return assetApi.searchCIItemForRequester(query)
                .p(GetCIItemsResponse::getResults);
    }

    @Override
    public void setAssetListCoachScreenShown() {
        // Always stores true; nothing in this class sets the flag back to false.
        appStore.setAssetListCoachScreenShown(true);
    }

    @NonNull
    @Override
    public b_2 updateLastAuditDate(@NonNull String assetId) {
        // A response with isSuccess false is turned into AssetActionFailedError, the same as
        // dissociation.
        return assetApi.updateLastAuditDate(assetId)
                .l(response -> {
                    if (response.isSuccess()) {
                        return b_2.e();
                    }
                    return b_2.l(
                            new AssetActionFailedError()
                    );
                });
    }
}
