/*
 * Base activity that hosts a WebView for hybrid pages and leaves the choice of URL to an injected
 * presenter. onMAMCreate sets the layout, binds the toolbar, root and WebView, and then configures
 * the WebView. The presenter later calls showUrl to load a page with extra headers. The
 * WebViewClient reports each page start, page finish and load error back to the presenter.
 * onMAMDestroy unbinds the views and detaches the presenter.
 */
package com.talnero.helpdesk.ui.user.common.activity

import base.BaseActivity
import hybridpresenter.HybridWebPresenter
import hybridview.HybridWebView
import webviewutil.WebViewConfigurator

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.talnero.helpdesk.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
abstract class BaseHybridWebActivity : BaseActivity(), HybridWebView {

    @Inject
    lateinit var presenter: HybridWebPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    lateinit var unbinder: Unbinder

    /**
     * The client calls the lateinit presenter, so a callback that runs before injection would
     * throw UninitializedPropertyAccessException.
     */
    private val webViewClient: WebViewClient =
        object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String,
            ) {
                super.onPageFinished(view, url)
                presenter.onPageFinished()
            }

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?,
            ) {
                super.onPageStarted(view, url, favicon)
                presenter.onPageStarted(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // This overload also fires for failed subresources, not only the main page, so any
                // such failure reaches onPageError.
                presenter.onPageError()
            }
        }

    /**
     * Only hides the progress dialog; the activity itself stays open.
     */
    override fun closeScreen() {
        hideProgressDialog()
    }

    override fun showError() {
        showErrorMessage(null, getString(R.string.active_discussions_unsuccessful_detail), false)
    }

    override fun showUrl(
        url: String,
        headers: Map<String, String>,
    ) {
        // The headers go with this top-level request only, not with the subresources the page
        // loads later.
        webView.loadUrl(url, headers)
    }

    override fun setTitle(titleId: Int) {
        // Skips the title when no action bar is set.
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(getString(titleId))
        }
    }

    /**
     * Returns 0 because onMAMCreate calls setContentView itself.
     */
    override fun getDefaultLayoutId(): Int = 0

    override fun getRootView(): View = vgRoot

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // Order matters: the content view must exist before binding, and binding must happen
        // before setupWebView touches toolbar and webView.
        setContentView(R.layout.activity_hybrid_web)
        unbinder = ButterKnife.bind(this)
        setupWebView()
    }

    override fun onMAMDestroy() {
        // Views are unbound and the presenter detached before the base class finishes destroying.
        unbinder.unbind()
        presenter.detach()
        super.onMAMDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled, by going back; every other item is reported as unhandled.
        return if (item.itemId == android.R.id.home) {
            navigateBack()
            true
        } else {
            false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // A transparent background lets the layout behind the WebView show through while a page is
        // loading.
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The shared configuration runs first, so the settings below take precedence over it for
        // the same properties.
        WebViewConfigurator.configure(webView)
        val settings: WebSettings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setSaveFormData(false)
        settings.setSavePassword(false)
        // Replaces the whole default user agent string rather than adding to it.
        settings.setUserAgentString("Talnero_Hybrid_Web")

        // Without this client, page start, page finish and error events would never reach the
        // presenter.
        webView.setWebViewClient(webViewClient)
    }

    private fun navigateBack() {
        onBackPressed()
    }
}
