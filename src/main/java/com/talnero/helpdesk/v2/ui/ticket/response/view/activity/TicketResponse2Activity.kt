/*
 * Drives the editor screen for one ticket conversation action. onMAMCreate reads the ComposeArgs
 * extra, injects from that ticket's detail component and prepares the form for the kind. send
 * turns the body, the user's email and the form fields into the kind's use-case parameter. Success
 * finishes the screen with EXTRA_RESULT_SENT; failure shows a message and keeps it open. Canned
 * text returns through onMAMActivityResult.
 */
package com.talnero.helpdesk.v2.ui.ticket.response.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import baseui.BaseActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.ticket.activity.CannedResponseActivity
import com.talnero.helpdesk.v2.domain.base.extension.invokeRX
import compose.ComposeArgs
import field.FormField
import io.reactivex.rxjava3.disposables.Disposable
import mvp.Schedulers
import talnero.features.ticket.data.model.ReplyType
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.domain.model.PostResponseError
import talnero.features.ticket.domain.model.ValidationErrorField
import talnero.features.ticket.domain.usecase.conversation.AddNoteUseCase
import talnero.features.ticket.domain.usecase.conversation.EditNoteUseCase
import talnero.features.ticket.domain.usecase.conversation.PostForwardUseCase
import talnero.features.ticket.domain.usecase.conversation.PostReplyUseCase
import talnero.features.ticket.domain.usecase.conversation.PostSupportReplyUseCase
import talnero.libraries.user.data.model.user.User
import java.io.Serializable
import javax.inject.Inject

/**
 * The reply, forward and note editor of a ticket. It opens on the [ComposeArgs] the ticket page
 * hands it, sends through the matching use case, whose validation decides what may be sent, and
 * returns RESULT_OK once the conversation changed. An agent inserts a canned response of the
 * ticket's workspace at the cursor.
 */
class TicketResponse2Activity : BaseActivity() {

    /**
     * Filled by the inject call in onMAMCreate; send uses exactly one of these use cases, chosen
     * by the args' kind.
     */
    @Inject
    lateinit var postReplyUseCase: PostReplyUseCase

    @Inject
    lateinit var postForwardUseCase: PostForwardUseCase

    @Inject
    lateinit var addNoteUseCase: AddNoteUseCase

    @Inject
    lateinit var editNoteUseCase: EditNoteUseCase

    @Inject
    lateinit var postSupportReplyUseCase: PostSupportReplyUseCase

    /**
     * Only its email is read, as the sender of replies and forwards.
     */
    @Inject
    lateinit var user: User

