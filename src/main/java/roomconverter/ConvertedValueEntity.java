package roomconverter;

import androidx.room.Entity;

/** A value kept under a key after conversion, per user. */
@Entity(tableName = "converted_value", primaryKeys = {"userFk", "key"})
public class ConvertedValueEntity {
    public long userFk;
    @androidx.annotation.NonNull
    public String key = "";
    public String value;
}
