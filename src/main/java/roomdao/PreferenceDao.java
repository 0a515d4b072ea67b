/*
 * Reads, deletes and writes a user's preference rows by key; setValue runs its delete and insert
 * in one transaction, so the key ends up with exactly one row.
 */
package roomdao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import roomentity.PreferenceEntity;

/** A user's preferences, one value under each key. */
@Dao
public abstract class PreferenceDao {
    /**
     * Null when no row matches; LIMIT 1 picks one row if several exist, since only the generated
     * pk is unique.
     */
    @Query("SELECT value FROM preference WHERE userFk = :userFk AND `key` = :key LIMIT 1")
    public abstract String getValue(long userFk, String key);

    @Query("DELETE FROM preference WHERE userFk = :userFk AND `key` = :key")
    public abstract void deleteValue(long userFk, String key);

    @Insert
    public abstract void insert(PreferenceEntity entity);

    /** Replaces the value under the key. */
    @Transaction
    public void setValue(long userFk, String key, String value) {
        deleteValue(userFk, key);
        PreferenceEntity entity = new PreferenceEntity();
        entity.userFk = userFk;
        entity.key = key;
        entity.value = value;
        insert(entity);
    }
}
