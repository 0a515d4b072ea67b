/*
 * Room access to each user's single settings row, the ordered display fields per user and module,
 * and the stored ticket filters. Settings are created once through initializeSettings, then
 * changed by reading the row, editing it and passing it to updateUserSettings, which matches rows
 * on pk.
 */
package roomdao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import roomentity.CustomDisplayFieldEntity;
import roomentity.TicketFilterEntity;
import roomentity.UserSettingsEntity;
import talnero.libraries.user.data.model.user.User;

/** Each user's settings and the fields their list items show. */
@Dao
public abstract class SettingsDao {
    @Query("SELECT * FROM user_settings WHERE userFk = :userFk")
    public abstract UserSettingsEntity getUserSettings(long userFk);

    @Insert
    public abstract long insertUserSettings(UserSettingsEntity entity);

    @Update
    public abstract void updateUserSettings(UserSettingsEntity entity);

    /** A settings row with nothing changed yet, for a user just signed in. */
    public void initializeSettings(long userFk, User.UserType userType) {
        // Only userFk and userType are set, leaving every other setting null; the unique userFk
        // index makes a second call for the same user fail on insert.
        UserSettingsEntity entity = new UserSettingsEntity();
        entity.userFk = userFk;
        entity.userType = userType;
        insertUserSettings(entity);
    }

    @Query("SELECT * FROM custom_display_field WHERE userFk = :userFk AND module = :module ORDER BY position")
    public abstract List<CustomDisplayFieldEntity> getCustomDisplayFields(long userFk, String module);

    @Query("DELETE FROM custom_display_field WHERE userFk = :userFk AND module = :module")
    public abstract void deleteCustomDisplayFields(long userFk, String module);

    @Insert
    public abstract void insertCustomDisplayFields(List<CustomDisplayFieldEntity> entities);

    /** Replaces the module's fields of the user with the given ones. */
    @Transaction
    public void saveCustomDisplayFields(List<CustomDisplayFieldEntity> entities, String module, long userFk) {
        // The delete uses the userFk and module arguments, not the entities' own fields, so the
        // entities should carry that same pair; the transaction undoes the delete if the insert
        // fails.
        deleteCustomDisplayFields(userFk, module);
        insertCustomDisplayFields(entities);
    }

    /**
     * Not limited to one user: it returns the filters of all users.
     */
    @Query("SELECT * FROM ticket_filter")
    public abstract List<TicketFilterEntity> getAllTicketFilters();

    @Update
    public abstract void updateTicketFilter(TicketFilterEntity entity);
}
