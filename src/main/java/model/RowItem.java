package model;

/** A ticket row of the list (listmodel.RowItem) under the name the list views import. */
public class RowItem extends listmodel.RowItem {
    public RowItem(String displayId, String subject, String status, String priority, String groupId,
                   String workspaceId, String responderName) {
        super(displayId, subject, status, priority, groupId, workspaceId, responderName);
    }
}
