package rules;

import java.util.Collections;
import java.util.List;

/**
 * The business rules of a ticket's form, as the ticket page evaluates them: whose form (agent or
 * requester), which form, and what the evaluation decides for the page.
 */
public abstract class ServiceCatalogRequestParams extends servicecatalog.ServiceCatalogRequestParams {

    /** Applies the rules to the form's values. */
    public abstract Rules evaluate();

    /** Whose form the rules are for. */
    public enum AgentType {
        AGENT, REQUESTER
    }

    /** Which form the rules are for. */
    public enum FormKind {
        NEW_FORM, EDIT_FORM
    }

    /** What the rules leave of a choice field: the options it may take. */
    public static class FieldRule {
        private final OptionList options;

        public FieldRule(OptionList options) {
            this.options = options;
        }

        public OptionList getOptions() {
            return options;
        }
    }

    /** The options a rule leaves. */
    public static class OptionList {
        private final List items;

        public OptionList(List items) {
            this.items = items == null ? Collections.emptyList() : items;
        }

        public List getItems() {
            return items;
        }
    }

    /** The outcome of the rules for the ticket page. */
    public static class Rules {
        private final boolean replyEnabled;
        private final boolean noteEnabled;
        private final FieldRule statusRule;
        private final FieldRule priorityRule;
        private final FieldRule urgencyRule;
        private final FieldRule groupRule;
        private final FieldRule agentRule;

        public Rules(boolean replyEnabled, boolean noteEnabled, FieldRule statusRule, FieldRule priorityRule, FieldRule urgencyRule,
                     FieldRule groupRule, FieldRule agentRule) {
            this.replyEnabled = replyEnabled;
            this.noteEnabled = noteEnabled;
            this.statusRule = statusRule;
            this.priorityRule = priorityRule;
            this.urgencyRule = urgencyRule;
            this.groupRule = groupRule;
            this.agentRule = agentRule;
        }

        public boolean isReplyEnabled() {
            return replyEnabled;
        }

        public boolean isNoteEnabled() {
            return noteEnabled;
        }

        public FieldRule getStatusRule() {
            return statusRule;
        }

        public FieldRule getPriorityRule() {
            return priorityRule;
        }

        public FieldRule getUrgencyRule() {
            return urgencyRule;
        }

        public FieldRule getGroupRule() {
            return groupRule;
        }

        public FieldRule getAgentRule() {
            return agentRule;
        }
    }
}
