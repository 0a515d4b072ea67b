/*
 * One ordered field name shown in a module's list items for a user; SettingsDao reads these rows
 * sorted by position and replaces them per user and module.
 */
package roomentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One field shown in a module's list items, at its position, for a user. */
@Entity(tableName = "custom_display_field")
public class CustomDisplayFieldEntity {
    /**
     * A null pk lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public int position;
    public String fieldName;
    public String module;
    public long userFk;

    public CustomDisplayFieldEntity(Long pk, int position, String fieldName, String module, long userFk) {
        this.pk = pk;
        this.position = position;
        this.fieldName = fieldName;
        this.module = module;
        this.userFk = userFk;
    }

    public int getPosition() {
        return position;
    }

    public String getFieldName() {
        return fieldName;
    }
}
