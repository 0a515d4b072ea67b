/*
 * Wraps the ticket form settings, and getTicket falls back to a setting where requesters do not
 * see the workspace field.
 */
package talnero.libraries.user.data.model.account;

/** How the account's forms behave; for tickets, whether requesters see the workspace field. */
public class FormFieldConfiguration {
    public static class Ticket {
        private boolean requesterWorkspaceVisibility;

        public Ticket(boolean requesterWorkspaceVisibility) {
            this.requesterWorkspaceVisibility = requesterWorkspaceVisibility;
        }

        public boolean getRequesterWorkspaceVisibility() {
            return requesterWorkspaceVisibility;
        }
    }

    private Ticket ticket;

    public FormFieldConfiguration(Ticket ticket) {
        this.ticket = ticket;
    }

    public Ticket getTicket() {
        // A null ticket yields new Ticket(false), a new object on each call. Callers need no null
        // check, and a missing setting reads as hidden.
        return ticket == null ? new Ticket(false) : ticket;
    }
}
