/*
 * Shows a read-only form field whose model value is rendered as themed HTML inside a WebView. The
 * constructor binds the model, inflates and configures the WebView, loads an empty page and then
 * the real content. A model update binds the model again and reloads the page. Tapped http or
 * https links open in an outside activity instead of the WebView.
 */
package com.talnero.helpdesk.ui.common.form.fields

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.ui.binding.HtmlContentFieldBinding
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import formmodel.FormContentFieldViewModel
import formmodel.FormFieldModel
import kotlin.properties.Delegates
import screen.ScreenUtils
import webview.WebViewConfigurator
import theme.HtmlThemeBuilder

class HtmlContentFormField(
    context: Context,
    model: FormFieldModel,
    keyRepresentation: String?
) : FormFieldView(context, model, keyRepresentation) {

    /**
     * Set only by bindModel; the notNull delegate throws IllegalStateException if it is read
     * before that assignment.
     */
    private var contentModel: FormContentFieldViewModel by Delegates.notNull()
    private var binding: HtmlContentFieldBinding by Delegates.notNull()

    override fun setError(error: String?) {
        // Read-only field; errors are ignored
    }

    /**
     * The order matters: binding is assigned in setupWebView, so clearContent and loadContent must
     * run after it or reading binding would throw.
     */
    init {
        bindModel()
        setupWebView(context)
        clearContent()
        loadInitialContent()
    }

    private fun bindModel() {
        // Construction fails with ClassCastException when the model is not a
        // FormContentFieldViewModel; refreshContent repeats this check on every update.
        if (formFieldModel !is FormContentFieldViewModel) {
            throw ClassCastException("To construct FormContentFieldView field, you need to pass FormContentFieldViewModel")
        }
        contentModel = formFieldModel as FormContentFieldViewModel
    }

    private fun setupWebView(context: Context) {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        binding = HtmlContentFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.webView.apply {
            contentDescription = formFieldModel.label
            WebViewConfigurator.configure(this)
            // Colour 0 is fully transparent, so the field's own background shows behind the HTML.
            setBackgroundColor(0)
            webViewClient = ExternalLinkWebViewClient()
        }
    }

    private fun clearContent() {

        // Loads an empty HTML document with no base URL and no history URL before the themed
        // content is built.
        binding.webView.loadDataWithBaseURL(
            null,
            "",
            "text/html",
            "utf-8",
            null
        )
    }

    private fun loadInitialContent() {
        loadContent()
    }

    private fun loadContent() {
        // Builds the page by passing the header string, the CommonCss.css asset, an empty string,
        // the current app theme's markup and the field value to ScreenUtils.buildHtml.
        binding.webView.loadDataWithBaseURL(
            null,
            ScreenUtils.buildHtml(
                context.getString(R.string.ide_page_start_header),
                ScreenUtils.readAsset(context, "html/CommonCss.css"),
                "",
                HtmlThemeBuilder.build(TalneRoApp.from(context).appTheme),
                formFieldModel.value
            ),
            "text/html",
            "utf-8",
            null
        )
    }

    private fun refreshContent() {
        bindModel()
        loadContent()
    }

    /**
     * The passed model is ignored; content is reloaded from formFieldModel.
     */
    override fun onModelUpdated(model: FormFieldModel) {
        refreshContent()
    }

    class ExternalLinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The test uses contains, so any URL holding either prefix anywhere is handed to
            // ACTION_VIEW and true stops the WebView from loading it. Any other URL returns false
            // and loads in the WebView itself.
            if (url.contains("http://") || url.contains("https://")) {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }
    }
}
