/*
 * One Room row of ticket-list settings for a user: the filter list as JSON text, the chosen
 * filter, the sort choice and the owning user's key. The unique index on userFk allows only one
 * row per user, and a null pk lets Room generate the key on insert.
 */
package talnero.features.supportportal.data.datasource.local.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** The support portal's stored ticket filters and sort order (as JSON) of one requester. */
@Entity(tableName = "ticket_support_portal_store", indices = {@Index(value = "userFk", unique = true)})
public class TicketSupportPortalStoreEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public String filterList;
    public String savedFilter;
    public String sortOrder;
    public long userFk;

    public TicketSupportPortalStoreEntity(Long pk, String filterList, String savedFilter, String sortOrder, long userFk) {
        this.pk = pk;
        this.filterList = filterList;
        this.savedFilter = savedFilter;
        this.sortOrder = sortOrder;
        this.userFk = userFk;
    }
}
