/*
 * Screen contract for a ticket form. It applies templates and approval types, shows single
 * FormFieldModel fields and custom fields, and runs AdditionalAction entries. It also shows
 * loading, messages and validation errors, and reads back the description and the ESM flag.
 * clearForm resets the form and closeForm leaves it.
 */
package views;

import talnero.libraries.common.business.data.model.AdditionalAction;

import java.util.List;
import java.util.Map;

import approval.ApprovalTypeOption;

import formmodel.FormFieldModel;

import template.TemplateItemViewModel;

import mvp.PushBaseView;

public interface TicketFormView extends PushBaseView {
  void applyTemplate(TemplateItemViewModel item);

  void performAction(AdditionalAction action);

  /**
   * Both arguments are raw, a Map of custom field values and a List of groups, so their element
   * types are not checked here.
   */
  void showCustomFields(Map customFieldValues, List groups);

  void hideLoading();

  void clearForm();

  void showLoading();

  void closeForm();

  String getDescription();

  void showMessage(String str);

  void showField(FormFieldModel field);

  void applyApprovalType(ApprovalTypeOption listItem);

  void showValidationError();

  boolean isESMEnabled();
}
