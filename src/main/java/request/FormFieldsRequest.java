package request;

import com.talnero.helpdesk.domain.change.model.Change;

/** A change of a v2 list page whose row is still to be built with the workspace's form fields. */
public class FormFieldsRequest {
    private final Change change;

    public FormFieldsRequest(Change change) {
        this.change = change;
    }

    public Change getChange() {
        return change;
    }
}
