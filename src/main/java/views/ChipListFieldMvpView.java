/*
 * Declares the calls a chip list field presenter makes on its view: reading the field model,
 * showing options or their absence, progress, the keyboard, updated values and error or notice
 * feedback.
 */
package views;

import java.util.List;

import formmodel.FormFieldModel;
import models.ChipListFieldModel;

/** The chip list field as its presenter sees it. */
public interface ChipListFieldMvpView {
    FormFieldModel getFormFieldModel();

    void showOptions(List list);

    void showEmptyOptions();

    void showProgress();

    void hideProgress();

    void hideKeyboard();

    void onValuesUpdated(ChipListFieldModel chipListFieldModel);

    void showErrorMessage(int errorCode);

    void showErrorText(String str);

    void showSnackbar(int i2, int i3, String str);

    void showToast(int i2, int i3, int i4);
}
