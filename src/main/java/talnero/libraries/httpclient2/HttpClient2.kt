/*
 * Sends one HTTP call through Ktor and turns its answer into a typed value or one of two
 * exceptions. The reified get, post, put and delete helpers capture T's full type at the call site
 * and pass it to request. request builds the call, checks the status and reads the body with the
 * Gson converter installed by the default constructor argument. IsoDateTimeAdapter is registered
 * there, so every ZonedDateTime field on either side of a call goes through it.
 */
package talnero.libraries.httpclient2

import com.google.gson.FieldNamingPolicy
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.gson.gson
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CancellationException
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The v2 HTTP client over Ktor (OkHttp engine). JSON bodies go both ways through Gson with
 * snake_case names and ISO-8601 date-times. An answer outside 2xx throws [HttpClient2Exception.ServerException] (its
 * response stays readable for the error parsers); a failure to connect or read throws
 * [HttpClient2Exception.TransportException].
 */
class HttpClient2(
    val ktor: HttpClient = HttpClient(OkHttp) {
        /**
         * ContentNegotiation is what lets setBody take a plain object and body(resultType) return
         * one; without it, only raw bodies such as strings could be sent or read.
         */
        install(ContentNegotiation) {
            gson {
                // Gson maps Kotlin field names to JSON keys by this policy. For example, a field
                // requestedItems is read from and written as requested_items, so response classes
                // can use camelCase names.
                setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                // nullSafe writes a JSON null for a null value and returns null on reading one, so
                // the adapter's own read and write never see null.
                registerTypeAdapter(ZonedDateTime::class.java, IsoDateTimeAdapter().nullSafe())
            }
        }
    }
) {

    @Throws(HttpClient2Exception.ServerException::class, HttpClient2Exception.TransportException::class)
    suspend fun <T> request(
        method: HttpMethod,
        url: String,
        headers: Map<String, String>,
        body: Any?,
        resultType: TypeInfo
    ): T {
        // Any failure to send or receive the call becomes TransportException, while the status is
        // judged separately below.
        val response: HttpResponse = try {
            ktor.request(url) {
                this.method = method
                headers.forEach { (name, value) -> header(name, value) }
                // Content type and body are set only for a non-null body, and the get and delete
                // helpers pass null, so those two calls send no body.
                if (body != null) {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this earlier catch a cancelled
            // coroutine would be wrapped as TransportException instead of cancelling.
            throw e
        } catch (e: Exception) {
            throw HttpClient2Exception.TransportException(e)
        }
        // isSuccess accepts 200 to 299. A 404 answer to a GET therefore throws a ServerException
        // whose message reads "GET <url> answered 404: <body text>".
        if (!response.status.isSuccess()) {
            // If reading the error body fails, the message uses empty text, so that failure does
            // not replace the ServerException.
            val text = try { response.bodyAsText() } catch (e: Exception) { "" }
            throw HttpClient2Exception.ServerException(response, "${method.value} $url answered ${response.status.value}: $text")
        }
        return try {
            // The cast is unchecked at runtime, so a type mismatch shows up only where the caller
            // uses the value. A JSON or date parse error thrown while reading becomes
            // TransportException.
            @Suppress("UNCHECKED_CAST")
            response.body<Any?>(resultType) as T
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw HttpClient2Exception.TransportException(e)
        }
    }

    // Because T is reified, typeInfo keeps generic arguments such as List<TimeEntry>, so Gson
    // builds the right element type.
    suspend inline fun <reified T> get(url: String, headers: Map<String, String> = emptyMap()): T =
        request(HttpMethod.Get, url, headers, null, typeInfo<T>())

    // post and put require a non-null body, so those calls always carry a JSON content type.
    suspend inline fun <reified T> post(url: String, body: Any, headers: Map<String, String> = emptyMap()): T =
        request(HttpMethod.Post, url, headers, body, typeInfo<T>())

    suspend inline fun <reified T> put(url: String, body: Any, headers: Map<String, String> = emptyMap()): T =
        request(HttpMethod.Put, url, headers, body, typeInfo<T>())

    suspend inline fun <reified T> delete(url: String, headers: Map<String, String> = emptyMap()): T =
        request(HttpMethod.Delete, url, headers, null, typeInfo<T>())
}

/**
 * Writes with an offset only (no zone id in brackets), while ZonedDateTime.parse also accepts a
 * zone id on reading.
 */
private class IsoDateTimeAdapter : TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter, value: ZonedDateTime) {
        out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
    }

    /**
     * An unparseable string throws DateTimeParseException, which request reports as
     * TransportException.
     */
    override fun read(reader: JsonReader): ZonedDateTime = ZonedDateTime.parse(reader.nextString())
}
