/*
 * newInstance copies both field lists, and the sheet edits those copies: shown is the ordered
 * list, and more holds the fields that can be added. onCreateView builds the title, a rows
 * container and the Done button, then showRows draws one row per shown field and one add button
 * per field in more. Every move, remove or add changes the lists and calls showRows again, which
 * clears and redraws all rows. Done hands the edited copies to the listener.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talnero.helpdesk.R;

import java.util.ArrayList;
import java.util.Collections;

import screenmodels.Module;
import model.AssetFilter;

/**
 * A bottom sheet that edits one module's list fields: the shown fields in order (each can move
 * up or be removed) and the more fields that can be added at the end. Done hands both lists to
 * the listener and closes the sheet.
 */
public class OptionReorderableNRemovableBottomSheetFragment extends BottomSheetDialogFragment {

    public interface OptionSheetListener {
        void onFieldsCustomized(Module moduleBeingCustomized, ArrayList<AssetFilter> reorderableFields, ArrayList<AssetFilter> moreFields);
    }

    private Module module;
    private String title;
    /**
     * The order here is the order handed back on Done.
     */
    private ArrayList<AssetFilter> shown = new ArrayList<>();
    private ArrayList<AssetFilter> more = new ArrayList<>();
    private OptionSheetListener listener;
    private LinearLayout rows;

    public static OptionReorderableNRemovableBottomSheetFragment newInstance(Module module, String title, ArrayList<AssetFilter> reorderableFields,
                                                                              ArrayList<AssetFilter> moreFields, OptionSheetListener listener) {
        OptionReorderableNRemovableBottomSheetFragment fragment = new OptionReorderableNRemovableBottomSheetFragment();
        fragment.module = module;
        fragment.title = title;
        // Copies, so the caller's lists stay as they were; Done delivers the edited ones instead.
        fragment.shown = new ArrayList<>(reorderableFields);
        fragment.more = new ArrayList<>(moreFields);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists and the listener live only in memory: a sheet brought back after the screen
        // was rebuilt has nothing to edit, so it closes.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setPadding(32, 32, 32, 16);
        root.addView(titleView);
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        root.addView(rows);
        Button done = new Button(requireContext());
        done.setId(R.id.btn_fields_done);
        done.setText(R.string.fields_done);
        done.setOnClickListener(v -> {
            // The lists passed are the fragment's own working copies.
            listener.onFieldsCustomized(module, shown, more);
            dismiss();
        });
        root.addView(done);
        showRows();
        return root;
    }

    private void showRows() {
        // All rows are redrawn from the lists, so the positions captured below always match the
        // current order.
        rows.removeAllViews();
        for (int i = 0; i < shown.size(); i++) {
            // A final copy of i for the lambdas, still valid because any change redraws the rows.
            int position = i;
            LinearLayout row = new LinearLayout(requireContext());
            TextView label = new TextView(requireContext());
            label.setText(shown.get(i).getName());
            label.setPadding(32, 16, 32, 16);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button(R.string.fields_move_up, v -> {
                // The first field has nowhere to move. Example: with shown [A, B, C], move up on C
                // at 2 swaps 2 and 1, giving [A, C, B].
                if (position > 0) {
                    Collections.swap(shown, position, position - 1);
                    showRows();
                }
            }));
            row.addView(button(R.string.fields_remove, v -> {
                // The removed field goes to the end of more, so it comes back as the last add
                // button.
                more.add(shown.remove(position));
                showRows();
            }));
            rows.addView(row);
        }
        for (AssetFilter field : new ArrayList<>(more)) {
            // Text 0 leaves the button blank; the label is set just below from the field's name.
            Button add = button(0, v -> {
                // Removed by equals; the field then joins shown at the end.
                more.remove(field);
                shown.add(field);
                showRows();
            });
            add.setText(getString(R.string.fields_add, field.getName()));
            rows.addView(add);
        }
    }

    private Button button(int textRes, View.OnClickListener onClick) {
        Button button = new Button(requireContext());
        if (textRes != 0) {
            button.setText(textRes);
        }
        button.setOnClickListener(onClick);
        return button;
    }
}
