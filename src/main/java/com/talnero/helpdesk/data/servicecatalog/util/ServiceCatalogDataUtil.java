/*
 * Builds the multipart body for a service-catalog request and the URL strings for agent catalog
 * search, purchase orders, business rules and requested-for user rule checks.
 * formEntityForRequestItem adds parts in a fixed order: the format, the requester and
 * requested-for emails, each item's id, quantity, selected flag and form fields, and then device
 * attachments. Keys are bracketed paths, so repeated keys ending in "[]" build lists. The URL
 * helpers are independent static builders that use the account id as the host.
 */
package com.talnero.helpdesk.data.servicecatalog.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.common.model.UserDeviceAttachment;
import com.microsoft.intune.mam.client.content.f_2;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogItemDomainModel;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;

import servicecatalog.ServiceCatalogRequestParams;

import multipart.MultipartMode;
import multipart.RequestEntity;

import multipartbody.StreamPart;
import multipartbody.StringPart;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import logging.Logger;

public class ServiceCatalogDataUtil {

    private static final String TAG = ServiceCatalogDataUtil.class.getName();

    @NonNull
    public static RequestEntity formEntityForRequestItem(@NonNull Context context, @NonNull ServiceCatalogRequestItemDomainModel serviceCatalogRequestItemDomainModel, @Nullable List<Attachment> attachments) {

        RequestEntity requestEntity = new RequestEntity(MultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));

        // An exception anywhere below is logged and the entity is still returned, holding every
        // part added before the failure.
        try {
            requestEntity.addPart("format", new StringPart("json", "application/json", Charset.forName("UTF-8")));
            requestEntity.addPart("[email]", new StringPart(serviceCatalogRequestItemDomainModel.getRequesterEmail(), "application/json", Charset.forName("UTF-8")));
            // The key is always sent. A missing requested-for email becomes an empty string.
            requestEntity.addPart("[requested_for]", new StringPart(serviceCatalogRequestItemDomainModel.getRequestForEmail() != null ? serviceCatalogRequestItemDomainModel.getRequestForEmail() : "", "application/json", Charset.forName("UTF-8")));
            if (serviceCatalogRequestItemDomainModel.getItems() != null) {
                for (ServiceCatalogItemDomainModel itemDomainModel : serviceCatalogRequestItemDomainModel.getItems()) {
                    // Keys are built from the display id. For display id 12 this gives
                    // "[requested_item_values][12][item_id]". Two items with the same display id
                    // would add parts under the same keys.
                    requestEntity.addPart("[requested_item_values][" + itemDomainModel.getDisplayId() + "][item_id]", new StringPart(itemDomainModel.getId(), "application/json", Charset.forName("UTF-8")));
                    if (itemDomainModel.getQuantity() != null) {
                        requestEntity.addPart("[requested_item_values][" + itemDomainModel.getDisplayId() + "][quantity]", new StringPart(itemDomainModel.getQuantity(), "application/json", Charset.forName("UTF-8")));
                    }
                    requestEntity.addPart("[requested_item_values][" + itemDomainModel.getDisplayId() + "][selected]", new StringPart("true", "application/json", Charset.forName("UTF-8")));

                    if (itemDomainModel.getFields() != null) {
                        for (FormFieldDomainModel field : itemDomainModel.getFields()) {
                            if ("cc_emails".equals(field.getName())) {
                                if (field.getValue() != null) {
                                    String[] ccEmails = field.getValue().split("\\s*,\\s*");
                                    for (String ccEmail : ccEmails) {
                                        requestEntity.addPart("[cc_emails][]", new StringPart(ccEmail.trim(), "application/json", Charset.forName("UTF-8")));
                                    }
                                }
                            } else if (field.getValues() != null) {
                                for (String value : field.getValues()) {
                                    requestEntity.addPart("[requested_item_values][" + itemDomainModel.getDisplayId() + "][requested_item_value_attributes]" + "[" + field.getName() + "][]", new StringPart(value, "application/json", Charset.forName("UTF-8")));
                                }
                            } else {
                                // A single-valued field with a null value is still sent, as an
                                // empty string.
                                requestEntity.addPart("[requested_item_values][" + itemDomainModel.getDisplayId() + "][requested_item_value_attributes][" + field.getName() + "]", new StringPart(field.getValue() != null ? field.getValue() : "", "application/json", Charset.forName("UTF-8")));
                            }
                        }
                    }
                }
            }
            InputStream fileInputStream = null;
            if (attachments != null && attachments.size() > 0) {
                for (Attachment attachment : attachments) {
                    // Only UserDeviceAttachment entries add parts. Null entries and other
                    // attachment types are skipped without logging.
                    if (attachment != null && attachment instanceof UserDeviceAttachment) {
                        UserDeviceAttachment userDeviceAttachment = (UserDeviceAttachment) attachment;
                        // This inner catch confines a failure to one attachment: it is logged and
                        // skipped, and the loop goes on with the rest.
                        try {
                            fileInputStream = f_2.h(context.getContentResolver(), userDeviceAttachment.getUri());
                        } catch (Exception e) {
                            Logger.logException(TAG, e);
                            fileInputStream = null;
                        }
                        if (fileInputStream != null) {
                            StreamPart streamPart = new StreamPart(fileInputStream, userDeviceAttachment.getName());
                            // Every attachment uses the same "[]" key so that they arrive as a
                            // list. The part name comes from the attachment.
                            requestEntity.addPart("request_item[attachments][][resource]", streamPart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        return requestEntity;
    }

    public static String getSearchItemsUrlForAgent(String accountId, @NonNull String searchTerm, int page) {
        // The search term is Uri-encoded but the account id is not. For "laptop bag" and page 2
        // the query is "search_term=laptop%20bag&page=2&format=json".
        return String.format("https://" + accountId + "/catalog/request_items/search_catalog_items?search_term=%s&page=%s&format=json", Uri.encode(searchTerm), String.valueOf(page));
    }

    @NonNull
    public static String getRequestItemUrlForAgent(String accountId, String itemId) {
        // The item id is placed into the path as given, with no encoding.
        return "https://" + accountId + String.format("/catalog/request_items/%s/purchase_order", itemId);
    }

    public static String getServiceCatalogBusinessRulesUrl(String accountId, String itemId, @NonNull ServiceCatalogRequestParams.BusinessRulesRequest businessRulesRequest) {
        // Every value other than REQUESTER, including null, maps to "agent".
        String userType = businessRulesRequest == ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER ? "requester" : "agent";
        return String.format("https://" + accountId + "/api/_/service_request_business_rules/filtered_index?module_type=service_request&form_type=new_form&item_ids=%s&user_type=%s", itemId, userType);
    }

    public static String getRequestedForUserDetailsUrl(String accountId, String userEmail, List<String> ruleIds, String evaluateOn) {
        // The rule ids are comma-joined, so ["7","9"] gives "br_ids=7,9". The list must be
        // non-null for String.join. The email is encoded and evaluateOn is not.
        return String.format("https://" + accountId + "/users/evaluate_br_conditions?user_email=%s&br_ids=%s&evaluate_on=%s", Uri.encode(userEmail), String.join(",", ruleIds), evaluateOn);
    }
}
