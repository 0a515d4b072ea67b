/*
 * Room access to the user and domain tables. The abstract methods are generated from their
 * queries, and the concrete @Transaction methods chain several of them so that a multi-step write
 * commits as one. The current column marks the signed-in user, and makeCurrent keeps it set on one
 * row only.
 */
package talnero.libraries.user.data.datasource.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;

/** The signed-in users and their domains. */
@Dao
public abstract class UserDao {
    /**
     * Room returns null when no row is current. If several rows were marked current, LIMIT 1 picks
     * one of them.
     */
    @Query("SELECT * FROM user WHERE current = 1 LIMIT 1")
    public abstract UserEntity getCurrentUser();

    @Query("SELECT * FROM user WHERE pk = :pk")
    public abstract UserEntity getUser(long pk);

    @Query("SELECT * FROM user")
    public abstract List<UserEntity> getAllUsers();

    @Query("SELECT COUNT(*) FROM user")
    public abstract int getUsersCount();

    @Insert
    public abstract long insertUser(UserEntity user);

    @Update
    public abstract void updateUser(UserEntity user);

    @Query("DELETE FROM user WHERE pk = :pk")
    public abstract void deleteUser(long pk);

    /**
     * SQLite evaluates (pk = :pk) as 1 or 0 for each row, so one statement sets the chosen user
     * and clears all others. An unknown pk clears every row.
     */
    @Query("UPDATE user SET current = (pk = :pk)")
    public abstract void makeCurrent(long pk);

    /** Inserts the user as the only current one; returns its key. */
    @Transaction
    public long insertCurrentUser(UserEntity user) {
        // The flag is set before inserting so that the new row is stored as current, and
        // makeCurrent then clears it on every other row.
        user.current = true;
        long pk = insertUser(user);
        makeCurrent(pk);
        return pk;
    }

    @Query("SELECT * FROM domain WHERE pk = :pk")
    public abstract DomainEntity getDomain(long pk);

    @Query("SELECT * FROM domain WHERE domain = :domain")
    public abstract DomainEntity getDomainByName(String domain);

    /**
     * IGNORE makes a clash on the unique domain index return -1 instead of throwing.
     * insertOrUpdateDomain looks the domain up first to avoid that case.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertDomain(DomainEntity domain);

    @Update
    public abstract void updateDomain(DomainEntity domain);

    /** Stores the domain, replacing the row of the same full domain; returns its key. */
    @Transaction
    public long insertOrUpdateDomain(DomainEntity domain) {
        DomainEntity existing = getDomainByName(domain.domain);
        if (existing == null) {
            return insertDomain(domain);
        }
        // The existing key is copied onto the caller's entity so that @Update, which matches by
        // primary key, overwrites that row. The passed object is changed by this call.
        domain.pk = existing.pk;
        updateDomain(domain);
        return existing.pk;
    }
}
