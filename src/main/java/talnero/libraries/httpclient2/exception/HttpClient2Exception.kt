package talnero.libraries.httpclient2.exception

import io.ktor.client.statement.HttpResponse

/**
 * What a call through [talnero.libraries.httpclient2.HttpClient2] fails with: the server answered
 * outside 2xx ([ServerException], whose response can still be read), or no answer came
 * ([TransportException]: no connection, TLS failure, timeout, unreadable body).
 */
sealed class HttpClient2Exception(message: String?, cause: Throwable?) : Exception(message, cause) {

    class ServerException(val response: HttpResponse, message: String) : HttpClient2Exception(message, null) {
        fun toHttpClientResponse(): HttpResponse = response
    }

    class TransportException(cause: Throwable) : HttpClient2Exception(cause.message, cause)
}
