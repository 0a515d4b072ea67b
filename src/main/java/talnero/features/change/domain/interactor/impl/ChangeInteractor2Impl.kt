package talnero.features.change.domain.interactor.impl

import talnero.features.change.data.model.ChangeFilter
import talnero.features.change.data.repository.ChangeRepository
import talnero.features.change.domain.interactor.ChangeInteractor2

/** The change list's chosen view, as the change repository keeps it for the signed-in user. */
class ChangeInteractor2Impl(private val changeRepository: ChangeRepository) : ChangeInteractor2 {

    override fun getSelectedFilter(continuation: coroutines.Continuation<*>?): Any? =
        changeRepository.getSelectedFilterForCurrentUser(continuation)

    override fun saveSelectedFilter(changeFilter: ChangeFilter, continuation: coroutines.Continuation<*>?): Any? =
        changeRepository.saveSelectedFilterForCurrentUser(changeFilter, continuation)
}
