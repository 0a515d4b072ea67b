package notificationdao;

import androidx.room.Dao;

/** Values looked up locally per user, under their key. */
@Dao
public interface LocalLookupDao {
}
