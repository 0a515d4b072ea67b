/*
 * Bottom sheet that lists location options, lets the user filter them by typing, and reports the
 * chosen one to a listener before closing. The title, option list and flat location list travel in
 * the arguments bundle and are read back in onCreate. onCreateView binds views, builds an empty
 * adapter with the search watcher and links each location to its parent, then onActivityCreated
 * fills the adapter with the options. Typing replaces the list with matching locations; clearing
 * the search restores the original options.
 */
package com.talnero.helpdesk.ui.common.fragment;

import location.LocationNode;

import listeners.EndlessScrollCallback;
import listeners.LocationSelectedListener;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.OptionChooserAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import filters.AssetFilter;

import views.ViewHelper;

public class LocationChooserBottomSheetWithSearchFragment extends BottomSheetDialogFragment implements EndlessScrollCallback {
    private Unbinder unbinder;
    private String title;
    private List<AssetFilter> options;
    private List<LocationNode> locations;

    private OptionChooserAdapter adapter;
    private LocationSelectedListener listener;

    @BindView(R.id.rv_options)
    RecyclerView rvOptions;

    @BindView(R.id.tv_option_title)
    TextView tvTitle;

    @BindView(R.id.search_in_list)
    EditText searchInList;

    public static LocationChooserBottomSheetWithSearchFragment newInstance(String optionTitle, List<AssetFilter> options, List<LocationNode> locations, LocationSelectedListener listener) {
        LocationChooserBottomSheetWithSearchFragment locationChooserBottomSheetWithSearchFragment = new LocationChooserBottomSheetWithSearchFragment();
        locationChooserBottomSheetWithSearchFragment.storeArguments(optionTitle, options, locations, listener);
        return locationChooserBottomSheetWithSearchFragment;
    }

    public static int getScreenHeight(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Raw pixel height of the default display, used to size the list.
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing title becomes an empty string; missing lists stay null.
            title = arguments.getString("extras_key_option_title", "");
            options = arguments.getParcelableArrayList("extras_key_options");
            locations = arguments.getParcelableArrayList("extras_key_locations");
        }
    }

    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvOptions.setLayoutManager(layoutManager);
        rvOptions.setItemAnimator(new DefaultItemAnimator());
        // The list is kept at least three quarters of the screen tall, e.g. a 2000 px screen gives
        // a 1500 px minimum, truncated to int.
        rvOptions.setMinimumHeight((int) (getScreenHeight(getContext()) * 0.75));
        // Starts empty; bindData adds the options once the activity is created.
        adapter = new OptionChooserAdapter(getContext(), new ArrayList<>());
        adapter.setCallback(this);
        rvOptions.setAdapter(adapter);

        setupSearch();

    }

    private void bindData() {
        ViewHelper.setText(tvTitle, title);
        if (options != null) {
            adapter.addItems(options);
        }
    }

    private void setupSearch() {
        ViewHelper.addTextWatcher(searchInList, new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds the list from scratch; an empty query restores the full
                // option list when there is one.
                adapter.clearItems();
                if (!TextUtils.isEmpty(s)) {
                    // The query is quoted, so characters such as "." or "*" match literally, and
                    // matching is a case-insensitive substring search, e.g. "lob" matches "Main
                    // Lobby".
                    Pattern pattern =
                            Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);

                    LinkedList<LocationNode> results = new LinkedList<>();

                    // Searching requires locations to be set; the flat list is scanned in order,
                    // so results keep its order.
                    for (LocationNode locationNode : locations) {
                        Matcher matcher = pattern.matcher(locationNode.getName());
                        if (matcher.find()) {
                            results.add(locationNode);
                        }
                    }

                    List<AssetFilter> filteredOptions = new ArrayList<>();
                    for (LocationNode node : results) {
                        StringBuilder name = new StringBuilder();
                        // Depth is shown as leading tabs, e.g. a depth-2 node named "Room 4" is
                        // listed as two tabs then "Room 4", with its id kept for selection.
                        for (int i = 0; i < node.getDepth(); i++) {
                            name.append("\t");
                        }
                        name.append(node.getName());
                        filteredOptions.add(new AssetFilter(name.toString(), node.getId()));
                    }
                    adapter.addItems(filteredOptions);
                } else if (options != null) {
                    adapter.addItems(options);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View childView, int position) {
        AssetFilter assetFilter = (AssetFilter) adapter.getItem(position);
        // Null items and headers are not reported, but the sheet is dismissed for any tap.
        if (assetFilter != null && !assetFilter.isHeader()) {
            if (listener != null) {
                listener.onLocationSelected(assetFilter);
            }
        }
        dismiss();
    }

    protected void storeArguments(String optionTitle, List<AssetFilter> options,
                                  List<LocationNode> locations, LocationSelectedListener listener) {
        Bundle args = new Bundle();
        args.putString("extras_key_option_title", optionTitle);
        // Both lists must be ArrayList instances or null, since they are cast for the bundle; the
        // listener is held only in this field, so an instance recreated from its arguments reports
        // nothing.
        args.putParcelableArrayList("extras_key_options", (ArrayList<AssetFilter>) options);
        args.putParcelableArrayList("extras_key_locations", (ArrayList<LocationNode>) locations);
        setArguments(args);

        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindData();
    }

    @OnClick
    void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options_chooser, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();
        // Runs on every view creation and needs locations to be set; parents are assigned in place
        // on the stored nodes.
        applyParentLinks();
        return view;
    }

    // Links each location to its parent: the nearest earlier node one level up, or the parent of an earlier sibling.
    private void applyParentLinks() {

        // index tracks the position of node so the iterator starts just before it; previous() then
        // walks back from the element at index - 1.
        int index = 0;
        for (LocationNode node : locations) {
            ListIterator<LocationNode> iterator = locations.listIterator(index);
            // A node with no earlier node at its own depth or one above, such as the first root,
            // keeps whatever parent it already had.
            while (iterator.hasPrevious()) {
                LocationNode prev = iterator.previous();
                // Earlier nodes deeper than the current one are skipped. For A(0), B(1), C(2),
                // D(1): B gets A, C gets B, and D skips C, stops at B at the same depth and takes
                // B's parent A.
                if (prev.getDepth() == node.getDepth() - 1) {
                    node.setParent(prev);
                    break;
                } else if (prev.getDepth() == node.getDepth()) {
                    node.setParent(prev.getParent());
                    break;
                }
            }

            index++;
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super; a second unbind throws.
        unbinder.unbind();
        super.onDestroyView();
    }
}
