package multipartbody;

import httpentity.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file part of a multipart body, read from a stream when the body is written. */
public class StreamPart extends RequestEntity.Part {
    private final InputStream stream;
    private final String fileName;

    public StreamPart(InputStream stream, String fileName) {
        this.stream = stream;
        this.fileName = fileName;
    }

    @Override
    protected String contentType() {
        return "application/octet-stream";
    }

    @Override
    protected String fileName() {
        return fileName;
    }

    @Override
    protected void writeContent(ByteArrayOutputStream out) throws IOException {
        try {
            stream.transferTo(out);
        } finally {
            stream.close();
        }
    }
}
