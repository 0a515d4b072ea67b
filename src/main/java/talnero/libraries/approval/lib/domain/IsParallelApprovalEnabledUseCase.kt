package talnero.libraries.approval.lib.domain

import kotlinx.coroutines.Dispatchers
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.feature.flag.FeatureFlag
import talnero.libraries.feature.flag.FeatureFlags

/** Whether approvals run in parallel stages, which the newer approvals screens support. */
class IsParallelApprovalEnabledUseCase : UseCase<Unit, Boolean>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): Boolean = FeatureFlags.isEnabled(FeatureFlag.APPROVALS_FLUTTER_FLAG)
}
