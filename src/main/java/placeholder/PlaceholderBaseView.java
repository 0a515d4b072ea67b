package placeholder;

import base.TicketBaseView;

/** Root of the view contracts of screens that show a placeholder while they have nothing to show. */
public interface PlaceholderBaseView extends TicketBaseView {
}
