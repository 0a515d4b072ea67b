package com.talnero.helpdesk.ui.common.form.fields;

import android.content.Context;

import com.tokenautocomplete.TokenCompleteTextView;

import formmodel.FormFieldModel;

/**
 * FormTokenFieldView under the name the people fields extend; inputView is its token input under
 * the name they read.
 */
public abstract class FormMultiAutoCompleteFieldView extends FormTokenFieldView {

    protected TokenCompleteTextView inputView;

    public FormMultiAutoCompleteFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
        inputView = tokenView;
    }
}
