/*
 * Builds a vertical column of check boxes from a map of display ids to catalog items, with an
 * error line below them. Two maps keyed by display id, both kept in insertion order, hold the
 * state: rows has each check box and items has the catalog item last set for it. updateItem
 * relabels a row, the reset and set methods change which rows are ticked, and
 * getUserAddedAdditionalItemModels reads the ticks back against items. The listener hears
 * onViewReady each time the view is attached to a window.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import catalogmodels.ServiceCatalogItem;

/**
 * The items that may be requested along with a catalog item, one row each (by display id): the
 * ones ticked are added to the request.
 */
public class AdditionalItemsView extends LinearLayout {

    /** Hears when the rows are shown, and when the user asks for the screen's action from them. */
    public interface AdditionalItemsListener {
        void onViewReady();

        void onActionRequested();
    }

    private final FragmentManager fragmentManager;
    private final AdditionalItemsListener listener;
    private final Map<String, ServiceCatalogItem> items = new LinkedHashMap<>();
    private final Map<String, CheckBox> rows = new LinkedHashMap<>();
    private final TextView error;

    public AdditionalItemsView(Context context, FragmentManager fragmentManager, Map additionalItems, AdditionalItemsListener listener) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        setOrientation(VERTICAL);
        // Each key becomes its String.valueOf form, so a key of 12 gives the id "12", and each
        // value must be a ServiceCatalogItem for the cast below.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) additionalItems).entrySet()) {
            String key = String.valueOf(entry.getKey());
            CheckBox row = new CheckBox(context);
            // The row goes into rows before updateItem runs, because updateItem ignores an id that
            // has no row.
            rows.put(key, row);
            addView(row);
            updateItem(key, (ServiceCatalogItem) entry.getValue());
        }
        // The error line is added after the loop, so it sits below every row.
        error = new TextView(context);
        error.setTextColor(Color.RED);
        error.setVisibility(GONE);
        addView(error);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onViewReady();
    }

    public void updateItem(String key, ServiceCatalogItem item) {
        CheckBox row = rows.get(key);
        // An unknown id changes nothing, so items never holds an entry without a check box.
        if (row != null) {
            items.put(key, item);
            // With a cost the label is the name and then the cost in parentheses, for example
            // "Laptop bag (25)".
            row.setText(item.hasCost() ? item.getName() + " (" + item.getCost() + ")" : item.getName());
        }
    }

    public void setErrorToAdditionalItem(String message) {
        error.setText(message);
        error.setVisibility(message == null ? GONE : VISIBLE);
    }

    public void resetItems() {
        for (CheckBox row : rows.values()) {
            row.setChecked(false);
        }
        setErrorToAdditionalItem(null);
    }

    /** Ticks the rows of the given display ids. */
    public void setItemValues(Map values) {
        for (Map.Entry<String, CheckBox> row : rows.entrySet()) {
            // Every row is set, so ids missing from values are unticked; only the map's keys are
            // read, never its values.
            row.getValue().setChecked(values.containsKey(row.getKey()));
        }
    }

    /** The ticked items, by display id. */
    public Map getUserAddedAdditionalItemModels() {
        Map<String, ServiceCatalogItem> added = new LinkedHashMap<>();
        for (Map.Entry<String, CheckBox> row : rows.entrySet()) {
            if (row.getValue().isChecked()) {
                added.put(row.getKey(), items.get(row.getKey()));
            }
        }
        return added;
    }

    public Map getAdditionalItemViewsAndIdMap() {
        // A new map over the same check boxes: changing it leaves rows as it is, but the views
        // themselves are shared.
        return new LinkedHashMap<String, View>(rows);
    }
}
