package talnero.libraries.common.business.data.model.form;

import java.util.List;

/** One filled form field as the APIs send it: its name, a single value or a list of values, and whether it is a custom field. */
public class FormFieldDomainModel {
    private final String name;
    private final String value;
    private final List<String> values;
    private final boolean custom;

    public FormFieldDomainModel(String name, String value, boolean custom) {
        this.name = name;
        this.value = value;
        this.values = null;
        this.custom = custom;
    }

    public FormFieldDomainModel(String name, List<String> values, boolean custom) {
        this.name = name;
        this.value = null;
        this.values = values;
        this.custom = custom;
    }

    /** A field sent as a list of values (the form's configuration items). */
    public FormFieldDomainModel(String name, boolean custom, List<String> values) {
        this(name, values, custom);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<String> getValues() {
        return values;
    }

    public boolean isCustom() {
        return custom;
    }
}
