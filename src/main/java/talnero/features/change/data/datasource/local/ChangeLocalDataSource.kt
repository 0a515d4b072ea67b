package talnero.features.change.data.datasource.local

import talnero.features.change.data.datasource.local.db.dao.ChangeDao
import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity

/** The change list views and the chosen one of each user, as JSON on the user's change store row. */
class ChangeLocalDataSource(private val changeDao: ChangeDao) {

    fun getFilterList(userPk: Long): String? = changeDao.getChangeStoreEntity(userPk)?.filterList

    fun getSelectedFilter(userPk: Long): String? = changeDao.getChangeStoreEntity(userPk)?.savedFilter

    fun saveFilterList(userPk: Long, json: String) = update(userPk) { it.filterList = json }

    fun saveSelectedFilter(userPk: Long, json: String) = update(userPk) { it.savedFilter = json }

    /** Updates the user's row, making it first when the user has none yet. */
    private fun update(userPk: Long, change: (ChangeStoreEntity) -> Unit) {
        val entity = changeDao.getChangeStoreEntity(userPk)
        if (entity == null) {
            changeDao.insertChangeStoreEntity(ChangeStoreEntity(null, null, null, userPk).also(change))
        } else {
            changeDao.updateChangeStoreEntity(entity.also(change))
        }
    }
}
