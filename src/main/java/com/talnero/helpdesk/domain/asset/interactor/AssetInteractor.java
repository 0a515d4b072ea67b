/*
 * Declares the asset operations that screens call: linking configuration items to a ticket or
 * change and unlinking them, creating, editing and auditing assets, listing and searching them,
 * and reading form metadata, CI types, vendor and product data. Most methods hand back a w_2 or
 * b_2 value rather than a plain result. The exception is the coach-screen pair, which reads and
 * writes a boolean flag directly.
 */
package com.talnero.helpdesk.domain.asset.interactor;

import Bl.b_2;
import Bl.w_2;

import com.talnero.helpdesk.domain.asset.model.AssetDetailAssociationTypes;
import com.talnero.helpdesk.domain.asset.model.AssetFormFieldDomainModel;

import java.util.List;

import talnero.libraries.common.base.data.model.ModuleType;

/** The asset (configuration item) actions of the signed-in agent or requester. */
public interface AssetInteractor {
    /**
     * ticketModuleType decides which kind of record ticketId names.
     * AssetDomainUtil.getModuleApiParamKeyStr turns such a type into the API's word: CHANGES gives
     * "change", and every other type gives "ticket".
     */
    b_2 associateCIs(ModuleType ticketModuleType, String ticketId, List<String> selectedCIsId);

    w_2 createAsset(List<AssetFormFieldDomainModel> assetFormFieldDomainModelList);

    b_2 dissociateCIsFromAModule(String ticketId, String assetId);

    b_2 editAsset(String assetId, List<AssetFormFieldDomainModel> assetFormFieldDomainModelList);

    w_2 fetchAutoCompleteUsers(String queryString, String requestFieldType);

    /**
     * offset and limit select one page of a single association type. type.getValue() supplies the
     * API name, so ARCHIVED_TICKETS becomes "archived_tickets".
     */
    w_2 getAssetAssociationList(String cmdbId, int offset, int limit, AssetDetailAssociationTypes type);

    w_2 getAssetCITypeProperties(String typeId);

    w_2 getAssetList(String requestFieldType, String requesterId, int page, int perPage);

    w_2 getAssetListForRequester(String userId);

    w_2 getAssetMainProperties();

    w_2 getAssetProperties(String assetId);

    w_2 getAssociatedCIsForAModule(ModuleType ticketModuleType, String ticketId);

    w_2 getCITypes();

    w_2 getProductVendorInfo(String vendorId, String productId);

    w_2 getVendorDetails(String vendorId);

    /**
     * Synchronous getter paired with setAssetListCoachScreenShown below; it answers directly, with
     * no returned stream.
     */
    boolean isAssetListCoachScreenShown();

    w_2 searchAsset(String query, int page);

    w_2 searchAssetForScanBarcode(String query, int page);

    w_2 searchCIItemByCIType(String typeId, String query, int page);

    w_2 searchCIItemByRequesterId(String userId, String query, int page);

    w_2 searchCIItemForRequester(String query);

    void setAssetListCoachScreenShown();

    b_2 updateLastAuditDate(String assetId);
}
