/*
 * Supplies the changes page of a search screen. The list-search base calls find with the query,
 * shows label for each result and calls open on a tap. Results come from the first page of the
 * change search API, unwrapped from their holders.
 */
package com.talnero.helpdesk.ui.user.change.fragment;

import android.os.Bundle;

import Bl.w_2;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.domain.change.model.Change;
import com.talnero.helpdesk.domain.change.model.ItilChangeHolder;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import search.ListSearchFragment;

/** The search screen's changes page: the subjects of the changes that match; a tapped one opens its page. */
public class ChangeSearchFragment extends ListSearchFragment<Change> {
    @Inject
    ChangeApi changeApi;

    public static ChangeSearchFragment newInstance() {
        return new ChangeSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting in onCreate sets changeApi before any search runs.
        TalneRoApp.get(getContext()).getAppComponent().getSearchComponentBuilder().create().inject(this);
    }

    @Override
    protected w_2<List<Change>> find(String query) {
        // Only page 1 is requested, so results beyond the first page never appear.
        return changeApi.searchChange(query, 1).map(holder -> {
            List<Change> changes = new ArrayList<>();
            // Each holder gives one change, kept in the order the API returned them.
            for (ItilChangeHolder change : holder.getResults()) {
                changes.add(change.getChange());
            }
            return changes;
        });
    }

    @Override
    protected String label(Change change) {
        return change.getSubject();
    }

    @Override
    protected void open(Change change) {
        startActivity(ChangeDetailActivity.createIntent(requireContext(), change.getId()));
    }
}
