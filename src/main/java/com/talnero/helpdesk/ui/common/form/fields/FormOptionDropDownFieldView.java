/*
 * A drop-down option field that requires a FormNestedDateFieldConfig model. When clicked, it opens
 * an OptionChooserBottomSheetDialogFragment with the options that remain after the allowed and
 * hidden rules. validateModel runs from the base constructor before the layout exists. It sets
 * optionModel and clears a stored value that the allowed or hidden rules exclude. The chosen
 * option comes back through the base class's onOptionSelected.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;

import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;

import choicelookup.ChoiceMapper;

import java.util.ArrayList;
import java.util.List;

import screenmodels.AssetFilter;

import no.StringUtils;

public class FormOptionDropDownFieldView extends FormOptionFieldView {
    public FormOptionDropDownFieldView(Context context, FormFieldModel formFieldModel, String str, FragmentManager fragmentManager) {
        super(context, formFieldModel, str, fragmentManager);
    }

    /**
     * A non-empty allowed list replaces the full list except for a leading placeholder. Hidden
     * options are then removed with removeAll, which matches by AssetFilter equality, not by
     * value.
     */
    private List<AssetFilter> getOptionsAsPerBR() {
        ArrayList arrayList;
        if (this.optionModel.getOptions() != null) {
            arrayList = new ArrayList(this.optionModel.getOptions());
        } else {
            arrayList = new ArrayList();
        }
        if (this.optionModel.getAllowedOptions() != null && !this.optionModel.getAllowedOptions().isEmpty()) {
            arrayList.clear();
            if (this.optionModel.getOptions() != null && this.optionModel.getOptions().size() > 0 && ChoiceMapper.isPlaceholderOption((AssetFilter) this.optionModel.getOptions().get(0))) {
                arrayList.add((AssetFilter) this.optionModel.getOptions().get(0));
            }
            arrayList.addAll(this.optionModel.getAllowedOptions());
        }
        if (this.optionModel.getHiddenOptions() != null && !this.optionModel.getHiddenOptions().isEmpty()) {
            arrayList.removeAll(this.optionModel.getHiddenOptions());
        }
        return arrayList;
    }

    @Override
    protected void validateModel() {
        FormFieldModel formFieldModel = this.formFieldModel;
        if (formFieldModel instanceof FormNestedDateFieldConfig) {
            FormNestedDateFieldConfig dropDownModel = (FormNestedDateFieldConfig) formFieldModel;
            this.optionModel = dropDownModel;
            if (StringUtils.isNotEmpty(dropDownModel.getValue())) {
                // The value is cleared when the allowed list is non-empty and indexOfValue gives
                // -1 for it, or when the hidden list gives an index above -1. An empty value is
                // left as it is.
                if (this.optionModel.getAllowedOptions() != null && !this.optionModel.getAllowedOptions().isEmpty() && ChoiceMapper.indexOfValue(this.optionModel.getAllowedOptions(), this.optionModel.getValue()) == -1) {
                    this.optionModel.setValue(null);
                }
                if (this.optionModel.getHiddenOptions() != null && !this.optionModel.getHiddenOptions().isEmpty() && ChoiceMapper.indexOfValue(this.optionModel.getHiddenOptions(), this.optionModel.getValue()) > -1) {
                    this.optionModel.setValue(null);
                    return;
                }
                return;
            }
            return;
        }
        throw new ClassCastException("To construct FormOptionDropDownFieldView field, you need to pass FormOptionDropDownFieldViewModel");
    }

    @Override
    public void showOptions() {
        showOptionChooser(getOptionsAsPerBR());
    }

    protected void showOptionChooser(List<AssetFilter> list) {
        // Does nothing for a null or empty list, or once the fragment manager has saved its state,
        // since committing the show transaction at that point throws IllegalStateException.
        if (list != null && list.size() > 0 && !this.fragmentManager.isStateSaved()) {
            FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
            // An earlier chooser with the same tag is removed in the same transaction, so only one
            // chooser is ever added under that tag.
            Fragment findFragmentByTag = this.fragmentManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            // More than nine options turns on both boolean flags of the chooser: 10 options pass
            // true, 9 pass false.
            boolean z = list.size() > 9;
            OptionChooserBottomSheetDialogFragment.newInstance(this.optionModel.getLabel(), list, this::onOptionSelected, null, z, z).show(beginTransaction, "FRAGMENT_TAG_OPTION_CHOOSER");
        }
    }
}
