package com.talnero.helpdesk.data.change.util;

import formrules.ServiceCatalogRequestParams;

import changedetail.ChangeFormItem;

import android.content.Context;
import android.net.Uri;

import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.common.model.UserDeviceAttachment;

import multipartrequest.RequestEntity;

import multipart.MultipartMode;

import multipartbody.StreamPart;
import multipartbody.StringPart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

/** URLs and request bodies of the change API, on the helpdesk's own domain. */
public final class ChangeDataUtil {
    /**
     * Per-change and bulk endpoints sit under CHANGES and window lookups under WINDOWS; v2 form
     * fields, state flows and business rules use paths of their own.
     */
    private static final String CHANGES = "/api/_/changes";
    private static final String WINDOWS = "/api/_/change_windows";

    private ChangeDataUtil() {
    }

    private static Uri.Builder url(String domain, String path) {
        return Uri.parse("https://" + domain + path).buildUpon();
    }

    private static String change(String domain, String changeId, String tail) {
        return url(domain, CHANGES + "/" + Uri.encode(changeId) + tail).build().toString();
    }

    /**
     * The ids are joined first and the builder then encodes the whole value, so [3, 8] becomes
     * ids=3%2C8. An empty list yields ids= with no value, and the action goes into the path
     * unencoded.
     */
    private static String bulk(String domain, String action, List<String> changeIds) {
        return url(domain, CHANGES + "/bulk/" + action).appendQueryParameter("ids", String.join(",", changeIds)).build().toString();
    }

    /** One page of the list view whose id is given. */
    public static String getUrlForList(String domain, String filterId, int page) {
        return url(domain, CHANGES).appendQueryParameter("filter", filterId)
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
    }

    /**
     * Search sends the term and page as query parameters on a separate /search path.
     */
    public static String getUrlForSearch(String domain, String query, int page) {
        return url(domain, CHANGES + "/search").appendQueryParameter("term", query)
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
    }

    public static String getUrlForDelete(String domain, List<String> changeIds) {
        return bulk(domain, "delete", changeIds);
    }

    public static String getUrlForPickup(String domain, List<String> changeIds) {
        return bulk(domain, "pick_up", changeIds);
    }

    public static String getUrlForRestore(String domain, List<String> changeIds) {
        return bulk(domain, "restore", changeIds);
    }

    public static String getUrlForDetail(String domain, String changeId) {
        return change(domain, changeId, "");
    }

    public static String getUrlForClose(String domain, String changeId) {
        return change(domain, changeId, "/close");
    }

    /** The create form of a workspace (none given: the primary one). */
    public static String getChangeCreateFormUrl(String domain, String workspaceId) {
        Uri.Builder builder = url(domain, CHANGES + "/new");
        if (workspaceId != null) {
            builder.appendQueryParameter("workspace_id", workspaceId);
        }
        return builder.build().toString();
    }

    /**
     * The template variant sends only template_id and never a workspace_id.
     */
    public static String getChangeCreateFormByApplyingGivenTemplateUrl(String domain, String templateId) {
        return url(domain, CHANGES + "/new").appendQueryParameter("template_id", templateId).build().toString();
    }

    public static String getChangeEditFormUrl(String domain, String changeId) {
        return change(domain, changeId, "/edit");
    }

    public static String getChangePropertiesV2Url(String domain, String workspaceId) {
        Uri.Builder builder = url(domain, "/api/v2/change_form_fields");
        if (workspaceId != null) {
            builder.appendQueryParameter("workspace_id", workspaceId);
        }
        return builder.build().toString();
    }

    public static String getCreateChangeUrl(String domain) {
        return url(domain, CHANGES).build().toString();
    }

    public static String getUpdateChangeUrl(String domain, String changeId) {
        return change(domain, changeId, "");
    }

    public static String getUrlForUpdatePlan(String domain, String changeId) {
        return change(domain, changeId, "/plans");
    }

    /**
     * Plans are deleted by posting the form-encoded body from getParamForDeletePlan to this path.
     */
    public static String getUrlForDeletePlan(String domain, String changeId) {
        return change(domain, changeId, "/plans/delete");
    }

