/*
 * A read-only record of an associated ticket or change: five string values, creation time
 * included, each exposed only through its getter.
 */
package association;

/** A ticket or change associated with an asset. */
public class AssetAssociation {
    private String id;
    private String displayId;
    private String subject;
    private String status;
    private String createdAt;

    public String getId() { return id; }
    public String getDisplayId() { return displayId; }
    public String getSubject() { return subject; }
    public String getStatus() { return status; }
    public String getCreatedAt() { return createdAt; }
}
