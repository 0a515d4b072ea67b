/*
 * Base class for multi-value form fields built on TokenCompleteTextView; the subclass supplies the
 * token view, which is placed in a ListSectionBinding layout. selectedObjects mirrors the tokens
 * shown and is written back to the FormTokenFieldModel after every add or remove.
 * preselectedObjects keeps a copy of what the model held when tokens were last loaded. updateModel
 * reloads tokens only when the model's list differs from the shown one. The constructor calls
 * validateModel first, so the subclass can set tokenModel before the layout and binding read it.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import databinding.ListSectionBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.R;
import com.tokenautocomplete.TokenCompleteTextView;

import formmodel.FormFieldModel;
import formmodel.FormTokenFieldModel;

import java.util.ArrayList;
import java.util.List;

import viewtools.ViewHelper;

import formrules.FormFieldFactory;

import adapters.ApproverListAdapter;

public abstract class FormTokenFieldView extends FormFieldView implements TokenCompleteTextView.TokenListener, View.OnFocusChangeListener {

    protected FormTokenFieldModel tokenModel;

    protected ListSectionBinding binding;

    protected TokenCompleteTextView tokenView;

    private ApproverListAdapter adapter;

    /**
     * The current token list, compared with equals to decide whether a change happened.
     */
    private List selectedObjects;

    /**
     * Objects loaded from the model; a restricted field still accepts them even when the adapter
     * does not list them.
     */
    private List preselectedObjects;

    public FormTokenFieldView(Context context, FormFieldModel formFieldModel, String str) {
        super(context, formFieldModel, str);
        validateModel();
        inflateLayout(context);
        resetViews();
        bindModel();
        bindListeners();
    }

    /**
     * Snapshots the previous list, reads every token from the view, drops a disallowed token,
     * stores the result on the model, and notifies only when the list changed.
     */
    private void handleTokenAdded(Object obj) {
        ArrayList arrayList;
        List list = this.selectedObjects;
        if (list != null) {
            arrayList = new ArrayList(list);
        } else {
            arrayList = null;
        }
        this.selectedObjects = new ArrayList(this.tokenView.getObjects());
        // Tokens outside the suggestions and the model's own objects are dropped when the field is restricted.
        if (this.tokenModel.isRestrictedToSuggestions() && ((this.adapter == null || !this.adapter.getItems().contains(obj)) && (this.tokenModel.getSelectedObjects() == null || !this.tokenModel.getSelectedObjects().contains(obj)) && (this.preselectedObjects == null || !this.preselectedObjects.contains(obj)))) {
            this.tokenView.removeObject(obj);
            this.selectedObjects.remove(obj);
        }
        this.tokenModel.setSelectedObjects(this.selectedObjects);
        // When the rejected token was the only change, the new list equals the previous one and no
        // notification is sent.
        if (arrayList != null ? !arrayList.equals(this.selectedObjects) : this.selectedObjects != null) {
            notifyValueChanged();
        }
    }

    private void resetViews() {
        ViewHelper.setText(this.binding.footerSection.textView, "");
        ViewHelper.setText(this.tokenView, "");
        this.tokenView.setEnabled(true);
        ViewHelper.setText(this.binding.headerSection.textView, "");
        this.binding.headerSection.textView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        this.tokenView.setTokenListener(this);
        this.tokenView.setOnFocusChangeListener(this);
    }

    /**
     * selectedObjects shares the model's list without copying it, while preselectedObjects gets
     * its own copy.
     */
    private void refreshTokens() {
        List objects = this.tokenModel.getSelectedObjects();
        this.selectedObjects = objects;
        this.preselectedObjects = objects != null ? new ArrayList(objects) : null;
        if (objects != null) {
            for (Object obj : objects) {
                this.tokenView.addObject(obj);
            }
        }
    }

    /**
     * Rebuilds the list from the view and removes obj explicitly, so the result excludes it
     * whether or not the view has already dropped it; the listener is always notified.
     */
    private void removeTokenObject(Object obj) {
        this.selectedObjects = new ArrayList(this.tokenView.getObjects());
        this.selectedObjects.remove(obj);
        this.tokenModel.setSelectedObjects(this.selectedObjects);
        notifyValueChanged();
    }

    private void showError(String str) {
        if (str != null) {
            ViewHelper.setText(this.binding.headerSection.textView, str);
            this.binding.headerSection.textView.setVisibility(View.VISIBLE);
            this.tokenView.setBackgroundResource(R.drawable.edittext_text_error_background);
            return;
        }
        ViewHelper.setText(this.binding.headerSection.textView, "");
        this.binding.headerSection.textView.setVisibility(View.GONE);
        this.tokenView.setBackgroundResource(R.drawable.edittext_text_background);
    }

    /**
     * When the lists differ, it clears the view now and posts the re-add to the view's queue, so
     * the new tokens are added in a later pass on the UI thread.
     */
    private void loadObjects() {
        validateModel();
        bindLabel();
        updateTokenLimit();
        List objects = this.tokenModel.getSelectedObjects();
        List list = this.selectedObjects;
        if (objects != null ? !objects.equals(list) : list != null) {
            this.tokenView.clear();
            this.tokenView.post(() -> updateObjects(objects));
        }
    }

    /**
     * Always notifies, since it only runs after loadObjects found that the lists differ.
     */
    private void updateObjects(List list) {
        this.tokenModel.setSelectedObjects(list);
        refreshTokens();
        notifyValueChanged();
    }

    private void inflateLayout(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ListSectionBinding inflate = ListSectionBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflate;
        this.tokenView = getMultiCompleteTextView();
        inflate.listContainer.addView(this.tokenView);
        this.tokenView.setContentDescription(this.tokenModel.getLabel());
        // Comma-separated tokenizing, tap-to-delete tokens, no duplicates, no best-guess token
        // built from typed text, and collapsing allowed.
        this.tokenView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        this.tokenView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        this.tokenView.allowDuplicates(false);
        this.tokenView.performBestGuess(false);
        this.tokenView.allowCollapse(true);
    }

    private void bindModel() {
        bindLabel();
        updateTokenLimit();
        refreshTokens();
    }

    private void bindLabel() {
        ViewHelper.setText(this.binding.footerSection.textView, FormFieldFactory.formatLabel(this.tokenModel.getLabel(), this.tokenModel.isRequired(), getContext()));
    }

    private void updateTokenLimit() {
        this.tokenView.setTokenLimit(this.tokenModel.getTokenLimit());
        this.tokenView.setEnabled(this.tokenModel.isEnabled());
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        loadObjects();
    }

    @Override
    public void onTokenAdded(Object obj) {
        // Null tokens are ignored.
        if (obj != null) {
            handleTokenAdded(obj);
        }
    }

    protected abstract void validateModel();

    @Override
    public void onTokenRemoved(Object obj) {
        // Null tokens are ignored here as well.
        if (obj != null) {
            removeTokenObject(obj);
        }
    }

    protected abstract TokenCompleteTextView getMultiCompleteTextView();

    @Override
    public void onFocusChange(View view, boolean z) {
        // The label is marked selected while the token view has focus, and the focus flag is then
        // passed to the listener.
        this.binding.footerSection.textView.setSelected(z);
        notifyFocusChanged(z);
    }

    /**
     * The adapter's items also act as the allowed suggestion set that handleTokenAdded checks for
     * restricted fields.
     */
    public void setAdapter(ApproverListAdapter approverListAdapter) {
        this.adapter = approverListAdapter;
        this.tokenView.setAdapter(approverListAdapter);
    }

    @Override
    public void setError(@Nullable String str) {
        showError(str);
    }
}
