package timeentryview;

import java.util.List;
import java.util.Map;

import base.BaseView;
import formmodel.FormFieldModel;

/** The time entry form, as AddEditTimeEntryPresenter drives it. */
public interface AddEditTimeEntryView extends BaseView {
    void showProgress();

    void hideProgress();

    void showDoneButton();

    void hideDoneButton();

    /** The form's fields by name, in the order they show. */
    void onFormFieldsLoaded(Map<String, FormFieldModel> formFieldValueModels);

    void showGenericError();

    void onSubmitError();

    void onFieldError(String fieldId, String errorMessage);

    void onClearErrors();

    void onUserOptionsLoaded(List userOptions, String selectedUserName);

    /** The entry was saved; isAdd tells a new entry from an edited one. */
    void onSaveSuccess(boolean isAdd);
}
