/*
 * Form field for rich content edited in a web view, binding.editor. The model value is loaded into
 * the editor once, during construction. Reading it back is asynchronous: saveContent, or
 * observeContent, fetches the editor content, writes it to the model if it differs, then calls
 * back with the iterator it was given so the caller can continue with the next field. Focus
 * changes restyle the container and are forwarded. Tapped http and https links are opened outside
 * the web view.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import formfactory.FormFieldFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.R;

import app.ui.binding.EditableWebViewBinding;

import formmodel.FormFieldModel;
import formmodel.FormWebFieldViewModel;

import util.LinkUtils;
import util.ScreenUtils;

import helpers.ViewHelper;

import webview.WebViewConfigurator;

import java.util.Iterator;

public class FormWebFieldView extends FormFieldView implements View.OnFocusChangeListener {
    private EditableWebViewBinding binding;
    /**
     * Kept for dp conversion and for LinkUtils, called from the web view client.
     */
    private Context context;
    private FormWebFieldViewModel viewModel;

    /**
     * Receives the same raw iterator that was passed to saveContent.
     */
    public interface ContentCallback {
        void onResult(Iterator iterator);
    }

    /** Told, with the rest of the form's web fields, once this field's content is read into its model. */
    public interface OnContentObservedListener {
        void onResult(Iterator<String> webFieldNames);
    }

    @SuppressWarnings("unchecked")
    public void observeContent(OnContentObservedListener listener, Iterator<String> webFieldNames) {
        // Adapts the typed listener to the raw ContentCallback. The raw iterator is passed through
        // unchanged, hence the unchecked suppression.
        saveContent(iterator -> listener.onResult(iterator), webFieldNames);
    }

    public FormWebFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
        // Must be stored before initView, because setupWebView reads this.context.
        this.context = context;
        castViewModel();
        initView(context);
        setupFocusListener();
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {}

    private void castViewModel() {
        if (formFieldModel instanceof FormWebFieldViewModel) {
            viewModel = (FormWebFieldViewModel) formFieldModel;
        } else {
            throw new ClassCastException("To construct FormWebFieldView field, you need to pass FormWebFieldViewModel");
        }
    }

    private void initView(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = EditableWebViewBinding.inflate(inflater, this, true);

        String labelValue = FormFieldFactory.getLabel(viewModel.getLabel(), viewModel.isRequired(), getContext());
        ViewHelper.setText(binding.footer.textView, labelValue);

        hideErrorView();
        setupWebView();
        loadContent();
    }

    private void hideErrorView() {
        binding.header.textView.setVisibility(View.GONE);
    }

    private void setupFocusListener() {
        binding.editor.setOnFocusChangeListener(this);
    }

    private void setupWebView() {
        // The editor's content area is at least 20 dp tall, converted to pixels.
        int contentMinHeightInPixels = (int) ScreenUtils.dpToPx(20, context);
        binding.editor.setBackgroundColor(Color.TRANSPARENT);
        binding.editor.setContentMinHeight(contentMinHeightInPixels);
        // webViewClient is a field initializer, so it is already set when the constructor body
        // reaches this point.
        binding.editor.setWebViewClient(webViewClient);
        WebViewConfigurator.configure(binding.editor);
        WebSettings settings = binding.editor.getSettings();
        // Content and file access are turned off for pages shown in the editor.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
    }

    private void loadContent() {
        String contentValue = viewModel.getValue();
        // A null model value is loaded as an empty document.
        if (contentValue == null) contentValue = "";
        binding.editor.setContent(contentValue);
    }

    public void saveContent(ContentCallback callback, Iterator iterator) {
        // The content arrives through a callback rather than a return value, so the model is
        // updated only when that callback runs.
        binding.editor.getContent(content -> onContentReceived(callback, iterator, content));
    }

    private void onContentReceived(ContentCallback callback, Iterator iterator, String content) {
        // The model is written only when the content differs from its current value.
        if (!content.equals(viewModel.getValue())) {
            viewModel.setValue(content);
        }
        // The callback runs whether or not the value changed.
        callback.onResult(iterator);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links go to LinkUtils and are consumed by returning true. Any other
            // scheme, or a null URL, returns false so the WebView handles it itself.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                LinkUtils.openUrl(context, url);
                return true;
            }

            return false;
        }
    };

    @Override
    public void setError(@Nullable String error) {
        if (error != null) {
            ViewHelper.setText(binding.header.textView, error);
            binding.header.textView.setVisibility(View.VISIBLE);
            binding.container.setBackgroundResource(R.drawable.edittext_text_error_background);
        } else {
            ViewHelper.setText(binding.header.textView, "");
            binding.header.textView.setVisibility(View.GONE);
            binding.container.setBackgroundResource(R.drawable.edittext_text_background);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The footer label's selected state and the container background follow focus.
        binding.footer.textView.setSelected(hasFocus);
        if (hasFocus) {
            binding.container.setBackgroundResource(R.drawable.edittext_text_hover_background);
        } else {
            binding.container.setBackgroundResource(R.drawable.edittext_text_background);
        }
        // Forwarded to the base class after the styling is updated.
        notifyFocusChanged(hasFocus);
    }
}
