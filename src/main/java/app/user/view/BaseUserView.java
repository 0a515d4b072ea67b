/*
 * Marker interface that adds nothing to TicketBaseView's own members.
 */
package app.user.view;

import base.TicketBaseView;

public interface BaseUserView extends TicketBaseView {
}
