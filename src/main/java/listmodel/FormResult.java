package listmodel;

import java.util.List;

/**
 * How a property change on a ticket ended: done, refused because properties the change needs are
 * not filled (the required ones listed), or refused by business rules (with the server's text).
 */
public class FormResult {
    private final boolean success;
    private final List<String> requiredFields;
    private final boolean formRequired;
    private final boolean businessRuleViolated;
    private final String violatedRules;

    public FormResult(boolean success, List<String> requiredFields, boolean formRequired,
                      boolean businessRuleViolated, String violatedRules) {
        this.success = success;
        this.requiredFields = requiredFields;
        this.formRequired = formRequired;
        this.businessRuleViolated = businessRuleViolated;
        this.violatedRules = violatedRules;
    }

    public boolean isSuccess() { return success; }
    public List<String> getRequiredFields() { return requiredFields; }
    public boolean isFormRequired() { return formRequired; }
    public boolean isBusinessRuleViolated() { return businessRuleViolated; }
    public String getViolatedRules() { return violatedRules; }
}
