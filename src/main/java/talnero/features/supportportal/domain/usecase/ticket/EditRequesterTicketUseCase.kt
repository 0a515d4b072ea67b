/*
 * Turns the edited form into a map from field name to value and sends it as the ticket's edit.
 */
package talnero.features.supportportal.domain.usecase.ticket

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.model.ticket.EditRequesterTicketParam
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel
import talnero.libraries.core.domain.usecase.UseCase

/** Saves the requester's edit of a ticket: each field of the form under its name. */
class EditRequesterTicketUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: TicketSupportPortalRepository
) : UseCase<EditRequesterTicketUseCase.EditRequesterTicketUseCaseParam, Unit>(dispatcher) {
    /**
     * A field's single value is used, or its values when value is null. For example, subject
     * "Printer" maps to "Printer", and a multi-choice field with no value maps to its list. When a
     * name repeats, the last field wins.
     */
    override suspend fun execute(parameters: EditRequesterTicketUseCaseParam) {
        repository.editTicketForRequester(
            EditRequesterTicketParam(parameters.ticketId, parameters.formFields.associate { it.name to (it.value ?: it.values) })
        )
    }

    class EditRequesterTicketUseCaseParam(val ticketId: Long, val formFields: List<FormFieldDomainModel>)
}
