/*
 * Covers Home's requesters section in two tests. The first lists the seeded requesters, opens one
 * profile and reads the detail rows it builds. The second opens Home with a saved filter and
 * checks that only the requesters that filter lets through are listed. Sections reads and taps the
 * list, and SeededAgent waits and picks up the opened screens.
 */
package com.talnero.helpdesk.ui.user.sections;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import filters.AssetFilter;
import helpdeskserver.HelpdeskServer;

import java.util.ArrayList;
import java.util.List;

import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

/** The Home requesters section lists the requesters its filter lets through and opens a profile. */
@RunWith(RobolectricTestRunner.class)
public class RequestersSectionTest {
    @Test
    public void listsTheSeededRequestersAndOpensOnesProfile() throws Exception {
        HelpdeskServer.reset(); // other tests add requesters
        FragmentActivity host = Sections.show("Requesters");
        // equals fails on an extra requester as well as on a missing one or a changed order.
        SeededAgent.await(() -> Sections.items(host).equals(List.of("Robin Requester", "Monitor Lab", "Jamie Rivera")));

        Sections.tap(host, "Robin Requester");
        Customer2DetailActivity profile = SeededAgent.opened(host, Customer2DetailActivity.class);
        SeededAgent.await(() -> "requester@example.com".contentEquals(((TextView) profile.findViewById(R.id.tvCustomerEmail)).getText()));
        assertEquals("Accountant", ((TextView) profile.findViewById(R.id.tvCustomerJobTitle)).getText().toString());
        // The requester form's sections, filled from the profile: default fields, then the custom cost centre.
        ViewGroup sections = profile.findViewById(R.id.llCustomerDetailSections);
        // Seven rows: the Contact heading, five default fields, and the custom cost centre.
        SeededAgent.await(() -> sections.getChildCount() == 7);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            // Each child is read as a TextView, so every row is expected to be plain text.
            rows.add(((TextView) sections.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Contact", "Email: requester@example.com", "Secondary emails: -", "Job title: Accountant",
                "Department: Finance", "VIP: Yes", "Cost centre: CC-42"), rows);
    }

    @Test
    public void aSavedFiltersConditionsNarrowTheList() throws Exception {
        // signInAgent's result is not used here; openHome gets its own intent that carries the
        // filter.
        SignInTest.signInAgent();
        FragmentActivity host = SeededAgent.openHome(HomeActivity.createIntentWithFilter(RuntimeEnvironment.getApplication(),
                NavigationAction.Action.REQUESTERS, new AssetFilter("Finance", "2", "department_id=2", false)));
        SeededAgent.await(() -> Sections.items(host).equals(List.of("Jamie Rivera")));
    }
}
