/*
 * Reads each picked file from the content resolver into memory and posts it as a multipart form to
 * the user's helpdesk domain with the common API headers. Uploads run one after another through
 * map, so a failing file throws, the files after it are not sent, and those already sent stay
 * stored. Network errors are wrapped as TransportException and non-2xx answers as ServerException.
 */
package talnero.libraries.common.business.domain.usecase

import android.content.Context
import attachment.AttachmentParams
import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import talnero.libraries.common.business.data.model.Attachment
import talnero.libraries.common.business.data.model.UserDeviceAttachment2
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.UserRepository
import java.io.FileNotFoundException

/**
 * Uploads device files one by one (POST /api/_/attachments, multipart) and returns the stored
 * attachments in the same order. The first failure stops the upload.
 */
class UploadMultipleAttachmentUseCase(
    dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository,
) : UseCase<AttachmentParams, List<Attachment>>(dispatcher) {

    private class AttachmentResponse(val attachment: Attachment)

    /**
     * Wraps the device files in AttachmentParams and calls the use case's own invoke with them.
     */
    suspend operator fun invoke(attachments: List<UserDeviceAttachment2>) = invoke(AttachmentParams(attachments))

    override suspend fun execute(parameters: AttachmentParams): List<Attachment> {
        /**
         * An empty list returns before the current user is looked up, so it succeeds even when no
         * user is signed in.
         */
        if (parameters.attachments.isEmpty()) return emptyList()
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        return parameters.attachments.map { upload(user, it) }
    }

    private suspend fun upload(user: User, file: UserDeviceAttachment2): Attachment {
        val bytes = context.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
            ?: throw FileNotFoundException(file.uri.toString())
        val url = "https://" + user.domain + "/api/_/attachments"
        val response = try {
            httpClient.ktor.submitFormWithBinaryData(url, formData {
                append("content", bytes, Headers.build {
                    // Double quotes are stripped from the name so it cannot end the quoted
                    // filename early, e.g. a"b.pdf is sent as ab.pdf.
                    append(HttpHeaders.ContentDisposition, "filename=\"" + file.name.replace("\"", "") + "\"")
                })
            }) {
                DataUtil.getCommonApiHeaders(user.domain, user.authToken).forEach { (name, value) -> header(name, value) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw HttpClient2Exception.TransportException(e)
        }
        if (!response.status.isSuccess()) {
            throw HttpClient2Exception.ServerException(response, "POST $url answered ${response.status.value}")
        }
        // A success body is read as an object holding an attachment member.
        return response.body<AttachmentResponse>().attachment
    }
}
