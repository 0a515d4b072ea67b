/*
 * Room access to the change_store table, which keeps one row per user keyed by userFk. Callers
 * read that row first and then insert or update it.
 */
package talnero.features.change.data.datasource.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;

/** The change list's stored filters per user. */
@Dao
public interface ChangeDao {
    /**
     * Returns null when the user has no row yet.
     */
    @Query("SELECT * FROM change_store WHERE userFk = :userFk")
    ChangeStoreEntity getChangeStoreEntity(long userFk);

    @Insert
    long insertChangeStoreEntity(ChangeStoreEntity entity);

    @Update
    void updateChangeStoreEntity(ChangeStoreEntity entity);
}
