/*
 * newInstance copies the options into the fragment, and onCreateView turns the title and each
 * option into a padded row in a scrolling column. Only option rows get a click handler, and a
 * click passes the option to the listener and dismisses. Nothing is saved to a bundle, so onCreate
 * closes the dialog whenever no listener is set.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import filter.AssetFilter;

import java.util.ArrayList;
import java.util.List;

/** A full-screen chooser of one option from a titled list; the tapped option goes to the listener. */
public class OptionChooserFullScreenDialogFragment extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(AssetFilter option);
    }

    private String title;
    private List<AssetFilter> options = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public static OptionChooserFullScreenDialogFragment newInstance(String title, List options, OnOptionSelectedListener listener) {
        OptionChooserFullScreenDialogFragment fragment = new OptionChooserFullScreenDialogFragment();
        fragment.title = title;
        // Copied, so later changes to the caller's list do not change the rows; each element is
        // taken as an AssetFilter.
        fragment.options = new ArrayList<AssetFilter>(options);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that the frameless full-screen theme is in place before the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar);
        // Recreated after a process death, it has neither options nor listener: it closes.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // The title is a row with no option, so it takes no clicks.
        list.addView(row(title, null));
        for (AssetFilter option : options) {
            list.addView(row(option.getLabel(), option));
        }
        ScrollView root = new ScrollView(requireContext());
        root.addView(list);
        return root;
    }

    private TextView row(String text, AssetFilter option) {
        TextView row = new TextView(requireContext());
        // 16dp rounded to pixels; at density 3.0 each side gets 48.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        if (option != null) {
            row.setOnClickListener(v -> {
                listener.onOptionSelected(option);
                dismiss();
            });
        }
        return row;
    }
}
