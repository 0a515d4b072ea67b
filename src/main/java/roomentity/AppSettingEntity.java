package roomentity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An app-wide setting (not tied to a user). */
@Entity(tableName = "app_setting")
public class AppSettingEntity {
    @PrimaryKey
    @NonNull
    public String key = "";
    public String value;
}
