package cacheentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A cached server answer for a user, under its key, with when it was stored. */
@Entity(tableName = "cache")
public class CacheEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long userFk;
    public String key;
    public String value;
    public long storedAt;
}
