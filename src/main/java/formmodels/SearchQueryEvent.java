package formmodels;

import formmodel.FormTextFieldViewModel;

/** A field whose typed text is a search (the cc emails of a catalog request, typed and searched). */
public class SearchQueryEvent extends FormTextFieldViewModel {
    public SearchQueryEvent(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
