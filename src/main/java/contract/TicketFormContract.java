/*
 * Lists what a ticket form screen asks of its presenter: attach, resume, pause and detach, retry
 * and showing content, the loaded form config, data and field changes, submit with a raw Map and a
 * raw List of validation errors, additional actions and warnings, plus getters for the workspace
 * id and the ESM flag.
 */
package contract;

import option.ApprovalTypeOption;
import base.BaseView;
import formmodel.FormFieldModel;
import talnero.libraries.common.business.data.model.AdditionalAction;
import template.TemplateItemViewModel;

import java.util.List;
import java.util.Map;

/** What a ticket form's screen asks of its presenter. */
public interface TicketFormContract {
    void onViewAttached(BaseView view);

    void onResume();

    void onPause();

    void onDetach();

    void onRetry();

    void showContent();

    void onFormConfigLoaded(ApprovalTypeOption approvalType);

    void onDataChanged(TemplateItemViewModel item);

    void onFieldSelected(FormFieldModel model);

    void onSubmit(Map filters, List validationErrors);

    void onAdditionalAction(AdditionalAction action);

    void onWarning(String message);

    String getWorkspaceId();

    boolean isESMEnabled();
}
