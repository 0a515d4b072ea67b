package talnero.libraries.common.business.domain.usecase

import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import talnero.libraries.common.business.data.model.RHSMenuItemType

/**
 * The side sections of a record's page: associations, tasks and notes always, assets where the
 * agent may see them in the record's workspace.
 */
class GetRHSMenuListUseCase(private val userInteractor: UserInteractor) {
    operator fun invoke(workspaceId: String?): List<RHSMenuItemType> = buildList {
        add(RHSMenuItemType.ASSOCIATIONS)
        add(RHSMenuItemType.TASKS)
        if (userInteractor.canViewCi(workspaceId)) {
            add(RHSMenuItemType.ASSETS)
        }
        add(RHSMenuItemType.NOTES)
    }
}
