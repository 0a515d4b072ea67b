/*
 * Base class for form field views. It holds the field's model and module string, and passes focus
 * and value changes to at most one listener of each kind. Subclasses call notifyValueChanged and
 * notifyFocusChanged after their own changes, and both send the current model. updateModel stores
 * the new model before it calls the subclass hook onModelUpdated, so the hook already reads the
 * new model from the field.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import formmodel.FormFieldModel;

public abstract class FormFieldView extends FrameLayout {

    protected FormFieldModel formFieldModel;

    protected String module;

    protected FormFieldFocusChangeListener focusChangeListener;

    protected FormFieldValueListener valueChangeListener;

    public FormFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context);
        this.formFieldModel = formFieldModel;
        this.module = module;
    }

    protected void notifyValueChanged() {
        // Reads the listener into a local once, so the null check and the call use the same
        // reference; with no listener set, nothing happens.
        FormFieldValueListener formFieldValueListener = this.valueChangeListener;
        if (formFieldValueListener != null) {
            formFieldValueListener.onValueChanged(this.formFieldModel);
        }
    }

    public void updateModel(FormFieldModel formFieldModel) {
        this.formFieldModel = formFieldModel;
        onModelUpdated(formFieldModel);
    }

    protected abstract void onModelUpdated(FormFieldModel formFieldModel);

    /**
     * The flag is passed through unchanged together with the current model.
     */
    protected void notifyFocusChanged(boolean z) {
        FormFieldFocusChangeListener formFieldFocusChangeListener = this.focusChangeListener;
        if (formFieldFocusChangeListener != null) {
            formFieldFocusChangeListener.onFocusChanged(z, this.formFieldModel);
        }
    }

    public FormFieldModel getFormFieldModel() {
        return this.formFieldModel;
    }

    public String getModule() {
        return this.module;
    }

    public abstract void setError(@Nullable String str);

    /**
     * Each setter replaces the previous listener rather than adding one; passing null stops the
     * notifications.
     */
    public void setOnFormFieldFocusChangeListener(FormFieldFocusChangeListener formFieldFocusChangeListener) {
        this.focusChangeListener = formFieldFocusChangeListener;
    }

    public void setOnFormFieldValueChangeListener(FormFieldValueListener formFieldValueListener) {
        this.valueChangeListener = formFieldValueListener;
    }

    public interface FormFieldFocusChangeListener {
        void onFocusChanged(boolean z, FormFieldModel formFieldModel);
    }

    public interface FormFieldValueListener {
        void onValueChanged(FormFieldModel formFieldModel);
    }

    /** The value listener under the names the form screens implement. */
    public interface FormFieldValueChangeListener extends FormFieldValueListener {
    }

    /**
     * A second alias of the value listener; setOnFormFieldValueChangeListener accepts it because
     * it extends FormFieldValueListener.
     */
    public interface OnFormFieldValueChangeListener extends FormFieldValueListener {
    }
}
