/*
 * Turns the older interactor's filter list into v2 ChangeFilter id and name pairs, running on the
 * IO dispatcher.
 */
package talnero.features.change.domain.usecase

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor
import com.talnero.helpdesk.domain.common.model.Filter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.Dispatchers
import talnero.features.change.data.model.ChangeFilter
import talnero.libraries.core.domain.usecase.UseCase

/** The change list views the server offers, as the v2 filter model. */
class GetChangeFilterUseCase(private val changeInteractor: ChangeInteractor) : UseCase<Unit, List<ChangeFilter>>(Dispatchers.IO) {
    /**
     * Blocks the IO thread until the Single emits. Each element must be a Filter, or the cast
     * throws.
     */
    override suspend fun execute(parameters: Unit): List<ChangeFilter> =
        (Single.wrap(changeInteractor.allFilters as SingleSource<*>).blockingGet() as List<*>).map { ChangeFilter((it as Filter).id, it.name) }
}
