/*
 * Builds its whole view in code: a title, an optional search box and a single-choice list.
 * newInstance stores its arguments in fields only, not in a bundle, which is why onCreate closes a
 * restored sheet. filter rebuilds the adapter's labels and shownOptions together, so a list
 * position always indexes the option shown there. The item click reads that option from
 * shownOptions, and onOptionClicked passes it to the listener and dismisses.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import filter.AssetFilter;
import optionchooser.OptionSelectedListener;

/**
 * A bottom sheet listing options under a title; tapping one hands it to the listener and closes
 * the sheet. The selected option, if any, is shown checked. With search on, a box above the list
 * narrows it to the options whose label holds the typed text (and takes the focus when asked).
 */
public class OptionChooserBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private String title;
    /**
     * Kept as given; newInstance turns null into an empty list so filter can loop without a check.
     */
    private List<? extends AssetFilter> options = new ArrayList<>();
    private OptionSelectedListener listener;
    private AssetFilter selectedOption;
    private boolean searchable;
    private boolean focusSearch;
    /**
     * Parallel to the adapter's labels: entry i is the option whose label is row i. Cleared and
     * refilled on each filter call.
     */
    private final List<AssetFilter> shownOptions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    /**
     * The shared type T ties the listener to the options' type, so the option handed back is
     * always one of the given list.
     */
    public static <T extends AssetFilter> OptionChooserBottomSheetDialogFragment newInstance(
            String title, List<T> options, OptionSelectedListener<T> listener, T selectedOption,
            boolean searchable, boolean focusSearch) {
        OptionChooserBottomSheetDialogFragment fragment = new OptionChooserBottomSheetDialogFragment();
        fragment.title = title;
        fragment.options = options != null ? options : new ArrayList<T>();
        fragment.listener = listener;
        fragment.selectedOption = selectedOption;
        fragment.searchable = searchable;
        fragment.focusSearch = focusSearch;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener lives only in memory: a sheet brought back after the screen was rebuilt
        // has no one to answer, so it closes.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, truncated; at density 2.0 this is 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, 0);

        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        if (searchable) {
            EditText search = new EditText(requireContext());
            search.setSingleLine(true);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, so the list narrows as the user types.
                    filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            root.addView(search);
            if (focusSearch) {
                search.requestFocus();
            }
        }

        listView = new ListView(requireContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position is one of the filtered list, so the option comes from shownOptions, not
        // from options.
        listView.setOnItemClickListener((parent, view, position, id) -> onOptionClicked(shownOptions.get(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills the list with every option and checks the selected one; it must come after adapter
        // and listView exist, as filter uses both.
        filter("");
        return root;
    }

    private void filter(String query) {
        // Trimmed and lower-cased with the root locale, then matched against lower-cased labels.
        // Example: typing " PEN" gives "pen", which keeps "Pending" and "Open" but drops "Closed".
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shownOptions.clear();
        adapter.clear();
        for (AssetFilter option : options) {
            // A null label is listed as an empty row, and it matches only when the query is blank.
            String label = option.getLabel() != null ? option.getLabel() : "";
            if (needle.isEmpty() || label.toLowerCase(Locale.ROOT).contains(needle)) {
                shownOptions.add(option);
                adapter.add(label);
            }
        }
        // Found with indexOf, so by equals; if the selected option is filtered out, no row is
        // checked. Choices are cleared first because row positions change with each filter.
        int selected = selectedOption != null ? shownOptions.indexOf(selectedOption) : -1;
        listView.clearChoices();
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
    }

    /**
     * The listener is held without its type argument; newInstance made sure it accepts the
     * options' type.
     */
    @SuppressWarnings("unchecked")
    private void onOptionClicked(AssetFilter option) {
        if (listener != null) {
            listener.onOptionSelected(option);
        }
        // Closes even when there is no listener.
        dismissAllowingStateLoss();
    }
}
