package talnero.features.supportportal.domain.usecase.ticket

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel
import talnero.libraries.core.domain.usecase.UseCase

/** Raises a ticket from the requester's filled form: its subject, description and department. */
class CreateRequesterTicketUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: TicketSupportPortalRepository
) : UseCase<CreateRequesterTicketUseCase.CreateRequesterTicketUseCaseParam, Any>(dispatcher) {
    override suspend fun execute(parameters: CreateRequesterTicketUseCaseParam): Any {
        fun value(name: String) = parameters.formFields.firstOrNull { it.name == name }?.value
        return repository.createTicketForRequester(
            CreateRequesterTicketParam(value("subject").orEmpty(), value("description").orEmpty(), value("department_id")?.toLongOrNull())
        ) ?: Unit
    }

    class CreateRequesterTicketUseCaseParam(val attachments: List<*>, val formFields: List<FormFieldDomainModel>)
}

/** The agents a requester may address in a group (of a department). */
class GetRequesterAgentsForGroupUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: TicketSupportPortalRepository
) : UseCase<GetRequesterAgentsForGroupUseCase.Param, Any>(dispatcher) {
    override suspend fun execute(parameters: Param): Any =
        repository.getAgentGroupRelationForRequester(parameters.groupId, parameters.departmentId) ?: emptyList<Any>()

    data class Param(val groupId: Long?, val departmentId: Long?)
}

/** The requester's tickets whose text matches a search term, page by page. */
class GetRequesterSearchTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: TicketSupportPortalRepository
) : UseCase<GetRequesterSearchTicketsUseCase.Param, Any>(dispatcher) {
    override suspend fun execute(parameters: Param): Any =
        repository.getSearchTicketsForRequester(parameters.searchTerm, parameters.page) ?: emptyList<Any>()

    data class Param(val searchTerm: String, val page: Int)
}
