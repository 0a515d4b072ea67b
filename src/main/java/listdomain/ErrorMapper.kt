package listdomain

import kotlinx.coroutines.CoroutineDispatcher
import listmodel.FormResult
import talnero.features.ticket.domain.model.QuickActionError
import talnero.libraries.core.domain.usecase.UseCase

/** A refused property change as its FormResult: the properties to fill, or the rules it broke. */
class ErrorMapper(dispatcher: CoroutineDispatcher) : UseCase<QuickActionError, FormResult>(dispatcher) {
    override suspend fun execute(parameters: QuickActionError): FormResult = when (parameters) {
        is QuickActionError.RequiredFieldsError ->
            FormResult(false, parameters.requiredFields, true, false, parameters.message.orEmpty())
        is QuickActionError.ViolatedBusinessRulesError ->
            FormResult(false, emptyList(), false, true, parameters.violatedRules)
        else -> throw parameters
    }
}
