/*
 * Hands the requester's ticket fields to BusinessRulesUseCase, after converting the requester into
 * the option type that use case takes. The workspace, tags and extra are passed as null. The
 * resulting map therefore holds the field values, requester_id only when there is a requester, and
 * workspace_id and tags with null values.
 */
package usecase;

import extensions.UseCaseRunner;

import java.util.Map;

import requester.ApprovalTypeOption;

import usecases.BusinessRulesUseCase;

/** The requester's ticket values that the edit form's rules read: usecases.BusinessRulesUseCase on the ticket's fields. */
public class TicketFormFieldsUseCase implements UseCaseRunner.Job<TicketFormFieldsUseCase.Params, Map> {
    /**
     * Created once with this object and reused by every run.
     */
    private final BusinessRulesUseCase values = new BusinessRulesUseCase();

    @Override
    public Map run(Params params) {
        ApprovalTypeOption r = params.getRequester();
        // The contacts option takes name, email, id and avatar in that order. A null requester
        // means the rules map gets no requester_id.
        contacts.ApprovalTypeOption requester = r == null ? null
                : new contacts.ApprovalTypeOption(r.getName(), r.getEmail(), r.getId(), r.getAvatarUrl());
        return values.run(new BusinessRulesUseCase.Params(null, params.getFormFields(), requester, null, null));
    }

    public static class Params {
        /**
         * Each element must be a TicketAgentFormField, because BusinessRulesUseCase casts every
         * one.
         */
        private final java.util.List formFields;
        private final ApprovalTypeOption requester;

        public Params(java.util.List formFields, ApprovalTypeOption requester) {
            this.formFields = formFields;
            this.requester = requester;
        }

        public java.util.List getFormFields() {
            return formFields;
        }

        public ApprovalTypeOption getRequester() {
            return requester;
        }
    }
}
