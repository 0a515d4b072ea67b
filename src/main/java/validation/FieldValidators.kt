package validation

/** The checks a form field's value must pass besides being filled when required; a new set has none. */
class FieldValidators
