package helper;

import formfield.FormDepartmentField;
import formfield.FormSelectorField;
import formmodel.FormFieldModel;
import formmodel.FormTokenFieldModel;

import java.util.ArrayList;
import java.util.List;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

/** Turns the ticket form's field models into the fields a create or update request sends. */
public final class TicketListHelper {
    private TicketListHelper() {
    }

    public static FormFieldDomainModel toSelectorFieldModel(FormSelectorField field) {
        return new FormFieldDomainModel(field.getName(), field.getValue(), field.getFieldAttribute());
    }

    public static FormFieldDomainModel toDepartmentFieldModel(FormDepartmentField field) {
        return new FormFieldDomainModel(field.getName(), field.getValue(), field.getFieldAttribute());
    }

    /** A field of several values: its picked values, or its value split at commas. */
    public static FormFieldDomainModel toListFieldModel(FormFieldModel field) {
        return new FormFieldDomainModel(field.getName(), values(field), field.getFieldAttribute());
    }

    /** The cc field's addresses; null when none is given. */
    public static FormFieldDomainModel toCcEmailsModel(FormFieldModel field) {
        List<String> emails = values(field);
        return emails.isEmpty() ? null : new FormFieldDomainModel("cc_emails", emails, field.getFieldAttribute());
    }

    /**
     * A nested field's levels, each as its own field (the value holds the levels' values joined by
     * " > "); null when nothing is chosen.
     */
    public static List<FormFieldDomainModel> toNestedFieldModels(FormFieldModel field) {
        if (field.getValue() == null || field.getValue().isEmpty()) {
            return null;
        }
        List<FormFieldDomainModel> fields = new ArrayList<>();
        String[] levels = field.getValue().split(" > ");
        for (int i = 0; i < levels.length; i++) {
            fields.add(new FormFieldDomainModel(i == 0 ? field.getName() : field.getName() + "_level_" + (i + 1), levels[i],
                    field.getFieldAttribute()));
        }
        return fields;
    }

    /** A text field's typed value. */
    public static FormFieldDomainModel toTextFieldModel(formfield.TextFormField field) {
        return new FormFieldDomainModel(field.getName(), field.getValue(), field.getFieldAttribute());
    }

    /** A file field: the id of the file stored for it. */
    public static FormFieldDomainModel toAttachmentFieldModel(FormFieldModel field) {
        return new FormFieldDomainModel(field.getName(), field.getValue(), field.getFieldAttribute());
    }

    private static List<String> values(FormFieldModel field) {
        List<String> values = new ArrayList<>();
        if (field instanceof FormTokenFieldModel && ((FormTokenFieldModel) field).getSelectedObjects() != null) {
            for (Object picked : ((FormTokenFieldModel) field).getSelectedObjects()) {
                values.add(picked instanceof approval.ApprovalTypeOption ? ((approval.ApprovalTypeOption) picked).getEmail() : String.valueOf(picked));
            }
        } else if (field.getValue() != null) {
            for (String value : field.getValue().split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }
}
