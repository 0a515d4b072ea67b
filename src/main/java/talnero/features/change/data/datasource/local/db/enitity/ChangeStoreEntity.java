/*
 * A Room row of the change_store table that holds one user's change list filters as JSON strings.
 * The unique index on userFk allows at most one row per user, so a second insert for the same user
 * fails under Room's default conflict rule.
 */
package talnero.features.change.data.datasource.local.db.enitity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** The change list's stored filters (as JSON) of one user. */
@Entity(tableName = "change_store", indices = {@Index(value = "userFk", unique = true)})
public class ChangeStoreEntity {
    // Null on a new row so that SQLite assigns the key; the insert call returns the new key.
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public String filterList;
    public String savedFilter;
    public long userFk;

    public ChangeStoreEntity(Long pk, String filterList, String savedFilter, long userFk) {
        this.pk = pk;
        this.filterList = filterList;
        this.savedFilter = savedFilter;
        this.userFk = userFk;
    }

    public String getFilterList() {
        return filterList;
    }

    public void setFilterList(String filterList) {
        this.filterList = filterList;
    }

    public String getSavedFilter() {
        return savedFilter;
    }

    public void setSavedFilter(String savedFilter) {
        this.savedFilter = savedFilter;
    }
}
