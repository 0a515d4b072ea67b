package talnero.features.ticket.domain.model

/** The field of a reply, forward or note that failed its check. */
enum class ValidationErrorField {
    FROM_FIELD,
    TO_FIELD_EMPTY,
    TO_FIELD_INVALID,
    CC_FIELD,
    BCC_FIELD,
    BODY_FIELD
}

/** Why a reply, forward or note was not sent. */
sealed class PostResponseError(message: String? = null) : Exception(message) {
    class ValidationError(val field: ValidationErrorField) : PostResponseError(field.name)

    /** The chosen status needs properties that the ticket has not filled. */
    object MandatoryFieldNotFilledError : PostResponseError()

    class ViolatedClosureRuleError(val fields: List<String>) : PostResponseError(fields.joinToString())

    class ViolatedBusinessRulesError(message: String) : PostResponseError(message)
}
