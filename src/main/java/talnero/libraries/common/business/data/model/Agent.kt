package talnero.libraries.common.business.data.model

/** An agent of the helpdesk as the agents-and-groups list gives it. */
data class Agent(val id: Long, val name: String?, val email: String?)
