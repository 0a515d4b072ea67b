/*
 * Screen contract for closing or resolving a ticket: it shows progress, then a closed or resolved
 * state with a background colour string and a flag for asking for a resolution, and dismisses
 * itself.
 */
package views;

import mvp.PushBaseView;

public interface ResolutionView extends PushBaseView {
  void dismiss();

  void showProgress();

  void showClosed(String bgColor, boolean shouldAskForResolution);

  void showResolved(String bgColor, boolean shouldAskForResolution);

  void hideProgress();
}
