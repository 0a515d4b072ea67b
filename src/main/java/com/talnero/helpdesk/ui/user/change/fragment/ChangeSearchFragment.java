package com.talnero.helpdesk.ui.user.change.fragment;

import android.os.Bundle;

import Bl.w_2;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.domain.change.model.ItilChangeHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import search.ListSearchFragment;

/** The search screen's changes page: the subjects of the changes that match. */
public class ChangeSearchFragment extends ListSearchFragment<String> {
    @Inject
    ChangeApi changeApi;

    public static ChangeSearchFragment newInstance() {
        return new ChangeSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalneRoApp.get(getContext()).getAppComponent().getSearchComponentBuilder().create().inject(this);
    }

    @Override
    protected w_2<List<String>> find(String query) {
        return changeApi.searchChange(query, 1).map(holder -> {
            List<String> subjects = new ArrayList<>();
            for (ItilChangeHolder change : holder.getResults()) {
                subjects.add(change.getChange().getSubject());
            }
            return subjects;
        });
    }

    @Override
    protected String label(String subject) {
        return subject;
    }
}
