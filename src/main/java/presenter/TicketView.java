package presenter;

import java.util.List;
import java.util.Map;

import app.form.maintenance.RequesterFieldView;
import app.notification.UserRepository2;
import approval.ApprovalTypeOption;
import formmodel.FormFieldModel;
import screenmodels.Module;
import planning.ChangePlanning;
import template.AccessibleTemplates;

/**
 * The change create and edit screen as its presenter drives it: the form, the template chooser,
 * the done button and menu, the prompts, the bottom sheet of further actions, and the results it
 * closes with.
 */
public interface TicketView extends UserRepository2, RequesterFieldView.ClearListener {
    String getToken();

    FormFieldModel getFormFieldModel2(String fieldName);

    List getFieldValues(String fieldName);

    /** The form's fields' search reads the token and the fields' values under these names. */
    @Override
    default String getDefaultValue() {
        return getToken();
    }

    @Override
    default List searchUsers(String tableField) {
        return getFieldValues(tableField);
    }

    /** The requester field's end icon adds a new requester. */
    @Override
    default void onClear() {
        openAddCustomer();
    }

    void showSnackbar(String message);

    void openTemplateChooser(Module module, AccessibleTemplates role);

    void openTemplateWithWorkspaceChooser(Module module, AccessibleTemplates role);

    void openChangePlanning(String displayId, ChangePlanning planningViewModel);

    void hideDoneButton();

    void showDoneButton();

    void showDoneMenu();

    void hideDoneMenu();

    void enableDoneMenu();

    void disableDoneMenu();

    void updateFormField(String fieldName, FormFieldModel model);

    void onFieldValidationError(String fieldName, String errorMessage);

    void finishActivity();

    void showDiscardPrompt();

    void showSaveFailed();

    void showTemplateSelector();

    void setTemplateFieldText(String text);

    void clearFormFields();

    void scrollToAttachments(List attachments);

    void onRefreshRequested();

    void onCancelRequested();

    void onHideBottomSheetRequested();

    void clearErrors();

    void clearAttachments();

    void setAttachments(List recentAttachments);

    void showProgress();

    void hideProgress();

    List getAttachments();

    Map getFormFieldModels();

    void onFormFieldsLoaded(Map formFieldModels);

    void onFieldValuesUpdated(Map fieldValues);

    void openAddCustomer();

    void onRequesterSelected(ApprovalTypeOption requester);

    void finishWithCreatedResult();

    void showLoadingErrorMessage();

    void onNothingChanged();

    void showErrorPrompt();

    void onSaveFailed();

    void finishWithEditedResult();

    void openModuleTasks(String entityDisplayId, String entityName, boolean isChange, boolean showAddTask);

    void openChangeApproval(String displayId, boolean isChange);
}
