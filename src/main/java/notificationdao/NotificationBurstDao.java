package notificationdao;

import androidx.room.Dao;

/** The notifications received in a burst for a user, kept as preferences under the burst's key. */
@Dao
public interface NotificationBurstDao {
}
