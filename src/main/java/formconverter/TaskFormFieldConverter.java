/*
 * Turns the task form's field descriptions into form field models, keyed by field name in the
 * order given. A "dropdown" field becomes a choice model with its choices as options. Every other
 * type becomes a text model, and "paragraph" fields also get a line range. The map is built inside
 * the function handed to w_2.m.
 */
package formconverter;

import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Bl.w_2;
import screenmodels.AssetFilter;
import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;
import formmodel.FormTextFieldViewModel;
import screenmodels.Module;

/** Turns the task form's field descriptions into form field models, by field name in their order. */
public class TaskFormFieldConverter {

    public w_2<Map<String, FormFieldModel>> convert(TaskFormConvertParams params) {
        return w_2.m(() -> {
            // A LinkedHashMap keeps the fields in the order they were given.
            Map<String, FormFieldModel> models = new LinkedHashMap<>();
            for (TaskFieldsApiModel.Field field : params.fields.getFields()) {
                // If two fields share a name, the later model replaces the earlier one but keeps
                // the earlier one's place in the order.
                models.put(field.getName(), toModel(field));
            }
            return models;
        });
    }

    private static FormFieldModel toModel(TaskFieldsApiModel.Field field) {
        if ("dropdown".equals(field.getType())) {
            List<AssetFilter> options = new ArrayList<>();
            // Null choices give a drop-down with no options rather than an error.
            if (field.getChoices() != null) {
                for (TaskFieldsApiModel.Choice choice : field.getChoices()) {
                    options.add(new AssetFilter(choice.getLabel(), choice.getValue()));
                }
            }
            // The field name serves as both id and name; there is no starting value, and the field
            // is always editable.
            return new FormNestedDateFieldConfig(field.getName(), field.getName(), field.getLabel(), null, field.getType(),
                    field.isRequired(), true, options);
        }
        FormTextFieldViewModel model = new FormTextFieldViewModel(field.getName(), field.getName(), field.getLabel(), null,
                field.getType(), field.isRequired(), true);
        // Paragraph fields show at least 3 and at most 6 lines of text.
        if ("paragraph".equals(field.getType())) {
            model.setMinLines(3);
            model.setMaxLines(6);
        }
        return model;
    }

    /** The fields to convert, for the record (module and id) whose task the form writes. */
    public static class TaskFormConvertParams {
        final TaskFieldsApiModel fields;
        final Module module;
        final String moduleId;

        public TaskFormConvertParams(TaskFieldsApiModel fields, Module module, String moduleId) {
            this.fields = fields;
            this.module = module;
            this.moduleId = moduleId;
        }
    }
}
