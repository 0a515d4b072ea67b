/*
 * Turns a quick action error into a failed QuickActionResult. Missing required fields give the
 * field list with the form flag set; broken business rules give an empty list with the rule flag
 * and the rules text.
 */
package loaders;

import extensions.UseCaseRunner;

import java.util.Collections;

import model.QuickActionResult;

import talnero.features.ticket.domain.model.QuickActionError;

/** A refused quick close as its result: the properties to fill first, or the rules it broke. */
public class ErrorMapper implements UseCaseRunner.Job<QuickActionError, QuickActionResult> {

    @Override
    public QuickActionResult run(QuickActionError error) throws Exception {
        if (error instanceof QuickActionError.RequiredFieldsError) {
            return new QuickActionResult(false, ((QuickActionError.RequiredFieldsError) error).getRequiredFields(), true, false, error.getMessage());
        }
        if (error instanceof QuickActionError.ViolatedBusinessRulesError) {
            return new QuickActionResult(false, Collections.emptyList(), false, true,
                    ((QuickActionError.ViolatedBusinessRulesError) error).getViolatedRules());
        }
        // Any other error is rethrown, so the caller's failure path handles it.
        throw error;
    }
}
