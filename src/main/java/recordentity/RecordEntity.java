package recordentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A record of a module (ticket, change, ...) kept locally for a user, as JSON. */
@Entity(tableName = "record")
public class RecordEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long userFk;
    public String module;
    public String recordId;
    public String json;
}
