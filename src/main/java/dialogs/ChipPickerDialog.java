/*
 * Builds in code a picker for ticking options of a chip list field. The field's current values are
 * copied into chosen when it is made; the search box asks the options listener for matches on
 * every edit, and once with an empty query when the view is created, and the listener answers
 * through showOptions, showEmptyOptions and the progress calls. Ticks change chosen by option id;
 * done writes chosen to the field and tells the selection listener, but only when the picker is
 * editable.
 */
package dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import filters.AssetFilter;
import models.ChipListFieldModel;

/**
 * Picks the options of a chip list field: a search box, the matching options with the chosen ones
 * ticked, and a done button that hands the ticked options back as the field's values.
 */
public class ChipPickerDialog extends DialogFragment {

    /** Asked for the options that match what is typed. */
    public interface OptionsListener {
        void onSearchQuery(String str);
    }

    /** Told the field's new values when the picker is done. */
    public interface SelectionListener {
        void onValuesUpdated(ChipListFieldModel chipListFieldModel);
    }

    private final ChipListFieldModel model;
    private final OptionsListener optionsListener;
    private final SelectionListener selectionListener;
    private final boolean editable;
    /**
     * Ticked options, compared by id, so an option from a later search shows as ticked when its id
     * is already here.
     */
    private final List<AssetFilter> chosen = new ArrayList<>();
    private LinearLayout rows;
    private ProgressBar progress;

    /** The system rebuilds a shown picker with this; the field and listeners it needs are gone, so it closes. */
    public ChipPickerDialog() {
        this.model = null;
        this.optionsListener = null;
        this.selectionListener = null;
        this.editable = false;
    }

    public ChipPickerDialog(ChipListFieldModel model, OptionsListener optionsListener, SelectionListener selectionListener, boolean editable) {
        this.model = model;
        this.optionsListener = optionsListener;
        this.selectionListener = selectionListener;
        this.editable = editable;
        for (Object value : model.getValues()) {
            // Each field value is cast to AssetFilter, so a value of another type throws
            // ClassCastException in the constructor.
            chosen.add((AssetFilter) value);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (model == null) {
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(requireContext());
        search.setHint(model.getLabel());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after each edit, so every keystroke makes a new query.
                optionsListener.onSearchQuery(s.toString());
            }
        });
        progress = new ProgressBar(requireContext());
        progress.setVisibility(View.GONE);
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(requireContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            if (editable) {
                // A copy is handed to the field, so later ticks here cannot change the list it
                // holds.
                model.setValues(new ArrayList<>(chosen));
                model.prepareValues();
                selectionListener.onValuesUpdated(model);
            }
            dismiss();
        });
        root.addView(search);
        root.addView(progress);
        root.addView(rows);
        root.addView(done);
        // rows already exists here, so an answer delivered during this call is shown.
        optionsListener.onSearchQuery("");
        return root;
    }

    public void showOptions(List list) {
        if (rows == null) {
            return;
        }
        // Each answer replaces the rows, while chosen keeps ticks of options no longer listed.
        rows.removeAllViews();
        for (Object item : list) {
            AssetFilter option = (AssetFilter) item;
            CheckBox row = new CheckBox(requireContext());
            row.setText(option.getName());
            // Ticked before the listener is set, so restoring the state does not edit chosen.
            row.setChecked(isChosen(option));
            // Disabled boxes still show their ticks, so a read-only picker displays the values
            // without changing them.
            row.setEnabled(editable);
            row.setOnCheckedChangeListener((button, checked) -> {
                // Removing by id before adding keeps at most one entry per id, however often a box
                // is toggled.
                chosen.removeIf(o -> o.getId().equals(option.getId()));
                if (checked) {
                    chosen.add(option);
                }
            });
            rows.addView(row);
        }
    }

    /**
     * Linear scan by id; ids must be non-null or equals throws.
     */
    private boolean isChosen(AssetFilter option) {
        for (AssetFilter o : chosen) {
            if (o.getId().equals(option.getId())) {
                return true;
            }
        }
        return false;
    }

    public void showEmptyOptions() {
        if (rows != null) {
            rows.removeAllViews();
        }
    }

    public void showProgress() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
