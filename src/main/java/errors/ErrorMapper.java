package errors;

import extensions.UseCaseRunner;

import model.FormResult;
import model.QuickActionResult;

import talnero.features.ticket.domain.model.QuickActionError;

/** loaders.ErrorMapper's outcome of a refused quick close, as a FormResult. */
public class ErrorMapper implements UseCaseRunner.Job<QuickActionError, FormResult> {
    private final loaders.ErrorMapper mapper = new loaders.ErrorMapper();

    @Override
    public FormResult run(QuickActionError error) throws Exception {
        QuickActionResult result = mapper.run(error);
        return new FormResult(result.isSuccess(), result.getMissingFields(), result.isRequiredFieldsMissing(), result.hasErrors(),
                String.join("\n", result.getErrors()));
    }
}
