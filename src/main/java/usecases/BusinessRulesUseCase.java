/*
 * Flattens the ticket's form fields into a map of name to value, then adds the requester id, the
 * workspace id and the tags. The caller builds Params and reads back the map that run returns.
 */
package usecases;

import extensions.UseCaseRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contacts.ApprovalTypeOption;

import talnero.features.ticket.data.model.TicketAgentFormField;

/**
 * The ticket's values that its business rules are evaluated on: every property by name, the
 * requester, the workspace and the tags.
 */
public class BusinessRulesUseCase implements UseCaseRunner.Job<BusinessRulesUseCase.Params, Map> {

    @Override
    public Map run(Params params) {
        // A HashMap keeps no order. If two fields share a name, the later value wins: "status"
        // with "2" then "4" ends as "4".
        Map<String, Object> values = new HashMap<>();
        // The field list must not be null. Any element that is not a TicketAgentFormField throws
        // ClassCastException.
        for (Object f : params.getFormFields()) {
            TicketAgentFormField field = (TicketAgentFormField) f;
            values.put(field.getName(), field.getValue());
        }
        // Without a requester, the requester_id key is absent rather than present with a null
        // value.
        if (params.getRequester() != null) {
            values.put("requester_id", params.getRequester().getId());
        }
        // workspace_id and tags are always put, even when null. Because they come after the
        // fields, they replace any field with the same name.
        values.put("workspace_id", params.getWorkspaceId());
        values.put("tags", params.getTags());
        return values;
    }

    public static class Params {
        private final String workspaceId;
        private final List formFields;
        private final ApprovalTypeOption requester;
        private final List tags;
        private final Object extra;

        public Params(String workspaceId, List formFields, ApprovalTypeOption requester, List tags, Object extra) {
            this.workspaceId = workspaceId;
            this.formFields = formFields;
            this.requester = requester;
            this.tags = tags;
            this.extra = extra;
        }

        public String getWorkspaceId() {
            return workspaceId;
        }

        public List getFormFields() {
            return formFields;
        }

        public ApprovalTypeOption getRequester() {
            return requester;
        }

        public List getTags() {
            return tags;
        }

        public Object getExtra() {
            return extra;
        }
    }
}
