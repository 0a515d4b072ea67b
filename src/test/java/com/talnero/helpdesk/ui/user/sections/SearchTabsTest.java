package com.talnero.helpdesk.ui.user.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import B4.SolutionItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragment;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragment;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketSearchFragment;

import customermodel.CustomerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

/** The search screen's pages find a word that a ticket, a requester and an article hold, and open what they find. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {
    private static Object first(FragmentActivity host, int listId) throws Exception {
        RecyclerView list = host.findViewById(listId);
        SeededAgent.await(() -> list.getAdapter().getItemCount() > 0);
        return ((BaseListAdapter<?>) list.getAdapter()).getItem(0);
    }

    @Test
    public void theTicketsPageFindsTheTicketAndShowsTheEmptyStateForNoMatch() throws Exception {
        TicketSearchFragment tickets = TicketSearchFragment.newInstance(false);
        FragmentActivity host = Sections.show(tickets);
        tickets.search("Monitor");
        SeededAgent.await(() -> Sections.items(host).equals(List.of("Request for a new monitor")));

        tickets.search("zebra");
        SeededAgent.await(() -> host.findViewById(R.id.tvListsEmpty).getVisibility() == View.VISIBLE);
        assertTrue(Sections.items(host).isEmpty());
    }

    @Test
    public void theRequestersPageFindsTheRequesterAndOpensTheProfile() throws Exception {
        CustomerSearchFragment requesters = CustomerSearchFragment.newInstance();
        FragmentActivity host = Sections.show(requesters);
        requesters.search("monitor");
        assertEquals("Monitor Lab", ((CustomerItem) first(host, R.id.customer_list)).getName());

        requesters.onItemClick(host.findViewById(R.id.customer_list), null, 0);
        Customer2DetailActivity profile = Sections.opened(host, Customer2DetailActivity.class);
        SeededAgent.await(() -> "monitor.lab@example.com".contentEquals(((TextView) profile.findViewById(R.id.tvCustomerEmail)).getText()));
    }

    @Test
    public void theSolutionsPageFindsTheArticleAndOpensIt() throws Exception {
        SolutionSearchFragment solutions = SolutionSearchFragment.newInstance();
        FragmentActivity host = Sections.show(solutions);
        solutions.search("monitor");
        assertEquals("Connect a second monitor", ((SolutionItem) first(host, R.id.rvSolutions)).getTitle());

        solutions.onItemClick(host.findViewById(R.id.rvSolutions), null, 0);
        SeededAgent.await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        PreviewContentActivity article = Sections.opened(host, PreviewContentActivity.class);
        assertTrue(((TextView) article.findViewById(R.id.tvPreviewContent)).getText().toString().contains("display port"));
    }
}
