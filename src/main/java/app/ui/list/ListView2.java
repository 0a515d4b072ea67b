/*
 * The smallest list contract: a placeholder or the items.
 */
package app.ui.list;

import java.util.List;

import base.TicketBaseView;

public interface ListView2 extends TicketBaseView {
  void showPlaceholder();

  void showItems(List items);
}
