package multipartrequest;

import multipart.MultipartMode;

import java.nio.charset.Charset;

/** The multipart request body under the name the change code imports. */
public class RequestEntity extends httpentity.RequestEntity {
    public RequestEntity(MultipartMode mode, String boundary, Charset charset) {
        super(mode, boundary, charset);
    }
}
