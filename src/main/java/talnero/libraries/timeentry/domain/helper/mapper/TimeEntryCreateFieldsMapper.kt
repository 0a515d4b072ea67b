/*
 * Prepares the time-entry creation form by filling the field named "user_id" with the given agents
 * as dropdown choices. Every other field is passed through unchanged, and the list keeps its order
 * and size. The work runs through CoroutineMapper on the injected dispatcher.
 */
package talnero.libraries.timeentry.domain.helper.mapper

import talnero.libraries.common.business.data.model.Agent
import talnero.libraries.core.ui.mapper.CoroutineMapper
import talnero.libraries.form.lib.data.model.FormFieldChoice
import talnero.libraries.form.lib.data.model.FormFieldType
import talnero.libraries.timeentry.data.model.TimeEntryFormField
import kotlinx.coroutines.CoroutineDispatcher

class TimeEntryCreateFieldsMapper(dispatcher: CoroutineDispatcher) :
    CoroutineMapper<TimeEntryCreateFieldsMapper.Input, List<TimeEntryFormField>>(dispatcher) {

    data class Input(
        val timeEntryFields: List<TimeEntryFormField>,
        val agents: List<Agent>
    )

    override suspend fun map(input: Input): List<TimeEntryFormField> {
        /**
         * Only an exact match on "user_id" is rewritten. If several fields carry that name, each
         * one gets the same choices.
         */
        return input.timeEntryFields.map { timeEntryField ->
            if (timeEntryField.name == "user_id") {
                getUpdatedUserIDField(timeEntryField, input.agents)
            } else {
                timeEntryField
            }
        }
    }

    // Fills the user dropdown with the given agents as choices.
    private fun getUpdatedUserIDField(
        field: TimeEntryFormField,
        list: List<Agent>
    ): TimeEntryFormField {
        // Each agent becomes a choice whose value is its id as text and whose label is its name,
        // so id 42 gives value "42". No agents gives an empty option list.
        val formFieldChoices = list.map { item ->
            FormFieldChoice(item.id.toString(), item.name)
        }

        // A "user_id" field that is not a DropDown keeps its type, so the agents are ignored.
        return field.copy(
            fieldType = (field.fieldType as? FormFieldType.DropDown)?.copy(options = formFieldChoices) ?: field.fieldType
        )
    }
}
