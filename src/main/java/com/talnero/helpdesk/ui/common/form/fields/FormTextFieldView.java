/*
 * Shows a text form field bound to a text field model, writing user edits into the model and
 * telling listeners about them. Edits arrive through onTextChanged and are trimmed and compared
 * with the last known text. They are then stored in the model and pushed into a debounced stream
 * that reports a value change a second after typing stops. That stream exists only while the view
 * is attached to a window. Outside model updates go the other way through refreshFromModel, which
 * rewrites the input only when the value really differs.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formfactory.FormFieldFactory;

import io.reactivex.rxjava3.disposables.Disposable;

import html.HtmlUtils;

import streams.Paginator;

import app.ui.binding.SearchInputBinding;

import views.ViewHelper;

import logging.Logger;

import textutils.StringUtils;

import scheduling.Schedulers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.R;

import formmodel.FormFieldModel;
import formmodel.FormTextFieldViewModel;

import java.util.concurrent.TimeUnit;

public class FormTextFieldView extends FormFieldView implements TextWatcher, View.OnFocusChangeListener {
    private final static String TAG = "com.talnero.helpdesk.ui.common.form.fields.z";

    protected SearchInputBinding binding;
    private FormTextFieldViewModel model;
    private Paginator<Integer> textChangeSubject;
    private String currentText;
    private Disposable subscription;

    public FormTextFieldView(@NonNull Context context,
                             @NonNull FormFieldModel formFieldModel,
                             @NonNull String formModelId) {
        super(context, formFieldModel, formModelId);
        // Order matters: the model is bound before the layout because initLayout reads its label,
        // views are blanked and then filled from the model, and the text watcher is added last so
        // the initial text load is not taken as a user edit.
        bindModel();
        initLayout(context);
        initViews();
        refreshViews();
        initListeners();
    }

    private void initLayout(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        binding = SearchInputBinding.inflate(LayoutInflater.from(context), this, true);
        binding.searchInput.setContentDescription(model.getLabel());
    }

    private void initViews() {
        ViewHelper.setText(binding.footerSection.textView, "");
        ViewHelper.setText(binding.searchInput, "");
        // Only a default; applyTextOptions then sets the real state from the model's editable
        // flag.
        binding.searchInput.setEnabled(true);
        ViewHelper.setText(binding.headerSection.textView, "");
        binding.headerSection.textView.setVisibility(GONE);

    }

    private void initListeners() {
       ViewHelper.addTextWatcher(binding.searchInput, this);
       binding.searchInput.setOnFocusChangeListener(this);
    }

    private void refreshViews() {
        bindLabel();
        applyTextOptions();
        loadModelText();
    }

    private void applyTextOptions() {
        binding.searchInput.setMinLines(model.getMinLines());
        binding.searchInput.setMaxLines(model.getMaxLines());
        binding.searchInput.setInputType(model.getInputType());

        // Filters are replaced only when the model supplies some, so a null leaves the input's
        // current filters in place.
        if (model.getInputFilters() != null) {
            binding.searchInput.setFilters(model.getInputFilters());
        }
        binding.searchInput.setEnabled(model.isEditable());
    }

    /**
     * While receiving callbacks for onTextChanged and setText(...), the subscription for the updation shouldn't be
     * triggered. This method handles only the text updated from the user.
     */
    private void onTextEdited(@NonNull String editedText) {
        String text = editedText.trim();
        // A setText from loadModelText also lands here; because currentText was assigned first,
        // that text compares equal and is not treated as an edit. A value with leading or trailing
        // spaces is the exception, since the echo is trimmed and then differs.
        if (isTextChanged(text)) {
            if (!model.isHtmlInput()) {
                currentText = text;
            } else { //If we allow input type as html, make sure to remove composing spans and set it to html
                Editable searchText = binding.searchInput.getText();
                // Keyboard composing spans are stripped before conversion so in-progress input
                // markup does not reach the stored value.
                BaseInputConnection.removeComposingSpans(searchText);
                currentText = HtmlUtils.fromHtml(searchText);
            }

            model.setValue(currentText);

            // Before the view is attached there is no stream, so edits still update the model but
            // send no change notification.
            if (textChangeSubject != null) {
                // Each edit pushes one tick and the debounce passes only the last tick of a burst,
                // e.g. keys at 0, 300 and 600 ms give one notification near 1600 ms.
                textChangeSubject.request(1);
            }
        }
    }

    private boolean isTextChanged(@NonNull String text) {
        String currentTxt;
        if (!model.isHtmlInput()) {
            currentTxt = currentText;
        } else {
            // In HTML mode currentText holds the stored form, so it goes through toHtml to match
            // what the editor shows before comparing; null counts as empty.
            currentTxt = HtmlUtils.toHtml(currentText == null ? "" : currentText).toString();
        }
        return !text.equals(currentTxt);
    }

    private void showErrorText(@Nullable String errorMsg) {
        // The header line doubles as the error line; a null message empties and hides it and
        // restores the normal input background.
        if (errorMsg != null) {
            ViewHelper.setText(binding.headerSection.textView, errorMsg);
            binding.headerSection.textView.setVisibility(VISIBLE);
            binding.searchInput.setBackgroundResource(R.drawable.bg_search_edit_text_background_error);
        } else {
            ViewHelper.setText(binding.headerSection.textView, "");
            binding.headerSection.textView.setVisibility(GONE);
            binding.searchInput.setBackgroundResource(R.drawable.bg_search_edit_text_background);
        }
    }

    @Override
    protected void onModelUpdated(FormFieldModel model) {
        refreshFromModel();
    }

    private void refreshFromModel() {
        bindModel();
        bindLabel();
        applyTextOptions();
        // Null-safe comparison of the model value with the shown text: the input is rewritten only
        // when they differ, so a refresh with an unchanged value such as "abc" on both sides
        // leaves the cursor and typing alone.
        if (model.getValue() != null ? !model.getValue().equals(currentText) : currentText != null) {
            loadModelText();
            // Unlike user edits, this notification is sent at once, not debounced.
            notifyValueChanged();
        }
    }

    private void bindLabel() {
        ViewHelper.setText(binding.footerSection.textView, FormFieldFactory.createLabel(
                model.getLabel(), model.isRequired(), getContext()
        ));
    }

    private void startTextDebounce() {
        // A new stream and subscription are made on every attach; ticks are delivered on the main
        // thread and errors are only logged.
        textChangeSubject = Paginator.create();
        subscription = textChangeSubject
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(this::onDebounceTick, FormTextFieldView::logError);
    }

    private void onDebounceTick(Integer ignore) {
        notifyValueChanged();
    }

    private void loadModelText() {
        currentText = model.getValue();

        if (!model.isHtmlInput()) {
            ViewHelper.setText(binding.searchInput, currentText);
        } else {
            ViewHelper.setText(binding.searchInput, HtmlUtils.toHtml(currentText == null ? "" : currentText));
        }

        // An empty hint leaves any existing hint untouched.
        if (StringUtils.isNotEmpty(model.getHint())) {
            binding.searchInput.setHint(model.getHint());
        }
    }

    private static void logError(Throwable throwable) {
        Logger.error(TAG, throwable);
    }

    @Override
    public void setError(@Nullable String errorMsg) {
        showErrorText(errorMsg);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        onTextEdited(charSequence != null ? charSequence.toString() : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTextDebounce();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing cancels any debounced notification still waiting.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The footer label's selected state mirrors focus before focus listeners are told.
        binding.footerSection.textView.setSelected(hasFocus);
        notifyFocusChanged(hasFocus);
    }

    private void bindModel() {
        // Any other model type fails with ClassCastException; refreshFromModel calls this again so
        // a swapped model is rebound.
        if (formFieldModel instanceof FormTextFieldViewModel) {
            model = (FormTextFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormTextFieldView field, you need to pass FormTextFieldViewModel");
        }
    }

}