    /**
     * The form id is percent-encoded, so "a b" becomes form_id=a%20b.
     */
    public static String getParamForDeletePlan(String formId) {
        return "form_id=" + Uri.encode(formId);
    }

    public static String getStateflowListUrl(String domain, String changeTypeId) {
        return url(domain, "/api/_/change_types/" + Uri.encode(changeTypeId) + "/state_flow").build().toString();
    }

    public static String getChangeBusinessRulesUrl(String domain, ServiceCatalogRequestParams.EntityType entityType, String workspaceId) {
        // entity_type carries the enum's getValue string, not its constant name; workspace_id is
        // added only when given.
        Uri.Builder builder = url(domain, "/api/_/business_rules").appendQueryParameter("entity_type", entityType.getValue());
        if (workspaceId != null) {
            builder.appendQueryParameter("workspace_id", workspaceId);
        }
        return builder.build().toString();
    }

    public static String getChangeMatchingLifecycleUrl(String domain, String workspaceId) {
        Uri.Builder builder = url(domain, CHANGES + "/matching_lifecycle");
        if (workspaceId != null) {
            builder.appendQueryParameter("workspace_id", workspaceId);
        }
        return builder.build().toString();
    }

    public static String getMatchingLifecycleParam(String changeTypeId) throws JSONException {
        // JSONObject.put removes the key on a null value, so a null change type id yields {}.
        return new JSONObject().put("change_type", changeTypeId).toString();
    }

    public static String getChangeMatchingWindowsUrl(String domain) {
        return url(domain, WINDOWS + "/matching").build().toString();
    }

    public static String getChangeMaintenanceWindowMapUrl(String domain) {
        return url(domain, WINDOWS + "/map").build().toString();
    }

    /** The change (by id, or by its form values) whose maintenance windows, or blackout conflicts, are asked for. */
    public static String formChangeMatchingWindowsParam(String changeId, List<FormFieldDomainModel> fields, boolean maintenance) throws JSONException {
        // window_type follows the flag. change_id and itil_change are each added only when
        // non-null, so the body can hold both, one or neither; a change not yet saved would send
        // its field values alone.
        JSONObject body = new JSONObject();
        body.put("window_type", maintenance ? "maintenance" : "blackout");
        if (changeId != null) {
            body.put("change_id", changeId);
        }
        if (fields != null) {
            body.put("itil_change", fieldsObject(fields));
        }
        return body.toString();
    }

    public static String formMapMaintenanceWindowParam(List<String> windowIds, String changeId) throws JSONException {
        // As with put elsewhere, a null changeId drops the change_id key rather than sending null.
        return new JSONObject().put("change_window_ids", new JSONArray(windowIds)).put("change_id", changeId).toString();
    }

    /**
     * Standard fields go at the top level and custom fields are nested under custom_fields, so
     * subject plus custom cf_site gives {"subject":..., "custom_fields":{"cf_site":...}}.
     */
    private static JSONObject fieldsObject(List<FormFieldDomainModel> fields) throws JSONException {
        JSONObject change = new JSONObject();
        JSONObject custom = new JSONObject();
        for (FormFieldDomainModel field : fields) {
            // A values list takes precedence over the single value and becomes a JSON array. A
            // null value is stored as JSONObject.NULL, because a plain null would remove the key
            // instead of sending null.
            Object value = field.getValues() != null ? new JSONArray(field.getValues()) : field.getValue();
            (field.isCustom() ? custom : change).put(field.getName(), value == null ? JSONObject.NULL : value);
        }
        // The custom_fields object is added only when at least one custom field was seen.
        if (custom.length() > 0) {
            change.put("custom_fields", custom);
        }
        return change;
    }

    /**
     * Custom field cf_site becomes itil_change[custom_fields][cf_site]. The name is inserted
     * unescaped here; escaping happens later in append or in the multipart part name.
     */
    private static String fieldKey(FormFieldDomainModel field) {
        return field.isCustom() ? "itil_change[custom_fields][" + field.getName() + "]" : "itil_change[" + field.getName() + "]";
    }

