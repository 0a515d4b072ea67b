package talnero.features.change.domain.usecase

import com.talnero.helpdesk.v2.domain.change.interactor.call
import kotlinx.coroutines.Dispatchers
import talnero.features.change.data.model.MoveWorkspaceChangeParam
import talnero.features.change.data.repository.ChangeRepository
import talnero.libraries.core.domain.usecase.UseCase

/** Moves changes to another workspace, with the group and agent they get there. */
class MoveWorkspaceChangeUseCase(private val changeRepository: ChangeRepository) :
    UseCase<MoveWorkspaceChangeParam, Unit>(Dispatchers.IO) {
    override suspend fun execute(parameters: MoveWorkspaceChangeParam) {
        call<Any?> { changeRepository.moveWorkspaceChange(parameters, it) }
    }
}
