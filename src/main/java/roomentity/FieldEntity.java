package roomentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A form field definition of a module, kept for a user as JSON. */
@Entity(tableName = "field")
public class FieldEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long userFk;
    public String module;
    public String name;
    public String json;
}
