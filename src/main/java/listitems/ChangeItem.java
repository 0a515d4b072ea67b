package listitems;

/** A row of a ticket or change list: changemodel.ChangeItem under the name these screens import. */
public class ChangeItem extends changemodel.ChangeItem {
    public ChangeItem(String id, String displayId, String subject, String status, String agentName, String plannedStartDate) {
        super(id, displayId, subject, status, agentName, plannedStartDate);
    }
}
