/*
 * Screen contract for picking an approval type: it shows messages, reports the chosen option with
 * its list position, and dismisses itself.
 */
package views;

import approval.ApprovalTypeOption;

import mvp.PushBaseView;

public interface ApprovalTypeView extends PushBaseView {
  void showMessage(String str);

  void onOptionSelected(int position, ApprovalTypeOption approvalTypeOption);

  void dismiss();
}
