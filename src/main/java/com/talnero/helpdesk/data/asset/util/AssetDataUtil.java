package com.talnero.helpdesk.data.asset.util;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.domain.asset.model.AssetFormFieldDomainModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** URLs and request bodies of the asset (CMDB) API, on the helpdesk's own domain. */
public final class AssetDataUtil {
    /**
     * Shared path prefix; every endpoint here uses it except the module-level association URLs,
     * which are built from the module name.
     */
    private static final String CMDB = "/api/_/cmdb";

    private AssetDataUtil() {
    }

    private static Uri.Builder url(String domain, String path) {
        return Uri.parse("https://" + domain + path).buildUpon();
    }

    /**
     * The page parameter goes after any parameters already set, so type id 7 with page 2 gives
     * .../items?ci_type_id=7&page=2.
     */
    private static String page(Uri.Builder builder, int page) {
        return builder.appendQueryParameter("page", String.valueOf(page)).build().toString();
    }

    public static String getCITypesUrl(String domain) {
        return url(domain, CMDB + "/ci_types").build().toString();
    }

    /**
     * Both item lists use the same /items endpoint and differ only in the filter: ci_type_id here,
     * user_id below.
     */
    public static String getAllAssetListForCiType(String domain, String ciTypeId, int page) {
        return page(url(domain, CMDB + "/items").appendQueryParameter("ci_type_id", ciTypeId), page);
    }

    public static String getAssetListForAgentUrl(String domain, String requesterId, int page) {
        return page(url(domain, CMDB + "/items").appendQueryParameter("user_id", requesterId), page);
    }

    /**
     * Unlike the agent list, the requester list takes no page parameter.
     */
    public static String getAssetListForRequesterUrl(String domain, String requesterId) {
        return url(domain, CMDB + "/requester_items").appendQueryParameter("user_id", requesterId).build().toString();
    }

    public static String getAssetMainPropertiesUrl(String domain) {
        return url(domain, CMDB + "/form_fields").build().toString();
    }

    public static String getAssetCITypePropertiesUrl(String domain, String ciTypeId) {
        return url(domain, CMDB + "/ci_types/" + Uri.encode(ciTypeId) + "/fields").build().toString();
    }

    public static String getAssetPropertiesUrl(String domain, String assetId) {
        return url(domain, CMDB + "/items/" + Uri.encode(assetId)).build().toString();
    }

    public static String getCreateAssetUrl(String domain) {
        return url(domain, CMDB + "/items").build().toString();
    }

    /**
     * Reuses the single-item URL from getAssetPropertiesUrl.
     */
    public static String getEditAssetUrl(String domain, String assetId) {
        return getAssetPropertiesUrl(domain, assetId);
    }

    public static String getUpdateLastAuditDateUrl(String domain, String assetId) {
        return url(domain, CMDB + "/items/" + Uri.encode(assetId) + "/audit").build().toString();
    }

    /**
     * Query order is type, then per_page, then page; the numbers are sent as decimal strings.
     */
    public static String getAssetAssociationsListUrl(String domain, String assetId, int pageNumber, int pageSize, String associationType) {
        return url(domain, CMDB + "/items/" + Uri.encode(assetId) + "/associations")
                .appendQueryParameter("type", associationType)
                .appendQueryParameter("per_page", String.valueOf(pageSize))
                .appendQueryParameter("page", String.valueOf(pageNumber)).build().toString();
    }

    public static String getAssociatedCIsForAModuleUrl(String domain, String module, String moduleId) {
        return url(domain, "/api/_/" + Uri.encode(module) + "/" + Uri.encode(moduleId) + "/cmdb_items").build().toString();
    }

    /**
     * Listing, associating and dissociating all share one URL.
     */
    public static String getAssociateCIsToAModuleUrl(String domain, String module, String moduleId) {
        return getAssociatedCIsForAModuleUrl(domain, module, moduleId);
    }

    public static String getDissociateCIFromAModuleUrl(String domain, String module, String moduleId) {
        return getAssociatedCIsForAModuleUrl(domain, module, moduleId);
    }

    /**
     * Builds {"association_type": type, "ci_ids": [ids...]}; the ids keep their list order.
     */
    public static JSONObject getAssociateCIsToAModuleParam(String associationType, List<String> ciIds) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("association_type", associationType);
        param.put("ci_ids", new JSONArray(ciIds));
        return param;
    }

    /** {"cmdb_item": {field name: value, ...}}; a field without a value is sent as JSON null. */
    public static String formCreateOrEditAssetParam(List<AssetFormFieldDomainModel> formFields) {
        // If two fields share a name, the later value replaces the earlier one under the same key.
        JsonObject item = new JsonObject();
        for (AssetFormFieldDomainModel field : formFields) {
            item.addProperty(field.getName(), field.getValue());
        }
        JsonObject body = new JsonObject();
        body.add("cmdb_item", item);
        return body.toString();
    }

    /**
     * The filter is optional: when it is null, no filter parameter is appended.
     */
    public static String getFetchAutoCompleteUsersUrl(String domain, String filter, String searchTerm) {
        Uri.Builder builder = url(domain, CMDB + "/users/autocomplete").appendQueryParameter("term", searchTerm);
        if (filter != null) {
            builder.appendQueryParameter("filter", filter);
        }
        return builder.build().toString();
    }

    public static String getProductVendorInfoUrl(String domain, String productId, String vendorId) {
        return url(domain, CMDB + "/products/" + Uri.encode(productId) + "/vendors/" + Uri.encode(vendorId)).build().toString();
    }

    public static String getVendorDetailsUrl(String domain, String vendorId) {
        return url(domain, CMDB + "/vendors/" + Uri.encode(vendorId)).build().toString();
    }

    public static String getSearchAssetUrl(String domain, String query, int page) {
        return page(url(domain, CMDB + "/items/search").appendQueryParameter("term", query), page);
    }

    public static String getSearchCIItemsForBarcodeScanUrl(String domain, String barcode, int page) {
        return page(url(domain, CMDB + "/items/scan").appendQueryParameter("code", barcode), page);
    }

    /**
     * exactMatch is sent as the literal "true" or "false".
     */
    public static String getSearchAssetTagAndSerialNumberUrl(String domain, String query, int page, boolean exactMatch) {
        return page(url(domain, CMDB + "/items/tag_search").appendQueryParameter("term", query)
                .appendQueryParameter("exact", String.valueOf(exactMatch)), page);
    }

    /**
     * This search and the one below hit /items/search; only the extra ci_type_id or user_id
     * parameter narrows the results.
     */
    public static String getSearchCIItemsByCITypeUrl(String domain, String query, String ciTypeId, int page) {
        return page(url(domain, CMDB + "/items/search").appendQueryParameter("term", query)
                .appendQueryParameter("ci_type_id", ciTypeId), page);
    }

    public static String getSearchCIItemsByRequesterIdUrl(String domain, String query, String requesterId, int page) {
        return page(url(domain, CMDB + "/items/search").appendQueryParameter("term", query)
                .appendQueryParameter("user_id", requesterId), page);
    }

    /**
     * The requester search, like the requester list, is not paged.
     */
    public static String getSearchCIItemsForRequesterUrl(String domain, String query) {
        return url(domain, CMDB + "/requester_items/search").appendQueryParameter("term", query).build().toString();
    }
}
