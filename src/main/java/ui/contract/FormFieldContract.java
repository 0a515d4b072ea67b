/*
 * Contract for a form field view: filterOptions narrows a list of items by search text for a
 * FormFieldModel, and the other methods bind, show, update, clear and validate the field's value.
 */
package ui.contract;

import base.PushBaseView;

import formmodel.FormFieldModel;

import java.util.ArrayList;
import java.util.List;

public interface FormFieldContract extends PushBaseView {

    ArrayList filterOptions(
            String searchText,
            FormFieldModel field,
            List allItems);

    void bindValue(String value, FormFieldModel field);

    void showField(FormFieldModel field);

    void clearValue(String value);

    void updateField(String value, FormFieldModel field);

    void hideKeyboard();

    void showHint(String value);

    String getValue();

    void showValidationError(String error);
}
