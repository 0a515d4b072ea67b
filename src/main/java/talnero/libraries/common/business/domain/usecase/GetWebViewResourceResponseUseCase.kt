package talnero.libraries.common.business.domain.usecase

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * What a web view of the ticket page gets for a resource it asks for. Only http(s) resources are
 * loaded, by the web view itself; any other scheme (file, content, javascript) gets an empty
 * answer, so ticket content cannot reach the device's files.
 */
class GetWebViewResourceResponseUseCase {
    fun getResponse(request: WebResourceRequest): WebResourceResponse? {
        val scheme = request.url?.scheme?.lowercase()
        return if (scheme == "http" || scheme == "https") null else WebResourceResponse("text/plain", "utf-8", null)
    }
}
