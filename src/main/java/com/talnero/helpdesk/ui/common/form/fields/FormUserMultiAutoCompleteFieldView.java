/*
 * User-picker variant of the multi-value token field. validateModel accepts only
 * FormUserMultiAutoCompleteFieldViewModel and stores it in the inherited tokenModel.
 * getMultiCompleteTextView supplies the user-specific token input.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import android.content.Context;
import android.view.LayoutInflater;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;
import com.tokenautocomplete.TokenCompleteTextView;

import formmodel.FormFieldModel;
import formmodel.FormUserMultiAutoCompleteFieldViewModel;

public abstract class FormUserMultiAutoCompleteFieldView extends FormMultiAutoCompleteFieldView {

    public FormUserMultiAutoCompleteFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
    }

    @Override
    protected void validateModel() {
        if (formFieldModel instanceof FormUserMultiAutoCompleteFieldViewModel) {
            tokenModel = (FormUserMultiAutoCompleteFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormUserMultiAutoCompleteFieldView field, you need to pass FormUserMultiAutoCompleteFieldViewModel");
        }
    }

    @Override
    public TokenCompleteTextView getMultiCompleteTextView() {
        // Each call inflates a new view. listContainer provides layout params only, because
        // attachToRoot is false, so the caller must add the view itself. The cast fails unless the
        // layout's root is an FSUserTokenCompleteTextView.
        return (FSUserTokenCompleteTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.field_multi_auto_complete_user, binding.listContainer, false);
    }
}
