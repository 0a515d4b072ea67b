/*
 * Connects AssetFormSectionView to its inflated layout. It looks up the title, icon, field holder
 * and footer views by id, assigns them to the target's fields, and routes clicks on the footer and
 * header to the target's two handlers. unbind reverses all of this, and it can run only once.
 */
package com.talnero.helpdesk.ui.user.asset.form.section;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class AssetFormSectionView_ViewBinding implements Unbinder {
    private AssetFormSectionView target;

    private View viewHeader;
    private View viewFooter;

    @UiThread
    public AssetFormSectionView_ViewBinding(final AssetFormSectionView target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivExpandCollapse = Utils.findRequiredViewAsType(source, R.id.ivExpandCollapse, "field 'ivExpandCollapse'", ImageView.class);
        target.vgFormFieldsHolder = Utils.findRequiredViewAsType(source, R.id.vgFormFieldsHolder, "field 'vgFormFieldsHolder'", ViewGroup.class);
        // The footer is both a bound field and a click target, so one lookup feeds the field cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.vgFooter, "field 'vgFooter' and method 'onFooterClicked'");
        target.vgFooter = Utils.castView(view, R.id.vgFooter, "field 'vgFooter'", ViewGroup.class);
        viewFooter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFooterClicked();
            }
        });
        // The header has no field on the target; its view is kept only so that unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.vgHeader, "method 'onHeaderClicked'");
        viewHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AssetFormSectionView target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivExpandCollapse = null;
        target.vgFormFieldsHolder = null;
        target.vgFooter = null;

        // Clearing the listeners drops the anonymous classes' references to the target view.
        viewFooter.setOnClickListener(null);
        viewFooter = null;
        viewHeader.setOnClickListener(null);
        viewHeader = null;
    }
}
