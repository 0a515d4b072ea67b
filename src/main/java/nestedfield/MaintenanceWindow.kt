package nestedfield

/** The maintenance window set on a change, as its overview shows it. */
data class MaintenanceWindow(val id: String?, val name: String?)
