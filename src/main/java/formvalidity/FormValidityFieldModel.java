package formvalidity;

import formmodel.FormValidityFieldViewModel;

/** The asset form's validity field (formmodel.FormValidityFieldViewModel under the name the form reads). */
public class FormValidityFieldModel extends FormValidityFieldViewModel {
    public FormValidityFieldModel(String id, String name, String label, String value, String type,
                                  boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
