package model;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of a quick close: done, or the properties to fill first, or the business rules it
 * broke.
 */
public class QuickActionResult {
    private final boolean success;
    private final List missingFields;
    private final boolean requiredFieldsMissing;
    private final boolean rulesViolated;
    private final String violatedRules;

    public QuickActionResult(boolean success, List missingFields, boolean requiredFieldsMissing, boolean rulesViolated, String violatedRules) {
        this.success = success;
        this.missingFields = missingFields == null ? Collections.emptyList() : missingFields;
        this.requiredFieldsMissing = requiredFieldsMissing;
        this.rulesViolated = rulesViolated;
        this.violatedRules = violatedRules;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getMissingFields() {
        return missingFields;
    }

    public boolean isRequiredFieldsMissing() {
        return requiredFieldsMissing;
    }

    public boolean hasErrors() {
        return rulesViolated;
    }

    /** The broken rules, one a line. */
    public List<String> getErrors() {
        return violatedRules == null || violatedRules.isEmpty() ? Collections.emptyList() : List.of(violatedRules.split("\n"));
    }
}
