/*
 * Shows the summary row of a ticket conversation list. The row has a requester and creation-time
 * line, the plain summary text with a "view more" control, an optional translation banner and a
 * more-actions button. bind casts the item to RequesterInfo.SummaryData, keeps it in summaryData
 * and resets every toggled view before showing the new content. The click handlers read that
 * stored item later. Tapping "view more" swaps the plain text for a WebView that renders the HTML
 * description, and link taps in it are handed to an external opener.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter

import language.PirateLanguage
import uihelpers.FormFieldView
import uihelpers.ScreenUtils
import listitems.RequesterInfo
import htmlstyle.HtmlThemeBuilder
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import translation.ApprovalGroupKey
import translation.ApprovalGroupKeyFormatter
import translation.FreddyTranslation
import translation.SearchQueryEvent
import talnero.libraries.common.ui.view.customview.FreddyTranslateView
import events.MoreActionsEvent
import viewtools.ViewHelper
import webviewsetup.WebViewConfigurator
import org.greenrobot.eventbus.EventBus

@StabilityInferred(parameters = 0)
class TicketSummaryViewHolder(
    itemView: View,
    private val context: Context,
    private val fsPirateLanguage: PirateLanguage,
    private val eventBus: EventBus,
    private val listener: TicketConversationAdapter.Listener?,
) : RecyclerView.ViewHolder(itemView) {
    @BindView(2131364133)
    lateinit var cvFreddyTranslateView: FreddyTranslateView

    @BindView(2131361912)
    lateinit var moreActions: ImageView

    @BindView(2131364115)
    lateinit var summaryTv: TextView

    @BindView(2131364207)
    lateinit var ticketSummaryCreatedBy: TextView

    @BindView(2131364209)
    lateinit var ticketSummaryTitle: TextView

    @BindView(2131364225)
    lateinit var vgSummaryContainer: View

    @BindView(2131364226)
    lateinit var viewMoreTV: TextView

    @BindView(2131364231)
    lateinit var wvSummaryWebView: WebView

    /**
     * The last item passed to bind. It stays null until the first bind, so a more-actions tap
     * before that does nothing.
     */
    private var summaryData: RequesterInfo.SummaryData? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        // Must run first, because every later line here uses the views it binds.
        ButterKnife.bind(this, itemView)
        ViewHelper.setText(this.ticketSummaryTitle, fsPirateLanguage.translate(context.getString(2131887585)))
        // The web view is transparent, so the row background shows through the description page.
        wvSummaryWebView.setBackgroundColor(Color.TRANSPARENT)
        WebViewConfigurator.configure(wvSummaryWebView)
        val settings = wvSummaryWebView.getSettings()
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by
        // setDisplayZoomControls(false) below.
        settings.setBuiltInZoomControls(true)
        // Wide viewport together with overview mode lays the page out at its full width, then
        // zooms out so it fits the view.
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setDisplayZoomControls(false)
        settings.setJavaScriptEnabled(true)
        settings.setAllowContentAccess(false)
        settings.setAllowFileAccess(false)
    }

    fun bind(e: RequesterInfo?) {
        // The cast throws if e is null or any other RequesterInfo subtype, so only summary rows
        // may be routed to this holder.
        val summaryData = e as RequesterInfo.SummaryData
        this.summaryData = summaryData
        // Holders are recycled, so an expanded web view or translation banner from a previous row
        // would otherwise stay visible here.
        resetViews()
        // Formats a string resource with two arguments in this order: requester name, then
        // creation time.
        ViewHelper.setText(
            ticketSummaryCreatedBy,
            ApprovalGroupKeyFormatter.format(
                ApprovalGroupKey.Resource(
                    2131887586,
                    listOf(
                        summaryData.requesterName(),
                        summaryData.createdAt(),
                    ),
                ),
                context,
            ),
        )
        bindSummary(summaryData)
    }

    private fun bindSummary(summaryData: RequesterInfo.SummaryData) {
        showSummary(summaryData.summary())
        showTranslateView(summaryData.translation())
    }

    private fun showSummary(summary: String?) {
        // The summary text and the view-more control are both shown whatever the summary is,
        // including null.
        summaryTv.setVisibility(View.VISIBLE)
        ViewHelper.setText(summaryTv, summary)
        viewMoreTV.setVisibility(View.VISIBLE)
    }

    @OnClick
    fun onShowMoreDescription() {
        // After this tap the view-more control stays hidden until the next bind resets the row, so
        // the description loads at most once per bind.
        viewMoreTV.setVisibility(View.GONE)
        summaryTv.setVisibility(View.GONE)
        vgSummaryContainer.setVisibility(View.VISIBLE)
        loadDescription(summaryData?.description())
    }

    private fun loadDescription(htmlDescription: String?) {
        // With a null description the container is still shown, but it keeps the blank page that
        // resetViews loaded.
        if (htmlDescription != null) {
            // The client is set before loading so that link taps in this page go through it.
            wvSummaryWebView.setWebViewClient(webViewClient)
            // The page is built from a string resource, the shared CSS asset, an empty string, a
            // theme derived from the description, and the description itself.
            val data = ScreenUtils.buildHtml(
                context.getString(2131886167),
                ScreenUtils.readAsset(context, "html/CommonCss.css"),
                "",
                HtmlThemeBuilder.build(htmlDescription),
                htmlDescription,
            )
            // Null base URL and null history URL: the page has no origin of its own.
            wvSummaryWebView.loadDataWithBaseURL(
                null,
                data,
                "text/html",
                "utf-8",
                null,
            )
        }
    }

    // Web links are opened outside the summary WebView.
    private val webViewClient: WebViewClient =
        object : WebViewClient() {
            public override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ): Boolean {
                // For a null URL or any scheme other than http/https, returning false lets the
                // WebView handle the navigation itself.
                if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    return false
                }
                FormFieldView.openUrl(context, url)
                // Returning true stops the WebView from also navigating to the URL that was opened
                // externally.
                return true
            }
        }

    @OnClick
    fun onFreddieTranslateViewClicked() {
        if (listener != null) {
            listener.onTranslateClicked()
        }
    }

    @OnClick
    fun onMoreActions() {
        val summaryData = summaryData
        // A negative adapter position means the holder is not tied to a list position at the
        // moment, so the tap is ignored.
        if (summaryData == null || getAdapterPosition() < 0) return
        eventBus.post(MoreActionsEvent(summaryData))
    }

    private fun resetViews() {
        // An empty page clears the previous row's description from the recycled web view.
        wvSummaryWebView.loadData("", "text/html", "utf-8")
        vgSummaryContainer.setVisibility(View.GONE)
        viewMoreTV.setVisibility(View.GONE)
        summaryTv.setVisibility(View.GONE)
        cvFreddyTranslateView.setVisibility(View.GONE)
    }

    private fun showTranslateView(freddyTranslateData: FreddyTranslation?) {
        val status = freddyTranslateData?.status()
        // Only the Translated and Translatable statuses show the banner. A null translation or any
        // other status hides it, and bindTranslation is called only when the banner is shown.
        val shouldShowTranslateView =
            status != null && (status is SearchQueryEvent.Translated || status is SearchQueryEvent.Translatable)
        if (shouldShowTranslateView) {
            cvFreddyTranslateView.setVisibility(View.VISIBLE)
            cvFreddyTranslateView.bindTranslation(freddyTranslateData)
        } else {
            cvFreddyTranslateView.setVisibility(View.GONE)
        }
    }
}
