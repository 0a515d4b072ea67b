package notificationburst;

import androidx.room.Dao;

/** notificationdao.NotificationBurstDao under the name the notification store's factory imports. */
@Dao
public interface NotificationBurstDao extends notificationdao.NotificationBurstDao {
}
