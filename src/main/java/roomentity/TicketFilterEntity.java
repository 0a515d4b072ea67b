package roomentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A ticket list filter kept on the device for a user, with its conditions in serialized form. */
@Entity(tableName = "ticket_filter")
public class TicketFilterEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public String filterId;
    public String name;
    public String filterData;
    public long userFk;

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }
}
