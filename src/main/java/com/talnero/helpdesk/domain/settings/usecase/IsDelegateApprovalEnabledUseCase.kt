/*
 * Decides whether the signed-in user's account features include delegated approvals. It reads the
 * agent bootstrap account for agents and the requester bootstrap account for everyone else.
 */
package com.talnero.helpdesk.domain.settings.usecase

import account.GetBootstrapAccountUseCase
import account.GetRequesterBootStrapAccountUseCase
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Whether the signed-in user's account lets approvers delegate their approvals. */
class IsDelegateApprovalEnabledUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val userInteractor: UserInteractor,
    private val getBootstrapAccountUseCase: GetBootstrapAccountUseCase,
    private val getRequesterBootStrapAccountUseCase: GetRequesterBootStrapAccountUseCase
) {
    /**
     * Both account reads run within the injected dispatcher's context.
     */
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        val features = if (userInteractor.isUserAgent()) getBootstrapAccountUseCase() else getRequesterBootStrapAccountUseCase()
        // True only when the features contain this exact key, since Kotlin's in operator calls
        // contains.
        DELEGATE_APPROVALS in features
    }

    private companion object {
        const val DELEGATE_APPROVALS = "delegate_approvals"
    }
}
