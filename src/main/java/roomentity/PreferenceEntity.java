package roomentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A preference of a user, under its key. */
@Entity(tableName = "preference")
public class PreferenceEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long userFk;
    public String key;
    public String value;
}
