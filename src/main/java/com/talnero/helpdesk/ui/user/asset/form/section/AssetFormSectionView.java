/*
 * Builds one collapsible section of the asset form. It has a header with the title and an
 * expand/collapse icon, a holder filled with the given field views, and a footer. The constructor
 * stores the title and field map, inflates and binds the layout, then adds every field view and
 * applies visibility. A click on the header or footer flips the expanded flag and applies
 * visibility again, based on each field model's required, value and hidden state.
 */
package com.talnero.helpdesk.ui.user.asset.form.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnero.helpdesk.R;

import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;

import formmodel.FormFieldModel;

import java.util.Map;

import viewutils.ViewHelper;

public class AssetFormSectionView extends FrameLayout {
    /**
     * Starts true, so the first visibility pass in the constructor shows only the reduced set of
     * fields.
     */
    private boolean expanded;
    private String title;
    private Map<String, FormFieldView> formFieldViews;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivExpandCollapse)
    ImageView ivExpandCollapse;
    @BindView(R.id.vgFormFieldsHolder)
    ViewGroup vgFormFieldsHolder;
    @BindView(R.id.vgFooter)
    ViewGroup vgFooter;

    public AssetFormSectionView(Context context, String title, Map<String, FormFieldView> formFieldViews) {
        super(context);
        this.title = title;
        this.formFieldViews = formFieldViews;
        this.expanded = true;
        // Binding must run before populate, which writes to the bound title, icon, holder and
        // footer views; otherwise those fields are still null.
        this.initView(context);
        this.populate();
    }

    private void initView(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.asset_form_section, this);
        ButterKnife.bind(this, this);
    }

    private void populate() {
        ViewHelper.setText(tvName, title);
        for (FormFieldView formFieldView : formFieldViews.values()) {
            // Fields are added to the holder in the map's iteration order.
            vgFormFieldsHolder.addView(formFieldView);
        }
        updateVisibility();
    }

    private void toggleExpanded() {
        expanded = !expanded;
        updateVisibility();
    }

    // While 'expanded' is set, only required fields and fields with a value are shown.
    private void updateVisibility() {
        ivExpandCollapse.setImageResource(expanded ? R.drawable.ic_section_collapse : R.drawable.ic_section_expand);

        if (expanded) {
            for (FormFieldView formView : formFieldViews.values()) {
                FormFieldModel ffm = formView.getFormFieldModel();
                // Example: an optional field whose value is null or the empty string is set to
                // GONE here; after a toggle, the other branch shows it again unless it is hidden.
                if (ffm.isRequired() || (ffm.getValue() != null && !ffm.getValue().isEmpty())) {
                    if(!ffm.isHidden()) {
                        formView.setVisibility(View.VISIBLE);
                    } else {
                        formView.setVisibility(View.GONE);
                    }
                } else {
                    formView.setVisibility(View.GONE);
                }
            }
        } else {
            // Hidden fields are not touched here, so they keep the GONE set by the constructor's
            // first pass, which runs with expanded true.
            for (FormFieldView formView : formFieldViews.values()) {
                if(!formView.getFormFieldModel().isHidden()) {
                    formView.setVisibility(View.VISIBLE);
                }
            }
        }
        vgFooter.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public String getName() {
        return title;
    }

    public Map<String, FormFieldView> getFormFieldViews() {
        return formFieldViews;
    }

    @OnClick
    public void onFooterClicked() {
        toggleExpanded();
    }

    @OnClick
    public void onHeaderClicked() {
        toggleExpanded();
    }
}
