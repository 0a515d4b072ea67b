/*
 * Supplies a text part of a multipart body: the value is encoded with the given charset, and that
 * charset is also named in the part's content type, so the header and the bytes agree.
 */
package multipartbody;

import httpentity.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/** A text part of a multipart body. */
public class StringPart extends RequestEntity.Part {
    private final String value;
    private final String mimeType;
    private final Charset charset;

    public StringPart(String value, String mimeType, Charset charset) {
        this.value = value;
        this.mimeType = mimeType;
        this.charset = charset;
    }

    @Override
    protected String contentType() {
        // For example, "text/plain" with UTF-8 gives "text/plain; charset=UTF-8".
        return mimeType + "; charset=" + charset.name();
    }

    @Override
    protected String fileName() {
        // A text part returns no file name, unlike a stream part.
        return null;
    }

    @Override
    protected void writeContent(ByteArrayOutputStream out) throws IOException {
        // Encodes with the same charset named in contentType.
        out.write(value.getBytes(charset));
    }
}
