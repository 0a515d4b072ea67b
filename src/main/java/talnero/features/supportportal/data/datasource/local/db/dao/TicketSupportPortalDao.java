/*
 * Room access to the per-user settings row: a lookup by userFk that yields null when the user has
 * no row, an insert that returns the new row id, and an update matched on the entity's pk.
 */
package talnero.features.supportportal.data.datasource.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import talnero.features.supportportal.data.datasource.local.db.entity.TicketSupportPortalStoreEntity;

/** The support portal's stored ticket filters per requester. */
@Dao
public interface TicketSupportPortalDao {
    @Query("SELECT * FROM ticket_support_portal_store WHERE userFk = :userFk")
    TicketSupportPortalStoreEntity getTicketSupportPortalStoreEntity(long userFk);

    @Insert
    long insertTicketSupportPortalStoreEntity(TicketSupportPortalStoreEntity entity);

    @Update
    void updateTicketSupportPortalStoreEntity(TicketSupportPortalStoreEntity entity);
}
