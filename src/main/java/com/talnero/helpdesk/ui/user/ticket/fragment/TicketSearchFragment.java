/*
 * A tickets page for the search screen: find sends the query to the ticket API and keeps only the
 * tickets whose archived flag equals the one this page was created with. label supplies the
 * subject, and open starts the detail screen by display id. The flag is stored in the arguments
 * Bundle under ARG_ARCHIVED. A page created without newInstance has no arguments, so
 * requireArguments throws in find.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.os.Bundle;

import Bl.w_2;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketResponse;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import search.ListSearchFragment;

/** The search screen's tickets page (open tickets, or the archived ones): ticket subjects that match; a tapped one opens its page. */
public class TicketSearchFragment extends ListSearchFragment<Ticket> {
    @Inject
    TicketApi ticketApi;

    public static TicketSearchFragment newInstance(boolean archived) {
        TicketSearchFragment fragment = new TicketSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_ARCHIVED", archived);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before find uses ticketApi.
        TalneRoApp.get(getContext()).getAppComponent().getSearchComponentBuilder().create().inject(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected w_2<List<Ticket>> find(String query) {
        // Read again on each query.
        boolean archived = requireArguments().getBoolean("ARG_ARCHIVED");
        // The API result is cast unchecked to the response-list type. On the open page (archived
        // false), responses whose tickets have archived flags [true, false, false] give the second
        // and third tickets, in order.
        return ((w_2<List<TicketResponse>>) ticketApi.searchTicketsForAgents(query, false, 30)).map(responses -> {
            List<Ticket> tickets = new ArrayList<>();
            for (TicketResponse response : responses) {
                if (response.getHelpdeskTicket().isArchived() == archived) {
                    tickets.add(response.getHelpdeskTicket());
                }
            }
            return tickets;
        });
    }

    @Override
    protected String label(Ticket ticket) {
        return ticket.getSubject();
    }

    @Override
    protected void open(Ticket ticket) {
        startActivity(TicketDetailActivity.createIntent(requireContext(), ticket.getDisplayId()));
    }
}
