package plan;

import changedetail.ChangeFormItem;

/** A planning section filled in on the change create form, as the change interactor takes it. */
public class PlanProperty extends ChangeFormItem {
    public PlanProperty(String formId, String description) {
        super(formId, description);
    }
}
