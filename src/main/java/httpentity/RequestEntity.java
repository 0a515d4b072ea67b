package httpentity;

import multipart.MultipartMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data request body built part by part, as the legacy HTTP client sends it.
 * Parts are written in the order they were added; the boundary is the given one or a random one.
 */
public class RequestEntity {

    /** One part of the body: its own headers and its content. */
    public abstract static class Part {
        protected abstract String contentType();

        protected abstract String fileName();

        protected abstract void writeContent(ByteArrayOutputStream out) throws IOException;
    }

    /** The value of the body's Content-Type header. */
    public static final class ContentType {
        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String boundary;
    private final Charset charset;
    private final List<String> names = new ArrayList<>();
    private final List<Part> parts = new ArrayList<>();

    public RequestEntity(MultipartMode mode, String boundary, Charset charset) {
        this.boundary = boundary != null ? boundary : "----" + UUID.randomUUID().toString().replace("-", "");
        this.charset = charset != null ? charset : StandardCharsets.UTF_8;
    }

    public void addPart(String name, Part part) {
        names.add(name);
        parts.add(part);
    }

    public ContentType getContentType() {
        return new ContentType("multipart/form-data; boundary=" + boundary);
    }

    /** The whole body; reads (and closes) the streams of stream parts. */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.size(); i++) {
            Part part = parts.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (part.fileName() != null) {
                head.append("; filename=\"").append(part.fileName()).append('"');
            }
            head.append("\r\nContent-Type: ").append(part.contentType()).append("\r\n\r\n");
            out.write(head.toString().getBytes(charset));
            part.writeContent(out);
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        return out.toByteArray();
    }
}
