/*
 * View calls for an asset's relations list. They cover showing, loading, empty and error states,
 * and selecting, updating and removing AssociatedCI rows by position. They also open a related
 * module or its properties.
 */
package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

import java.util.List;

import base.TicketBaseView;

public interface AssetRelationsView extends TicketBaseView {
  void showRelations();

  void hideRelations();

  void showRelationsEmpty();

  void clearRelations();

  void showRelationItems(List items);

  void setEditable(boolean editable);

  void showAddRelation();

  void hideAddRelation();

  void showRelationsLoading();

  void hideRelationsLoading();

  void showRelationsError();

  void hideRelationsError();

  void selectRelation(int position, asset.AssociatedCI item);

  void updateRelation(int position, asset.AssociatedCI item);

  void removeRelation(int position);

  void showError(String message);

  /**
   * Takes the module to open together with a selection mode string and an approval type option.
   */
  void showRelationModule(screenmodels.Module module, String selectionMode, approval.ApprovalTypeOption modeType);

  void showRelationProperties(AssetPropertiesResponse properties, String assetName);
}
