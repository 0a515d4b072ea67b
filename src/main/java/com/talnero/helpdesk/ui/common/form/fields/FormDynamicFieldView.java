/*
 * A composite field: a parent dropdown whose selected value picks a list of section fields from
 * the model's section map. The parent is a FormOptionDropDownFieldView built on a copy of the
 * dynamic model. The section fields are created by FormFieldFactory for the selected value.
 * Changing the parent writes its value into fieldModel, throws away and rebuilds the section
 * views, then notifies. Section changes are only forwarded. On a model update, refresh rebuilds
 * the parent and updates the section views in place when they still line up with the new models by
 * position and name, otherwise it rebuilds them.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formfactory.FormFieldFactory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnero.helpdesk.R;

import datasource.OptionFieldDataSource;

import formmodel.FormDynamicFieldViewModel;
import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;
import formmodel.FormOptionFieldViewModel;

import logging.Logger;

import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FormDynamicFieldView extends FormFieldView {

    /**
     * Null until ButterKnife.bind in inflateLayout fills them through the generated binding.
     */
    @BindView(R.id.vgParentFieldHolder) ViewGroup vgParentFieldHolder;
    @BindView(R.id.vgSectionFieldHolder) ViewGroup vgSectionFieldHolder;

    private FormDynamicFieldViewModel fieldModel;
    private FormOptionDropDownFieldView parentFieldView;
    /**
     * Null while no sections are shown. It is kept parallel by index to the model list for the
     * current value.
     */
    private List<FormFieldView> sectionFieldViews;

    private FragmentManager fragmentManager;

    private FormFieldValueChangeListener parentFieldChangeListener = formFieldModel -> {
        fieldModel.setValue(formFieldModel.getValue());

        // Cleared before rebuilding. If the new value is empty or has no section list, it stays
        // null.
        sectionFieldViews = null;
        vgSectionFieldHolder.removeAllViews();

        createSectionFields();
        notifyValueChanged();
    };

    /**
     * Section edits only bubble up; the section layout stays as it is.
     */
    private FormFieldValueChangeListener sectionFieldChangeListener = (formFieldModel) -> notifyValueChanged();

    public FormDynamicFieldView(Context context, FormFieldModel formFieldModel, String module, FragmentManager fragmentManager) {
        super(context, formFieldModel, module);
        this.fragmentManager = fragmentManager;
        // Order matters: the model is cast, then inflation and binding fill the holders that
        // resetFields and buildFields use.
        bindModel();
        inflateLayout(context);
        resetFields();
        buildFields();
    }

    private void bindModel() {
        if (formFieldModel instanceof FormDynamicFieldViewModel) {
            fieldModel = (FormDynamicFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormDynamicFieldView field, you need to pass FormDynamicFieldViewModel");
        }
    }

    private void inflateLayout(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.field_dynamic, this);
        ButterKnife.bind(this, this);
    }

    private void resetFields() {
        clearParentField();
        clearSectionFields();
    }

    private void buildFields() {
        createParentField();
        createSectionFields();
    }

    private void createParentField() {
        // The parent dropdown gets its own model, copied field by field from the dynamic model,
        // with a new OptionFieldDataSource on every build.
        FormOptionFieldViewModel viewModel = new FormNestedDateFieldConfig(
                fieldModel.getId(),
                fieldModel.getName(),
                fieldModel.getLabel(),
                fieldModel.getValue(),
                fieldModel.getFieldType(),
                fieldModel.isRequired(),
                fieldModel.isEditable(),
                fieldModel.getPosition(),
                new OptionFieldDataSource(),
                fieldModel.getChoices(),
                fieldModel.getParentValue(),
                fieldModel.getHelpText()
        );
        viewModel.setOptionConfig(fieldModel.getOptionConfig());
        viewModel.setOptionSource(fieldModel.getOptionSource());
        parentFieldView = new FormOptionDropDownFieldView(getContext(), viewModel, module, fragmentManager);
        parentFieldView.setOnFormFieldValueChangeListener(parentFieldChangeListener);
        vgParentFieldHolder.addView(parentFieldView);
        // fieldModel takes the value the parent's model holds after construction.
        // createSectionFields reads that value next.
        fieldModel.setValue(parentFieldView.getFormFieldModel().getValue());
    }

    private void createSectionFields() {
        String selectedValue = fieldModel.getValue();
        // A null or empty selection shows no sections.
        if (TextUtils.isEmpty(selectedValue)) {
            return;
        }

        List<FormFieldModel> sectionFieldModels = getFieldsForValue(selectedValue);
        // A value with no entry in the section map shows nothing.
        if (sectionFieldModels != null) {
            sectionFieldViews = new ArrayList<>();
            for (FormFieldModel formFieldModel : sectionFieldModels) {
                // Models for which the factory returns null are skipped, so the view list can be
                // shorter than the model list. updateSectionValues then takes its size-mismatch
                // path and rebuilds.
                FormFieldView formFieldView = FormFieldFactory.createFieldView(getContext(), fragmentManager, formFieldModel, module, null);
                if (formFieldView != null) {
                    sectionFieldViews.add(formFieldView);
                    formFieldView.setOnFormFieldValueChangeListener(sectionFieldChangeListener);
                    vgSectionFieldHolder.addView(formFieldView);
                    // Hidden fields are still added, just GONE, so views keep the same index as
                    // their models.
                    if (formFieldModel.isHidden()) {
                        formFieldView.setVisibility(View.GONE);
                    } else {
                        formFieldView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The parent view is always rebuilt. Section views are reused only where updateSectionValues
     * finds they still fit.
     */
    private void refresh() {
        bindModel();
        clearParentField();
        createParentField();
        updateSectionValues();
    }

    private void updateSectionValues() {
        String selectedValue = fieldModel.getValue();
        // A null selection removes all sections. An empty one falls through to the rebuild path,
        // which then creates nothing.
        if (selectedValue == null) {
            clearSectionFields();
            return;
        }

        List<FormFieldModel> sectionFieldModels = getFieldsForValue(selectedValue);
        if (sectionFieldViews == null || sectionFieldModels == null) {
            clearSectionFields();
            createSectionFields();
            return;
        }
        if (sectionFieldViews != null && sectionFieldModels != null) {
            // With equal sizes, each view is matched to the model at the same index. For example,
            // 3 views and 3 models with matching names are reused and given their new models.
            if (sectionFieldViews.size() == sectionFieldModels.size()) {
                for (int i = 0; i < sectionFieldViews.size(); i++) {
                    FormFieldView formFieldView = sectionFieldViews.get(i);
                    FormFieldModel updatedModel = sectionFieldModels.get(i);
                    // A name mismatch at any index rebuilds the whole list and stops the loop.
                    // Views updated at earlier indices are discarded with the rest.
                    if (!StringUtils.areEqual(formFieldView.formFieldModel.getName(), updatedModel.getName())) {
                        // Fallback: the section views no longer match the section models, so rebuild them
                        Logger.d("FormDynamicFieldView", "This code should never been executed, this is fallback case.");
                        clearSectionFields();
                        createSectionFields();
                        break;
                    }

                    // The existing view receives the new model, so its state carries over rather
                    // than being recreated.
                    formFieldView.updateModel(updatedModel);

                    if (updatedModel.isHidden()) {
                        formFieldView.setVisibility(View.GONE);
                    } else {
                        formFieldView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Logger.d("FormDynamicFieldView", "This code should never been executed, this is fallback case.");
                clearSectionFields();
                createSectionFields();
            }
        }
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        refresh();
    }

    private void clearParentField() {
        parentFieldView = null;
        vgParentFieldHolder.removeAllViews();
    }

    private void clearSectionFields() {
        sectionFieldViews = null;
        vgSectionFieldHolder.removeAllViews();
    }

    @Override
    public void setError(@Nullable String error) {
        if (error != null) {
            // An error goes to the first section field whose model reports invalid. Only if there
            // is none does it land on the parent.
            boolean errorSet = false;

            if (sectionFieldViews != null) {
                for (FormFieldView formFieldView : sectionFieldViews) {
                    if (!formFieldView.getFormFieldModel().isValid()) {
                        formFieldView.setError(error);
                        errorSet = true;
                        break;
                    }
                }
            }

            if (!errorSet && parentFieldView != null) {
                parentFieldView.setError(error);
            }
        } else {
            // Clearing reaches the parent and every section view.
            if (parentFieldView != null) {
                parentFieldView.setError(null);
            }

            if (sectionFieldViews != null) {
                for (FormFieldView formFieldView : sectionFieldViews) {
                    formFieldView.setError(null);
                }
            }
        }
    }

    private List<FormFieldModel> getFieldsForValue(String value) {
        if (fieldModel.getSectionFields() != null) {
            // The section map is keyed by the parent's selected value. A missing key gives null.
            return fieldModel.getSectionFields().get(value);
        }

        return null;
    }
}
