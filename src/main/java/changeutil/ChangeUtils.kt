package changeutil

import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty

/** Rules on a change's form fields that decide how its page acts. */
class ChangeUtils {
    /**
     * A change closes directly only when every required field of its form has a value; otherwise
     * the edit form opens so the agent fills them in.
     */
    fun canCloseDirectly(formFields: Map<String, Any>?): Boolean =
        formFields.orEmpty().values.filterIsInstance<ChangeFieldProperty>()
            .none { it.isRequired && it.value.isNullOrEmpty() }
}
