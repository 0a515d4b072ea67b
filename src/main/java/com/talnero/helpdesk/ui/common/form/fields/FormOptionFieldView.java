/*
 * Base class for single-choice form fields, with a label, a clickable value text and an error text
 * inflated from HeaderBinding. The constructor runs validateModel first, because the subclass sets
 * optionModel there and inflateLayout and bindModel read it. Clicking the value text calls the
 * subclass's showOptions, and the chosen AssetFilter returns through onOptionSelected, which
 * updates the model and the shown label and then notifies. updateModel validates and binds again,
 * and notifies only when the resolved selection changed.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formrules.FormFieldFactory;

import databinding.HeaderBinding;

import uihelpers.ScreenUtils;

import com.talnero.helpdesk.R;
import viewtools.ViewHelper;

import choicelookup.ChoiceMapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import formmodel.FormFieldModel;
import formmodel.FormOptionFieldViewModel;

import java.util.ArrayList;
import java.util.List;

import screenmodels.AssetFilter;

public abstract class FormOptionFieldView extends FormFieldView implements View.OnClickListener {

    // When set, a chosen option is applied even if it equals the current value.
    public boolean forceValueUpdate = false;
    protected TextView labelView;
    protected TextView valueView;
    protected TextView errorView;
    protected FormOptionFieldViewModel optionModel;

    protected FragmentManager fragmentManager;

    /**
     * The last value this view resolved or chose; refreshFromModel compares against it to decide
     * whether to notify.
     */
    private String selectedValue;

    public FormOptionFieldView(Context context, FormFieldModel formFieldModel, String str, FragmentManager fragmentManager) {
        super(context, formFieldModel, str);
        this.fragmentManager = fragmentManager;
        validateModel();
        inflateLayout(context);
        resetViews();
        bindModel();
        bindClickListener();
    }

    /**
     * Skips an option whose value equals the model's current value (null counts as equal to null)
     * unless forceValueUpdate is set, so picking the same option again sends no notification.
     */
    private void selectOption(AssetFilter assetFilter) {
        if (this.forceValueUpdate || (assetFilter.getValue() != null ? !assetFilter.getValue().equals(this.formFieldModel.getValue()) : this.formFieldModel.getValue() != null)) {
            String value = assetFilter.getValue();
            this.selectedValue = value;
            this.formFieldModel.setValue(value);
            ViewHelper.setText(this.valueView, assetFilter.getLabel());
            notifyValueChanged();
        }
    }

    private void resetViews() {
        ViewHelper.setText(this.labelView, "");
        ViewHelper.setText(this.valueView, "");
        this.valueView.setEnabled(true);
        ViewHelper.setText(this.errorView, "");
        this.errorView.setVisibility(View.GONE);
    }

    private void bindClickListener() {
        this.valueView.setOnClickListener(this);
    }

    /**
     * When indexOfValue gives a negative index, it falls back to the first option. Example:
     * options [X, Y] with value Z resolve to X. The result is null only for a null or empty list.
     */
    private AssetFilter findOption(List<AssetFilter> list, String str) {
        if (list != null) {
            int index = ChoiceMapper.indexOfValue(list, str);
            if (index < 0) {
                index = 0;
            }
            if (list.size() > index) {
                return list.get(index);
            }
            return null;
        }
        return null;
    }

    private void bindValueText() {
        ViewHelper.setText(this.labelView, FormFieldFactory.formatLabel(this.optionModel.getLabel(), this.optionModel.isRequired(), getContext()));
    }

    private void showError(String str) {
        if (str != null) {
            ViewHelper.setText(this.errorView, str);
            this.errorView.setVisibility(View.VISIBLE);
            this.valueView.setBackgroundResource(R.drawable.edittext_text_error_background);
            return;
        }
        ViewHelper.setText(this.errorView, "");
        this.errorView.setVisibility(View.GONE);
        this.valueView.setBackgroundResource(R.drawable.edittext_text_background);
    }

    /**
     * validateModel can clear an invalid value before binding. previousValue is read before
     * bindSelectedOption overwrites selectedValue, and the null-safe comparison then decides
     * whether to notify.
     */
    private void refreshFromModel() {
        validateModel();
        bindValueText();
        updateEnabled();
        String previousValue = this.selectedValue;
        bindSelectedOption();
        if (this.selectedValue != null ? !this.selectedValue.equals(previousValue) : previousValue != null) {
            notifyValueChanged();
        }
    }

    private void bindModel() {
        bindValueText();
        updateEnabled();
        bindSelectedOption();
    }

    /**
     * Builds the same allowed and hidden list as the drop-down's getOptionsAsPerBR. It then writes
     * the resolved value back to the model, so a missing or unknown value becomes the first
     * option's value, and an empty list sets it to null.
     */
    private void bindSelectedOption() {
        this.selectedValue = this.optionModel.getValue();
        List arrayList = this.optionModel.getOptions() != null ? new ArrayList(this.optionModel.getOptions()) : new ArrayList();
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
        AssetFilter findOption = findOption(arrayList, this.selectedValue);
        this.selectedValue = findOption != null ? findOption.getValue() : null;
        displayOption(findOption);
        this.optionModel.setValue(this.selectedValue);
    }

    private void updateEnabled() {
        this.valueView.setEnabled(this.optionModel.isEnabled());
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        refreshFromModel();
    }

    protected abstract void validateModel();

    protected abstract void showOptions();

    protected void onOptionSelected(AssetFilter assetFilter) {
        selectOption(assetFilter);
    }

    protected void displayOption(AssetFilter assetFilter) {
        ViewHelper.setText(this.valueView, assetFilter != null ? assetFilter.getLabel() : "");
    }

    /**
     * optionModel must already be set, since its label becomes the value view's content
     * description.
     */
    protected void inflateLayout(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        HeaderBinding headerBinding = HeaderBinding.inflate(LayoutInflater.from(context), this, true);
        this.labelView = headerBinding.footer.textView;
        this.valueView = headerBinding.value;
        this.errorView = headerBinding.header.textView;
        this.valueView.setContentDescription(this.optionModel.getLabel());
    }

    /**
     * Hides the keyboard before asking the subclass to show its options.
     */
    @Override
    public void onClick(View view) {
        ViewHelper.onViewClicked(view);
        ScreenUtils.hideKeyboard(getContext(), view);
        showOptions();
    }

    @Override
    public void setError(@Nullable String str) {
        showError(str);
    }
}
