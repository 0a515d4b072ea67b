package talnero.features.ticket.data.model

/** One property of a ticket as the agent form shows it, with its current value. */
data class TicketAgentFormField(
    val name: String,
    val label: String?,
    val value: String?,
    val required: Boolean = false,
    val requiredForClosure: Boolean = false,
    val choices: List<Choice> = emptyList()
) : java.io.Serializable {
    data class Choice(val id: String, val value: String) : java.io.Serializable
}
