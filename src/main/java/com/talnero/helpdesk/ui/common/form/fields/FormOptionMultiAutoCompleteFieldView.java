/*
 * Backs a multi-token autocomplete form field whose model is either an option drop-down model or a
 * searchable lookup model, reusing the token handling it inherits. The parent is expected to call
 * validateModel to pick the token model and getMultiCompleteTextView to get the input widget.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSOptionTokenCompleteTextView;
import com.tokenautocomplete.TokenCompleteTextView;

import formmodel.FormFieldModel;
import formmodel.FormOptionDropDownFieldViewModel;
import formmodel.FormSearchableLookupAutoCompleteFieldViewModel;

public abstract class FormOptionMultiAutoCompleteFieldView extends FormMultiAutoCompleteFieldView {

    public FormOptionMultiAutoCompleteFieldView(
            @NonNull Context context,
            @NonNull FormFieldModel formFieldModel,
            @NonNull String formModelId) {
        super(context, formFieldModel, formModelId);
    }

    @Override
    protected void validateModel() {
        // Any other model type is rejected with a ClassCastException, so this view cannot be built
        // from a plain token or text model.
        if (formFieldModel instanceof FormOptionDropDownFieldViewModel) {
            tokenModel = (formmodel.FormTokenFieldModel) formFieldModel;
        } else if (formFieldModel instanceof FormSearchableLookupAutoCompleteFieldViewModel) {
            tokenModel = (FormSearchableLookupAutoCompleteFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormOptionMultiAutoCompleteFieldView field, you need to pass FormOptionDropDownFieldViewModel" +
                    " or FormSearchableLookupAutoCompleteFieldViewModel");
        }
    }

    @Override
    public TokenCompleteTextView getMultiCompleteTextView() {
        // Each call inflates a new option search input, using the list container only for layout
        // params and not attaching it, so the caller must add it to the hierarchy.
        FSOptionTokenCompleteTextView completeTextView = (FSOptionTokenCompleteTextView) LayoutInflater
                .from(getContext()).inflate(R.layout.layout_option_search_input, binding.listContainer, false);

        return completeTextView;
    }

}
