package talnero.libraries.user.data.model.account;

/** The account's limit on the size of one upload, in bytes. */
public class AttachmentConfiguration {
    private long maxAttachmentSize;

    public AttachmentConfiguration(long maxAttachmentSize) {
        this.maxAttachmentSize = maxAttachmentSize;
    }

    public long getMaxAttachmentSize() {
        return maxAttachmentSize;
    }
}
