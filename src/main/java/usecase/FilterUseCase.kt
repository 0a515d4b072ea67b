package usecase

import filtering.AssetFilter
import kotlinx.coroutines.Dispatchers
import talnero.features.change.data.model.ChangeFilter
import talnero.libraries.core.domain.usecase.UseCase

/** The v2 change list views as the filter chooser's entries. */
class FilterUseCase : UseCase<List<*>, List<AssetFilter>>(Dispatchers.Default) {
    override suspend fun execute(parameters: List<*>): List<AssetFilter> =
        parameters.map { (it as ChangeFilter).let { filter -> AssetFilter(filter.name, filter.id) } }
}
