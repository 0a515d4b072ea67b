/*
 * Screen contract with a single method, which shows a raw List of groups.
 */
package views;

import java.util.List;

import mvp.PushBaseView;

public interface GroupListView extends PushBaseView {
  void showGroups(List result);
}
