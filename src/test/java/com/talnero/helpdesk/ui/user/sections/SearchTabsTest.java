/*
 * Opens search from Home's header and works through its tabs in a fixed order. For each tab it
 * selects the tab by title, sets a word, checks what is found, and taps it to see the matching
 * detail screen open. The search and pager fields hold the screen for the helpers, so the test
 * sets them before open, page or first are used. Before every tap, forgetStartedScreens drains the
 * screens Robolectric has recorded as started, so SeededAgent.opened sees only the one the tap
 * starts. Tickets, changes and assets are read from a ListView, while requesters and solutions are
 * read from a RecyclerView.
 */
package com.talnero.helpdesk.ui.user.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import args.SearchArgs;

import solutions.SolutionItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragment;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivity;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragment;

import customermodel.CustomerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

/**
 * The search that Home's header opens: a word that a ticket, a requester, an article and a change hold is found under
 * each one's tab (an asset's too), and what is found opens; a word that nothing holds shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {
    private SearchActivity search;
    private ViewPager pager;

    /**
     * Casts the pager's adapter to FragmentTabAdapter to reach the fragment held at the position.
     */
    private Fragment page(int position) {
        return ((adapter.FragmentTabAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Titles match regardless of case, so "Tickets" also matches a tab titled TICKETS. Waiting for
     * the page's view after selecting the tab lets callers call findViewById on it straight away.
     * It throws when no title matches.
     */
    private Fragment open(String tab) throws Exception {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.equalsIgnoreCase(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
                Fragment page = page(i);
                SeededAgent.await(() -> page.getView() != null);
                return page;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Waits for at least one item, then returns the adapter's model for row 0 rather than its
     * view, so callers can check fields such as the name.
     */
    private static Object first(Fragment page, int listId) throws Exception {
        RecyclerView list = page.getView().findViewById(listId);
        SeededAgent.await(() -> list.getAdapter().getItemCount() > 0);
        return ((BaseListAdapter<?>) list.getAdapter()).getItem(0);
    }

    /**
     * Waits until row 0 has a bound view holder; an item count above zero alone does not mean
     * there is a view to click yet.
     */
    private static void tapFirst(Fragment page, int listId) throws Exception {
        RecyclerView list = page.getView().findViewById(listId);
        SeededAgent.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Screens opened before a tap (the started screens are listed app-wide, Home's among them) are not the one the tap opens. */
    private static void forgetStartedScreens() {
        // Each call pops one recorded intent and returns null once none are left, so the empty
        // loop drains them all.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before the tap
        }
    }

    @Test
    public void aWordIsFoundUnderEachTabAndNoMatchShowsTheEmptyState() throws Exception {
        search = SeededAgent.search(SeededAgent.openHome(SignInTest.signInAgent()));
        pager = search.findViewById(R.id.vPager);
        // One tab per SearchType, so the tabs are all in place once the count equals the number of
        // search types.
        SeededAgent.await(() -> pager.getAdapter().getCount() == SearchArgs.SearchType.values().length);
        SearchView query = search.findViewById(R.id.searchView);

        Fragment tickets = open("Tickets");
        // A word that nothing holds brings up the empty view instead of results.
        query.setQuery("zebra", false);
        SeededAgent.await(() -> tickets.getView().findViewById(R.id.tvListsEmpty).getVisibility() == View.VISIBLE);
        query.setQuery("Monitor", false);
        ListView found = tickets.getView().findViewById(R.id.lvListsItems);
        // The tickets list's item is the title string itself, so it compares directly with the
        // subject.
        SeededAgent.await(() -> found.getAdapter().getCount() == 1 && "Request for a new monitor".equals(found.getAdapter().getItem(0)));
        forgetStartedScreens();
        found.performItemClick(null, 0, 0);
        TicketDetailActivity ticket = SeededAgent.opened(search, TicketDetailActivity.class);
        // endsWith allows any text before the subject in the page's title.
        SeededAgent.await(() -> ticket.getTitle() != null && ticket.getTitle().toString().endsWith("Request for a new monitor"));

        CustomerSearchFragment requesters = (CustomerSearchFragment) open("Requesters");
        // Monitor is still the query here, since the search view is shared by every tab, and the
        // first requester found is expected to be Monitor Lab.
        assertEquals("Monitor Lab", ((CustomerItem) first(requesters, R.id.customer_list)).getName());
        forgetStartedScreens();
        tapFirst(requesters, R.id.customer_list);
        Customer2DetailActivity profile = SeededAgent.opened(search, Customer2DetailActivity.class);
        SeededAgent.await(() -> "monitor.lab@example.com".contentEquals(((TextView) profile.findViewById(R.id.tvCustomerEmail)).getText()));

        SolutionSearchFragment solutions = (SolutionSearchFragment) open("Solutions");
        // Still the same word; the first article found is expected to be Connect a second monitor.
        assertEquals("Connect a second monitor", ((SolutionItem) first(solutions, R.id.rvSolutions)).getTitle());
        forgetStartedScreens();
        tapFirst(solutions, R.id.rvSolutions);
        PreviewContentActivity article = SeededAgent.opened(search, PreviewContentActivity.class);
        assertTrue(((TextView) article.findViewById(R.id.tvPreviewContent)).getText().toString().contains("display port"));
        assertEquals(List.of("Connect a second monitor"), List.of(((TextView) article.findViewById(R.id.tvPreviewTitle)).getText().toString()));

        Fragment changes = open("Changes");
        // The changes and assets tabs each set their own word in the shared search view before
        // reading results.
        query.setQuery("firewall", false);
        ListView changeRows = changes.getView().findViewById(R.id.lvListsItems);
        // Only the count is checked here; the subject is checked on the page the tap opens.
        SeededAgent.await(() -> changeRows.getAdapter().getCount() == 1);
        forgetStartedScreens();
        changeRows.performItemClick(null, 0, 0);
        ChangeDetailActivity change = SeededAgent.opened(search, ChangeDetailActivity.class);
        SeededAgent.await(() -> "Rotate firewall certificates".contentEquals(((TextView) change.findViewById(R.id.tv_subject)).getText()));

        Fragment assets = open("Assets");
        query.setQuery("rack", false);
        ListView assetRows = assets.getView().findViewById(R.id.lvListsItems);
        // Both the count and the title are checked, so one wrong asset or an extra asset fails the
        // wait.
        SeededAgent.await(() -> assetRows.getAdapter().getCount() == 1 && "Rack Server A".equals(assetRows.getAdapter().getItem(0)));
        forgetStartedScreens();
        assetRows.performItemClick(null, 0, 0);
        AssetDetailActivity asset = SeededAgent.opened(search, AssetDetailActivity.class);
        // The asset page is expected to use the asset's name as its title.
        SeededAgent.await(() -> "Rack Server A".contentEquals(asset.getTitle()));
    }
}
