/*
 * Builds the "more" list in code rather than from a layout. onCreateView injects the dependencies
 * and returns an empty vertical LinearLayout. onViewCreated fetches the eligible navigation
 * actions off the main thread, then, on the main thread, sorts them, keeps the ones MainPresenter
 * puts in "more", and rebuilds the rows. Each row's tap goes out on the EventBus. The fetch is
 * disposed when the view is destroyed.
 */
package com.talnero.helpdesk.ui.user.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import app.ui.navigation.MainPresenter;
import events.NavigationItemClicked;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import navigation.NavigationItem;

/**
 * The home screen's "more" menu: one row for each section or action the user may open that the
 * bottom bar does not hold. A tapped row is posted as NavigationItemClicked; home opens it.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Filled by the inject call in onCreateView, so neither field may be used before that call.
     */
    @Inject UserInteractor userInteractor;
    @Inject EventBus eventBus;

    /**
     * The fragment's whole view; showRows rebuilds its children each time actions arrive.
     */
    private LinearLayout rows;
    /**
     * The actions subscription; it is disposed in onDestroyView so no reply touches a destroyed
     * view.
     */
    private Disposable loading;

    public static NavigationDrawerFragment newInstance() {
        return new NavigationDrawerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection must come before onViewCreated, which uses userInteractor straight away.
        TalneRoApp.get(requireContext()).getUserComponent().inject(this);
        rows = new LinearLayout(inflater.getContext());
        // The view is built in code rather than inflated, so its id has to be assigned here.
        rows.setId(R.id.ll_navigation_items);
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Results are observed on the main executor because showRows changes views. Every emission
        // replaces all rows, and an error empties the list rather than keeping stale rows.
        loading = Observable.wrap((ObservableSource<?>) userInteractor.getEligibleNavigationActions())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
            .subscribe(actions -> showRows(MainPresenter.getMoreActions(MainPresenter.sort((Collection<?>) actions))),
                error -> rows.removeAllViews());
    }

    private void showRows(List<NavigationAction.Action> actions) {
        // Cleared first so that a later emission replaces the rows instead of adding duplicates.
        rows.removeAllViews();
        // One dimension is used for all four paddings and for the gap between icon and text.
        int padding = getResources().getDimensionPixelSize(R.dimen.home_row_padding);
        for (NavigationAction.Action action : actions) {
            NavigationItem item = MainPresenter.toItem(action);
            TextView row = new TextView(requireContext());
            row.setText(item.getTitle());
            // The icon is a resource id placed at the start edge, so it moves to the other side in
            // right-to-left layouts; 0 leaves the other edges empty.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // The row only posts the event; opening the section is left to whoever receives
            // NavigationItemClicked.
            row.setOnClickListener(v -> eventBus.post(new NavigationItemClicked(action)));
            rows.addView(row);
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated assigned the subscription.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }
}
