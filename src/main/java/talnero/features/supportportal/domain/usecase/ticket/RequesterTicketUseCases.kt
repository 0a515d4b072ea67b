/*
 * Requester ticket use cases built on the ticket repository: creating a ticket from a form with
 * attachments, listing the agents of a group, and searching tickets by term. The search and agent
 * use cases turn a null repository result into an empty list.
 */
package talnero.features.supportportal.domain.usecase.ticket

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.libraries.common.business.data.model.Attachment
import talnero.libraries.common.business.data.model.UserDeviceAttachment2
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel
import talnero.libraries.common.business.domain.usecase.UploadMultipleAttachmentUseCase
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase

/**
 * Raises a ticket from the requester's filled form: its subject, description and department, and
 * its attachments. Files picked on the device are uploaded first; a failed upload raises no ticket.
 */
class CreateRequesterTicketUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: TicketSupportPortalRepository,
    private val uploadMultipleAttachmentUseCase: UploadMultipleAttachmentUseCase
) : UseCase<CreateRequesterTicketUseCase.CreateRequesterTicketUseCaseParam, Any>(dispatcher) {
    override suspend fun execute(parameters: CreateRequesterTicketUseCaseParam): Any {
        // Takes the first field with that name. A missing field or value gives null, which the
        // subject and description then turn into an empty string.
        fun value(name: String) = parameters.formFields.firstOrNull { it.name == name }?.value
        // Only the UserDeviceAttachment2 entries are uploaded here, and the uploaded files' ids
        // are kept in the order the upload returns them.
        val uploadedIds = uploadMultipleAttachmentUseCase(parameters.attachments.filterIsInstance<UserDeviceAttachment2>())
            .getOrThrow<List<Attachment>, Throwable>().map { it.id }
        // Other attachments go in unchanged, ahead of the new ids. For example, an existing
        // attachment A plus a device file that uploads as id 42 give [A, 42]. A department_id that
        // is not a number, such as "abc", is sent as null. A null result is returned as Unit.
        return repository.createTicketForRequester(
            CreateRequesterTicketParam(value("subject").orEmpty(), value("description").orEmpty(), value("department_id")?.toLongOrNull(),
                attachmentIds = parameters.attachments.filterNot { it is UserDeviceAttachment2 } + uploadedIds)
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
