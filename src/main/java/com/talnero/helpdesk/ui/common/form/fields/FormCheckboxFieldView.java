/*
 * Shows a boolean form value as a checkbox, with the label in the footer and any error in the
 * header. The constructor casts the model, inflates, resets, reads the value from the model and
 * only then attaches the listener, so loading the initial state cannot be reported as a user edit.
 * currentValue holds the string last read from or written to the model. User toggles compare
 * against it before writing "true" or "false" back and calling notifyValueChanged. External model
 * updates compare the raw strings and resync the checkbox.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formfactory.FormFieldFactory;

import databinding.CheckboxBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import formmodel.FormCheckboxFieldViewModel;
import formmodel.FormFieldModel;

import helpers.ViewHelper;

public class FormCheckboxFieldView extends FormFieldView implements CompoundButton.OnCheckedChangeListener {
    private CheckboxBinding binding;
    private FormCheckboxFieldViewModel viewModel;
    /**
     * Null when the model has no value; otherwise it is whatever string the model held or this
     * view last wrote.
     */
    private String currentValue;

    public FormCheckboxFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);

        // Must come first, because inflateView reads the label from viewModel.
        castViewModel();
        inflateView(context);
        resetViews();
        initialize();
        attachListener();
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        onModelChanged();
    }

    private void castViewModel() {
        // Any other model type fails construction with ClassCastException.
        if (formFieldModel instanceof FormCheckboxFieldViewModel) {
            viewModel = (FormCheckboxFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormCheckboxFieldView field, you need to pass FormCheckboxFieldViewModel");
        }
    }

    private void inflateView(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = CheckboxBinding.inflate(inflater, this, true);
        binding.checkbox.setContentDescription(viewModel.getLabel());
    }

    private void resetViews() {
        ViewHelper.setText(binding.footer.textView, "");
        ViewHelper.setChecked(binding.checkbox, false);
        binding.checkbox.setEnabled(true);

        ViewHelper.setText(binding.header.textView, "");
        binding.header.textView.setVisibility(View.GONE);
    }

    private void initialize() {
        updateLabel();
        updateEnabledState();
        syncValueFromModel();
    }

    private void updateLabel() {
        String label = FormFieldFactory.getLabel(viewModel.getLabel(), viewModel.isRequired(), getContext());
        ViewHelper.setText(binding.footer.textView, label);
    }

    private void updateEnabledState() {
        binding.checkbox.setEnabled(viewModel.isEditable());
    }

    private void syncValueFromModel() {
        // currentValue is updated before setChecked. If setChecked fires the listener,
        // isValueChanged then sees no difference and no second notification is sent.
        currentValue = viewModel.getValue();
        // Boolean.valueOf is true only for "true", ignoring case, so null, "" or "yes" all show
        // unchecked.
        boolean value = Boolean.valueOf(currentValue);
        ViewHelper.setChecked(binding.checkbox, value);
    }

    private void attachListener() {
        ViewHelper.setOnCheckedChangeListener(binding.checkbox, this);
    }

    private void onCheckedValueChanged(boolean checked) {
        // Compares against the parsed previous value, so a model holding "TRUE" and a checked box
        // count as unchanged and nothing is written.
        if (isValueChanged(checked)) {
            currentValue = Boolean.toString(checked);
            viewModel.setValue(currentValue);
            notifyValueChanged();
        }
    }

    private boolean isValueChanged(boolean isChecked) {
        boolean previousValue = Boolean.parseBoolean(currentValue);
        return isChecked != previousValue;
    }

    private void showError(String error) {
        if (error != null) {
            ViewHelper.setText(binding.header.textView, error);
            binding.header.textView.setVisibility(View.VISIBLE);
        } else {
            ViewHelper.setText(binding.header.textView, "");
            binding.header.textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewHelper.onCheckedChanged(buttonView, isChecked);
        onCheckedValueChanged(isChecked);
    }

    @Override
    public void setError(@Nullable String error) {
        showError(error);
    }

    private void onModelChanged() {
        // Re-reads the inherited formFieldModel field, not the argument passed to onModelUpdated,
        // and throws if its type no longer fits.
        castViewModel();
        updateLabel();
        updateEnabledState();

        // Null-safe string comparison: null against null is no change, and "true" against "false"
        // is a change. Because strings are compared here, "TRUE" against "true" also counts as a
        // change.
        boolean valueChanged = (viewModel.getValue() != null) ? !viewModel.getValue().equals(currentValue) : (currentValue != null);
        if (valueChanged) {
            syncValueFromModel();
            notifyValueChanged();
        }
    }
}
