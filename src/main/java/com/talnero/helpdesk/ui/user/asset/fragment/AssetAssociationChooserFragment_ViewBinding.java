/*
 * Wires AssetAssociationChooserFragment to its view tree. It assigns the label and the two option
 * text views to the fragment's fields, and makes a click on each option call the fragment method
 * named in that option's description string. unbind clears the fields and both listeners, and it
 * can run only once.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public final class AssetAssociationChooserFragment_ViewBinding implements Unbinder {
    private AssetAssociationChooserFragment target;

    private View viewAssociateIncident;
    private View viewAssociateChange;

    @UiThread
    public AssetAssociationChooserFragment_ViewBinding(final AssetAssociationChooserFragment target, View source) {
        this.target = target;

        View view;
        target.tvAssociateLabel = Utils.findRequiredViewAsType(source, R.id.tvAssociateLabel, "field 'tvAssociateLabel'", TextView.class);
        // Each option view is looked up once as a generic view, then cast for the field and reused
        // for its listener; a missing id fails here, at bind time.
        view = Utils.findRequiredView(source, R.id.tvAssociateIncident, "field 'tvAssociateIncident' and method 'associateANewIncidentToTheAsset$talnero_app_fsValritorProdRelease'");
        target.tvAssociateIncident = Utils.castView(view, R.id.tvAssociateIncident, "field 'tvAssociateIncident'", TextView.class);
        viewAssociateIncident = view;
        // Clicks go through a debouncing listener, so a second tap arriving in the same frame is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.associateANewIncidentToTheAsset$talnero_app_fsValritorProdRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAssociateChange, "field 'tvAssociateChange' and method 'associateANewChangeToTheAsset$talnero_app_fsValritorProdRelease'");
        target.tvAssociateChange = Utils.castView(view, R.id.tvAssociateChange, "field 'tvAssociateChange'", TextView.class);
        viewAssociateChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.associateANewChangeToTheAsset$talnero_app_fsValritorProdRelease();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing the field lets the method null both the
        // fragment's views and its own reference; a null target means unbind already ran.
        AssetAssociationChooserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAssociateLabel = null;
        target.tvAssociateIncident = null;
        target.tvAssociateChange = null;

        viewAssociateIncident.setOnClickListener(null);
        viewAssociateIncident = null;
        viewAssociateChange.setOnClickListener(null);
        viewAssociateChange = null;
    }
}
