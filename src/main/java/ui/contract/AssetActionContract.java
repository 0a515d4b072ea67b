/*
 * View contract for asset actions, adding to PushBaseView audit-date updates, a currency symbol,
 * change linking and CI and audit permission checks.
 */
package ui.contract;

import base.PushBaseView;

import change.ChangeReference;

public interface AssetActionContract extends PushBaseView {

    void updateLastAuditDate(String date);

    String getCurrencySymbol();

    void linkChangeReference(ChangeReference changeReference, Long changeId);

    boolean canManageCi(String id);

    boolean hasAuditPermission();

}
