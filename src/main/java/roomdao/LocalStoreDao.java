package roomdao;

import androidx.room.Dao;

/** Records of a module kept locally for a user. */
@Dao
public interface LocalStoreDao {
}
