/*
 * Builds the edit form for the requester's ticket, keyed by field name. It first reads the ticket
 * create form and then, only when an identifier is given, loads the ticket's details. Each of the
 * form's field properties is converted to a model in the form's own order, and its subject and
 * description are filled from the ticket.
 */
package usecase

import Bl.w_2
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor
import com.talnero.helpdesk.domain.ticket.model.TicketCreateFormDomainModel
import formmodel.FormFieldModel
import kotlinx.coroutines.CoroutineDispatcher
import option.ApprovalTypeOption
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.libraries.core.domain.usecase.UseCase
import ticketcreate.TicketCreateEditFragment

/**
 * The requester's form for editing a ticket: the fields of the requester's ticket form, by name,
 * holding the ticket's current subject and description.
 */
class FetchTicketFormUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketInteractor: TicketInteractor,
    private val repository: TicketSupportPortalRepository
) : UseCase<FetchTicketFormUseCase.Params, Map<String, FormFieldModel>>(dispatcher) {
    override suspend fun execute(parameters: Params): Map<String, FormFieldModel> {
        val form = (ticketInteractor.getTicketCreateForm(null, null) as w_2<*>).single().blockingGet() as TicketCreateFormDomainModel
        // With a null identifier, ticket stays null. Kotlin's toLong throws NumberFormatException
        // on a non-numeric identifier such as "abc".
        val ticket = parameters.ticketIdentifier?.let { repository.getTicketDetailForRequester(it.toLong()) as TicketDetailsAgent? }
        // Both keys are always present, even with null values. So without a ticket, the subject
        // and description fields are set to null rather than keeping their converted values.
        val current = mapOf("subject" to ticket?.subject, "description" to ticket?.description)
        // The insertion order of the map is the form's order. A repeated field name replaces the
        // earlier model but keeps the first one's position.
        val fields = LinkedHashMap<String, FormFieldModel>()
        for (property in form.fieldProperties.values) {
            val model = TicketCreateEditFragment.toModel(property)
            if (current.containsKey(model.name)) {
                model.value = current[model.name]
            }
            fields[model.name] = model
        }
        return fields
    }

    class Params(val ticketIdentifier: String?, val fieldFilter: ApprovalTypeOption?)
}
