/*
 * Lets a presenter drive the approval request sheet: it fills approver suggestions and approval
 * type options, reads the chosen approvers back through getSelectedApprovers, shows field errors
 * for the recipients and description, switches progress on and off, and reports a general error or
 * a finished request.
 */
package contract;

import base.BaseView;

import java.util.List;

import filter.AssetFilter;

import model.ApprovalTypeOption;

/** The request approval sheet of a ticket: approvers, approval type and description. */
public interface ApprovalView extends BaseView {
    void clearApproverSuggestions();

    void showApproverSuggestions(List<ApprovalTypeOption> approvers);

    List<ApprovalTypeOption> getSelectedApprovers();

    void showApprovalDetails(String approvalTypeText, String requestApprovalTemplate);

    void showApprovalType(String approvalTypeText);

    void setApprovalTypeVisible(boolean visible);

    void showApprovalTypeOptions(List<AssetFilter> approvalTypeOptions);

    void showToError();

    void showDescriptionError();

    void hideErrors();

    void showProgress();

    void hideProgress();

    void showGeneralError();

    void showError();

    void onApprovalRequested();
}
