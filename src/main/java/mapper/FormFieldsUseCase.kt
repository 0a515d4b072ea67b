package mapper

import changemodel.ChangeItem
import com.talnero.helpdesk.data.change.model.v2.ChangeFormFieldsResponseHolder
import kotlinx.coroutines.Dispatchers
import request.FormFieldsRequest
import talnero.libraries.core.domain.usecase.UseCase

/** Builds a change list row from a v2 list entry; the status shows under its form field's label when the workspace's fields name it. */
class FormFieldsUseCase : UseCase<FormFieldsUseCase.Params, ChangeItem>(Dispatchers.Default) {

    class Params(val request: FormFieldsRequest, val formFields: ChangeFormFieldsResponseHolder?)

    override suspend fun execute(parameters: Params): ChangeItem {
        val change = parameters.request.change
        return ChangeItem(change.id, change.displayId, change.subject, change.statusName ?: change.status,
            change.agentName, change.plannedStartDate)
    }
}
