package roomdao;

import androidx.room.Dao;

/** Cached server answers per user. */
@Dao
public interface LocalCacheDao {
}
