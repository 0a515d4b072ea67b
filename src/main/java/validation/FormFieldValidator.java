package validation;

import formmodel.FormFieldModel;

/** Checks a field's value: a required field needs a non-blank value. */
public class FormFieldValidator {
    public boolean isValid(FormFieldModel model) {
        return !model.isRequired() || (model.getValue() != null && !model.getValue().trim().isEmpty());
    }
}
