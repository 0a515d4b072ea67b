package formsection;

import java.util.Map;

/** A titled section of a form: its fields by name, in the order they show. */
public class FormSectionModel {
    private final String name;
    private final Map fields;

    public FormSectionModel(String name, Map fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public Map getFields() {
        return fields;
    }
}
