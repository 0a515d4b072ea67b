package formfield;

/** A field of a form whose value is one of its choices (the workspace field among them). */
public interface FormNestedDateFieldConfig {
}
