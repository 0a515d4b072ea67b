package talnero.libraries.common.business.data.datasource.remote.model

/** The error body of the helpdesk's v2 API: one entry per failed field or record group. */
data class CommonErrorModelApiV2(
    val errors: List<Error>? = null
) {
    data class Error(
        val code: String? = null,
        val message: String? = null,
        val field: String? = null,
        val ids: List<Long>? = null,
        val description: Map<String, Any?>? = null
    )
}
