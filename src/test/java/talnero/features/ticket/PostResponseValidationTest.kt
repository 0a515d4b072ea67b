/*
 * Checks PostForwardValidation and PostReplyValidation directly, with no server involved. Each
 * test builds use-case params, calls validateParams and inspects the PostResponseError it throws.
 * One PostResponseValidation over a TicketUtil backs both checks. Calls made outside failure pass
 * only when nothing is thrown.
 */
package talnero.features.ticket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talnero.features.ticket.data.model.ReplyType
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.domain.helper.util.TicketUtil
import talnero.features.ticket.domain.model.PostResponseError
import talnero.features.ticket.domain.model.ValidationErrorField
import talnero.features.ticket.domain.usecase.conversation.PostForwardUseCase
import talnero.features.ticket.domain.usecase.conversation.PostReplyUseCase
import talnero.features.ticket.domain.usecase.conversation.util.PostForwardValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostReplyValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostResponseValidation

/** What the reply and forward checks let through before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class PostResponseValidationTest {
    private val validation = PostResponseValidation(TicketUtil())

    /**
     * Only PostResponseError is caught. The AssertionError for a block that returns normally is
     * not that type, so it escapes and fails the test, as does any other exception.
     */
    private fun failure(block: () -> Unit): PostResponseError =
        try {
            block()
            throw AssertionError("expected the check to fail")
        } catch (e: PostResponseError) {
            e
        }

    /**
     * The defaults keep cc empty and a sender set, so each call changes one input at a time.
     */
    private fun forward(to: List<String>, cc: List<String> = emptyList(), from: String? = "support@example.com") =
        PostForwardValidation(validation).validateParams(
            PostForwardUseCase.PostForwardUseCaseParam(1, "See below", from, to, cc, emptyList())
        )

    @Test
    fun forwardNeedsSenderAndValidRecipients() {
        // An empty sender fails with FROM_FIELD even though the recipient is valid.
        assertEquals(ValidationErrorField.FROM_FIELD, (failure { forward(listOf("a@example.com"), from = "") } as PostResponseError.ValidationError).field)
        // An empty list gives TO_FIELD_EMPTY, which is kept apart from the TO_FIELD_INVALID of a
        // malformed address.
        assertEquals(ValidationErrorField.TO_FIELD_EMPTY, (failure { forward(emptyList()) } as PostResponseError.ValidationError).field)
        assertEquals(ValidationErrorField.TO_FIELD_INVALID, (failure { forward(listOf("not an address")) } as PostResponseError.ValidationError).field)
        // "b@" in cc fails with CC_FIELD while the to list is valid, so cc is checked on its own.
        assertEquals(ValidationErrorField.CC_FIELD, (failure { forward(listOf("a@example.com"), listOf("b@")) } as PostResponseError.ValidationError).field)
        // The "Name <address>" form passes in both to and cc; this call is not wrapped, so any
        // throw fails the test.
        forward(listOf("Robin Requester <requester@example.com>"), listOf("Casey <second.agent@example.com>"))
    }

    @Test
    fun privateNoteNeedsNoOneToNotify() {
        fun note(notify: List<String>) = PostReplyValidation(validation).validateParams(
            PostReplyUseCase.PostReplyUseCaseParam(
                1, "Checked the warranty", "support@example.com", emptyList(), emptyList(), ReplyType.ReplyNotePrivate(notify), null, emptyList()
            )
        )
        note(emptyList())
        // Notify addresses of a private note are checked too, and a bad one reports
        // TO_FIELD_INVALID.
        assertEquals(ValidationErrorField.TO_FIELD_INVALID, (failure { note(listOf("not an address")) } as PostResponseError.ValidationError).field)
    }

    @Test
    fun closingReplyNeedsThePropertiesThatClosureRequires() {
        // The field is required for closure and has no value.
        val category = TicketAgentFormField("category", "Category", null, requiredForClosure = true)
        fun reply(statusId: String?) = PostReplyValidation(validation).validateParams(
            PostReplyUseCase.PostReplyUseCaseParam(
                1, "Done", "support@example.com", emptyList(), emptyList(), ReplyType.Reply, statusId, listOf(category)
            )
        )
        // A null status and status "3" both pass with the field empty, so the requirement applies
        // only to the closed status.
        reply(null)
        reply("3")
        // assertSame requires the very MandatoryFieldNotFilledError object, not just an equal one.
        assertSame(PostResponseError.MandatoryFieldNotFilledError, failure { reply(TicketUtil.STATUS_CLOSED) })
        // The same reply passes once the required field carries a value.
        PostReplyValidation(validation).validateParams(
            PostReplyUseCase.PostReplyUseCaseParam(
                1, "Done", "support@example.com", emptyList(), emptyList(), ReplyType.Reply, TicketUtil.STATUS_CLOSED,
                listOf(category.copy(value = "Hardware"))
            )
        )
    }
}
