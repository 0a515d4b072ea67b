package formrules;

/** formfactory.FormFieldFactory under the name these screens import. */
public class FormFieldFactory extends formfactory.FormFieldFactory {
}