    /**
     * Set before injection because the detail component is looked up by the args' session id and
     * display id.
     */
    private lateinit var args: ComposeArgs
    private lateinit var bodyView: EditText
    private lateinit var toView: EditText
    private lateinit var errorView: TextView
    /**
     * The latest send's Disposable, disposed when a new send starts and in onDestroy.
     */
    private var sending: Disposable? = null

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // The cast throws when the extra is missing or of another type, so starters must use
        // createIntent.
        args = intent.getSerializableExtra(EXTRA_ARGS) as ComposeArgs
        TalneRoApp.getAppComponent(this)
            .getTicketDetailComponent(args.ticketSessionId, args.ticketDisplayId.toString())
            .responseComponentFactory().create().inject(this)
        setContentView(R.layout.activity_ticket_response)
        bodyView = findViewById<EditText>(R.id.ticket_response_body)!!
        toView = findViewById<EditText>(R.id.ticket_response_to)!!
        errorView = findViewById<TextView>(R.id.ticket_response_error)!!
        // For example, display id 42 with a reply gives the reply title followed by " #42".
        title = getString(titleRes(args)) + " #" + args.ticketDisplayId
        // The recipients box is visible only for forwards, whose send reads it through
        // recipients().
        toView.visibility = if (args is ComposeArgs.Forward) View.VISIBLE else View.GONE
        when (val a = args) {
            is ComposeArgs.EditNote -> bodyView.setText(a.body)
            is ComposeArgs.AddNote -> bodyView.setText(a.content)
            is ComposeArgs.Forward -> bodyView.setText(a.content)
            else -> Unit
        }
        findViewById<Button>(R.id.ticket_response_send)!!.setOnClickListener { send() }
        val canned = findViewById<Button>(R.id.ticket_response_canned)!!
        // The canned-response button is hidden only for the support-portal ReplyParams.
        canned.visibility = if (args is navigation.FormField.ReplyParams) View.GONE else View.VISIBLE
        canned.setOnClickListener {
            startActivityForResult(CannedResponseActivity.createIntent(this, args.ticketDisplayId.toString()), REQUEST_CODE_CANNED_RESPONSE)
        }
    }

    override fun onMAMActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than an OK canned response that carries data goes to the superclass.
        if (requestCode != REQUEST_CODE_CANNED_RESPONSE || resultCode != RESULT_OK || data == null) {
            super.onMAMActivityResult(requestCode, resultCode, data)
            return
        }
        val content = data.getStringExtra("EXTRA_KEY_CANNED_RESPONSE_CONTENT").orEmpty()
        // The HTML becomes plain text and is trimmed, so "<p>Hi</p>" inserts "Hi"; a missing extra
        // inserts nothing but still removes any selection.
        val text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT).toString().trim()
        // Selection ends may be reversed, or -1 when there is no cursor, so the smaller end
        // becomes the start and both are clamped to 0. A selection of 8..3 replaces characters 3
        // to 8, and no cursor inserts at the front.
        val start = minOf(bodyView.selectionStart, bodyView.selectionEnd).coerceAtLeast(0)
        val end = maxOf(bodyView.selectionStart, bodyView.selectionEnd).coerceAtLeast(0)
        bodyView.text.replace(start, end, text)
    }

    private fun send() {
        errorView.visibility = View.GONE
        val body = bodyView.text.toString()
        val ticketId = args.ticketDisplayId
        // Null form fields become an empty list; the unchecked cast relies on the args holding
        // TicketAgentFormField items.
        @Suppress("UNCHECKED_CAST")
        val fields = (args.formFields ?: emptyList<Any>()) as List<TicketAgentFormField>
        // Only reply and add-note send the form fields, note editing sends just the note id and
        // body, and an unrecognised kind returns without sending.
        val single = when (val a = args) {
            is ComposeArgs.Reply -> postReplyUseCase.invokeRX(
                PostReplyUseCase.PostReplyUseCaseParam(
                    ticketId, body, user.email, emptyList(), emptyList(),
                    ReplyType.Reply, null, fields
                )
            )
            is ComposeArgs.AddNote -> addNoteUseCase.invokeRX(
                AddNoteUseCase.AddNoteUseCaseParam(ticketId, body, true, emptyList(), null, fields)
            )
            is ComposeArgs.EditNote -> editNoteUseCase.invokeRX(EditNoteUseCase.EditNoteUseCaseParam(a.noteId, body))
            is ComposeArgs.Forward -> postForwardUseCase.invokeRX(
                PostForwardUseCase.PostForwardUseCaseParam(
                    ticketId, body, user.email, recipients(), emptyList(), emptyList()
                )
            )
            is navigation.FormField.ReplyParams -> postSupportReplyUseCase.invokeRX(
                PostSupportReplyUseCase.PostSupportReplyUseCaseParam(ticketId, body, emptyList())
            )
            else -> return
        }
        // The previous send is disposed before the new one is stored, so only the latest send is
        // held.
        sending?.dispose()
        sending = single.d(Schedulers.applySingleSchedulers<Any>()).v({ onSent() }, { onSendError(it) })
    }

    private fun recipients(): List<String> =
        toView.text.toString().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    private fun onSent() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_SENT, true))
        finish()
    }

    private fun onSendError(error: Throwable) {
        // A validation error maps to its field's message, and a missing required field has its own
        // text. Any other error shows its message, or a generic not-sent text when it has none.
        errorView.text = when (error) {
            is PostResponseError.ValidationError -> getString(validationMessage(error.field))
            is PostResponseError.MandatoryFieldNotFilledError -> getString(R.string.ticket_response_error_required_fields)
            else -> error.message ?: getString(R.string.ticket_response_error_not_sent)
        }
        errorView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        sending?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ARGS = "EXTRA_KEY_COMPOSE_ARGS"
        const val EXTRA_RESULT_SENT = "EXTRA_KEY_IS_RESPONSE_SENT"
        private const val REQUEST_CODE_CANNED_RESPONSE = 1

        /**
         * Stores the form field as Serializable under EXTRA_ARGS; onMAMCreate casts it back to
         * ComposeArgs, so it must be one.
         */
        fun createIntent(context: Context, formField: FormField): Intent =
            Intent(context, TicketResponse2Activity::class.java).putExtra(EXTRA_ARGS, formField as Serializable)

        /**
         * Add-note is the fallback, so any kind not named here gets the note title.
         */
        private fun titleRes(args: ComposeArgs): Int = when (args) {
            is ComposeArgs.Reply, is navigation.FormField.ReplyParams -> R.string.ticket_response_title_reply
            is ComposeArgs.Forward -> R.string.ticket_response_title_forward
            is ComposeArgs.EditNote -> R.string.ticket_response_title_edit_note
            else -> R.string.ticket_response_title_add_note
        }

        /**
         * CC and BCC errors share one message.
         */
        private fun validationMessage(field: ValidationErrorField): Int = when (field) {
            ValidationErrorField.BODY_FIELD -> R.string.ticket_response_error_body
            ValidationErrorField.FROM_FIELD -> R.string.ticket_response_error_from
            ValidationErrorField.TO_FIELD_EMPTY -> R.string.ticket_response_error_to_empty
            ValidationErrorField.TO_FIELD_INVALID -> R.string.ticket_response_error_to_invalid
            ValidationErrorField.CC_FIELD, ValidationErrorField.BCC_FIELD -> R.string.ticket_response_error_cc
        }
    }
}