    /** The form fields URL-encoded as itil_change[name]=value (custom fields under custom_fields; a list repeats its key with []). */
    public static String formUpdateChangeParam(List<FormFieldDomainModel> fields) {
        // Each value of a multi-valued field repeats its key with [], so tags [a, b] yields two
        // itil_change[tags][] pairs. An empty values list contributes no pair at all.
        StringBuilder param = new StringBuilder();
        for (FormFieldDomainModel field : fields) {
            if (field.getValues() != null) {
                for (String value : field.getValues()) {
                    append(param, fieldKey(field) + "[]", value);
                }
            } else {
                append(param, fieldKey(field), field.getValue());
            }
        }
        return param.toString();
    }

    private static void append(StringBuilder param, String key, String value) {
        // The separator goes only between pairs, never at the start.
        if (param.length() > 0) {
            param.append('&');
        }
        // Key and value are both encoded, brackets included, so [ ] become %5B %5D; a null value
        // is sent as key= rather than being left out.
        param.append(Uri.encode(key)).append('=').append(Uri.encode(value == null ? "" : value));
    }

    private static StringPart text(String value) {
        // A null string becomes an empty UTF-8 text/plain part, so the key is still sent.
        return new StringPart(value == null ? "" : value, "text/plain", StandardCharsets.UTF_8);
    }

    private static void addAttachments(RequestEntity entity, String key, List<Attachment> attachments) {
        // Only attachments that already have an id are referenced; a null list, null entries and
        // attachments without an id are skipped.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (attachment != null && attachment.getId() != null) {
                    entity.addPart(key, text(attachment.getId()));
                }
            }
        }
    }

    /** The files picked on the device, which have no id yet: each travels with the form as a file part. */
    private static void addPickedFiles(Context context, RequestEntity entity, String key, List<Attachment> attachments) throws java.io.FileNotFoundException {
        // Each picked file's stream is opened through the content resolver. If a file cannot be
        // opened, FileNotFoundException escapes and the whole entity build fails.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (attachment instanceof UserDeviceAttachment) {
                    entity.addPart(key, new StreamPart(
                            context.getContentResolver().openInputStream(((UserDeviceAttachment) attachment).getUri()), attachment.getName()));
                }
            }
        }
    }

    /** A new or edited change as multipart form data: its fields, its planning sections and its attachments. */
    public static RequestEntity formEntityForCreateChange(Context context, List<FormFieldDomainModel> fields, List<? extends ChangeFormItem> planItems, List<Attachment> attachments) throws java.io.FileNotFoundException {
        // Parts are added in a fixed order: fields (with the same keys as formUpdateChangeParam),
        // then plans, then existing attachment ids, then picked files.
        RequestEntity entity = new RequestEntity(MultipartMode.BROWSER_COMPATIBLE, null, StandardCharsets.UTF_8);
        for (FormFieldDomainModel field : fields) {
            if (field.getValues() != null) {
                for (String value : field.getValues()) {
                    entity.addPart(fieldKey(field) + "[]", text(value));
                }
            } else {
                entity.addPart(fieldKey(field), text(field.getValue()));
            }
        }
        // When planItems is null, no plan parts are added. Each plan is keyed by its form id, so
        // form id backout gives itil_change[plans][backout].
        if (planItems != null) {
            for (ChangeFormItem item : planItems) {
                entity.addPart("itil_change[plans][" + item.getFormId() + "]", text(item.getDescription()));
            }
        }
        // The same list is scanned twice: entries with ids are referenced by id, and device picks
        // are uploaded as files.
        addAttachments(entity, "itil_change[attachment_ids][]", attachments);
        addPickedFiles(context, entity, "itil_change[attachments][][resource]", attachments);
        return entity;
    }

    /** One planning section as multipart form data: its form id, HTML description and attachments. */
    public static RequestEntity formEntityForUpdatePlan(Context context, String formId, String body, List<Attachment> attachments) throws java.io.FileNotFoundException {
        // Unlike the create form, plan keys carry no itil_change prefix.
        RequestEntity entity = new RequestEntity(MultipartMode.BROWSER_COMPATIBLE, null, StandardCharsets.UTF_8);
        entity.addPart("form_id", text(formId));
        entity.addPart("description", text(body));
        addAttachments(entity, "attachment_ids[]", attachments);
        addPickedFiles(context, entity, "attachments[][resource]", attachments);
        return entity;
    }
}
