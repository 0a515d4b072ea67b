/*
 * Loads one item's time entries a page at a time and turns each into a row with edit, delete and
 * timer options. The fields page, loading, allLoaded and entryCount carry the paging state between
 * loadTimeEntries, loadMore and the replies of loadPage. After a save or delete, reload empties
 * the view and starts again from page one. The timer call runs here and replaces just its row.
 */
package timeentrypresenter

import Bl.w_2
import android.content.Context
import base.AppSchedulers
import base.BasePresenter
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import commonmodel.AssetFilter
import kotlinx.coroutines.runBlocking
import screenmodels.Module
import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.timeentry.data.model.TimeEntry
import talnero.libraries.timeentry.data.repository.TimeEntryRepository
import timeentrymodel.TimeEntryItem
import timeentryview.TimeLogsView

/**
 * The time logs of one ticket or change: pages of entries with the total time, and the agent's
 * options on an entry (edit, delete, start or stop its timer). After an entry is added, edited or
 * deleted the list and its total load again from the first page.
 */
class TimeLogsPresenter(
    userInteractor: UserInteractor,
    private val context: Context,
    private val repository: TimeEntryRepository,
    private val module: Module,
    private val moduleId: String
) : BasePresenter<TimeLogsView>(userInteractor) {

    private val moduleType = ModuleType.valueOf(module.name)
    /**
     * Page numbers count from 1, and entryCount sums the entries received since the last reset.
     */
    private var page = 1
    private var loading = false
    private var allLoaded = false
    private var entryCount = 0

    fun loadTimeEntries() {
        // Starting over clears the paging state, so a list that had ended can load further pages
        // again.
        page = 1
        allLoaded = false
        entryCount = 0
        loadPage()
    }

    fun loadMore() {
        // No second request goes out while one runs, and none once the server has said there is no
        // more.
        if (!loading && !allLoaded) {
            page++
            loadPage()
        }
    }

    private fun loadPage() {
        // The page is captured so the reply is handled for the page it asked for, even if page
        // changes meanwhile.
        val requested = page
        loading = true
        if (requested > 1) {
            view?.showLoadingState(requested)
        }
        disposables.add(call { repository.getTimeEntries(moduleType, moduleId.toLong(), requested) }
            .subscribe({ result ->
                loading = false
                // With the view gone, the reply stops here and leaves entryCount and allLoaded as
                // they were.
                val view = view ?: return@subscribe
                if (requested == 1) {
                    view.showAddTimeButton()
                }
                entryCount += result.timeEntries.size
                // The list is empty only when nothing has come in so far. An empty page 3 after 20
                // entries still goes to showTimeLogs, with no rows.
                if (entryCount == 0) {
                    view.showEmptyState(requested)
                } else {
                    result.totalTimeSpent?.let { view.showTotalTime(it) }
                    view.showTimeLogs(result.timeEntries.map { toItem(it) })
                }
                allLoaded = !result.hasMore
                if (allLoaded) {
                    view.onAllResultsLoaded()
                }
            }, {
                loading = false
                // A failed later page rolls the counter back so the next loadMore asks for it
                // again. For example, if page 3 fails, page goes back to 2 and loadMore requests
                // 3.
                if (requested > 1 && page == requested) page--
                view?.onLoadFailed()
            }))
    }

    fun onAddTimeClicked() {
        view?.openAddTimeEntryScreen()
    }

    fun onTimeEntryMoreOptionClicked(position: Int, item: TimeEntryItem) {
        view?.onOptionChooserRequested(position, item)
    }

    fun onOptionChosen(position: Int, item: TimeEntryItem, option: AssetFilter?) {
        // A null option or an unknown id does nothing.
        when (option?.id) {
            TimeEntryItem.OPTION_EDIT -> view?.openAddTimeEntry(module, moduleId, item.id)
            TimeEntryItem.OPTION_DELETE -> view?.onMoreOptionsClicked(position, item)
            // The reply entry replaces the row, and toItem flips its timer label between start and
            // stop.
            TimeEntryItem.OPTION_TIMER -> disposables.add(
                call { repository.startOrStopTimer(moduleType, moduleId.toLong(), item.timeEntry.id) }
                    .subscribe({ view?.updateItem(position, toItem(it)) }, { view?.showGenericError() })
            )
        }
    }

    /** The agent confirmed deleting the entry. */
    fun onMoreOptionConfirmed(position: Int, item: TimeEntryItem) {
        disposables.add(call { repository.deleteTimer(moduleType, moduleId.toLong(), item.timeEntry.id) }
            .subscribe({
                view?.removeItem(position)
                view?.showMessage(context.getString(R.string.time_entry_deleted))
                // Reloading from page one refreshes the rows and the total time.
                reload()
            }, { view?.showGenericError() }))
    }

    fun onAddEditResult(isSuccessful: Boolean, isAdd: Boolean) {
        if (isSuccessful) {
            view?.showMessage(context.getString(if (isAdd) R.string.time_entry_added else R.string.time_entry_updated))
            reload()
        }
    }

    fun onHomeClicked() {
        // True when any entry was loaded since the last reset, so an emptied list that reloads
        // gives false.
        view?.finishWithResult(entryCount > 0)
    }

    private fun reload() {
        // Each page hands the view only its own rows, so the shown list is reset before page one
        // loads again.
        view?.resetTimeLogs()
        loadTimeEntries()
    }

    private fun toItem(entry: TimeEntry): TimeEntryItem {
        val timer = if (entry.timerRunning) R.string.time_entry_stop_timer else R.string.time_entry_start_timer
        return TimeEntryItem(entry, listOf(
            AssetFilter(context.getString(R.string.time_entry_edit), TimeEntryItem.OPTION_EDIT),
            AssetFilter(context.getString(R.string.time_entry_delete), TimeEntryItem.OPTION_DELETE),
            AssetFilter(context.getString(timer), TimeEntryItem.OPTION_TIMER)
        ))
    }

    /** Runs a repository call off the main thread; its result arrives on the main thread. */
    private fun <T : Any> call(block: suspend () -> T): io.reactivex.rxjava3.core.Single<T> =
        w_2.m { runBlocking { block() } }.single().compose(AppSchedulers.singleSchedulers())
}
