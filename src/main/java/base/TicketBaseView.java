package base;

/**
 * Root of the ticket and asset screens' view contracts.
 */
public interface TicketBaseView extends BaseView {
}
