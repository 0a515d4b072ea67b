/*
 * Hosts the screen for adding or editing a note, with a description field, a "to" field of agent
 * tokens with autocomplete, and an attachment fragment. onMAMCreate reads NoteArgs from the
 * intent, injects the presenter and event bus from a component built with those args, then
 * prepares the views, clears the form, attaches the presenter and adds the attachment fragment.
 * Filter events carrying this screen's identifier reach onPerformFilter only between onStart and
 * onStop, and they drive presenter.searchAgents, whose results come back through showAgents. The
 * done click calls presenter.submitNote, and the view getters expose the description, tokens and
 * attachments to the presenter; onNoteSaved returns RESULT_OK and closes the screen.
 */
package com.talnero.helpdesk.ui.user.note.activity

import util.HtmlUtils
import util.ScreenUtils

import base.BaseActivity

import view.AddEditNoteView

import presenter.AddEditNotePresenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView
import com.tokenautocomplete.TokenCompleteTextView

import helper.updateText

import model.NoteArgs

import event.PerformFilterEvent

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import adapters.ApproverAdapter

class AddEditNoteActivity : BaseActivity(), AddEditNoteView, FSAttachmentFragment.Listener {
    companion object {
        /**
         * Stores the args under "KEY_ARGS", and onMAMCreate rebuilds them with
         * NoteArgs.fromIntent.
         */
        fun createIntent(
            context: Context,
            args: NoteArgs
        ): Intent {
            return Intent(context, AddEditNoteActivity::class.java).apply {
                putExtra("KEY_ARGS", args)
            }
        }
    }

    @BindView(R.id.et_description)
    lateinit var etDescription: EditText

    @BindView(R.id.et_description_label)
    lateinit var etDescriptionLabel: TextView

    /**
     * Set by inject(this) in onMAMCreate, so it must not be used before that call.
     */
    @Inject
    lateinit var presenter: AddEditNotePresenter

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var unbinder: Unbinder

    @BindView(R.id.sv_content)
    lateinit var svContent: ScrollView

    private lateinit var adapter: ApproverAdapter

    @BindView(R.id.tcv_to)
    lateinit var tcvTo: FSUserTokenCompleteTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_description_error)
    lateinit var tvDescriptionError: TextView

    @BindView(R.id.tv_to_error)
    lateinit var tvToError: TextView

    @BindView(R.id.vg_attachment_holder)
    lateinit var vgAttachmentHolder: ViewGroup

    @BindView(R.id.vg_root)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.vg_to_holder)
    lateinit var vgToHolder: ViewGroup

    /**
     * Assigned in onMAMCreate before the component is built, because setupToolbar and
     * onCreateOptionsMenu read isEditing.
     */
    private lateinit var args: NoteArgs

    /**
     * Assigned only in addAttachmentFragment, so pickAttachment and getAttachments throw if they
     * run before it.
     */
    private lateinit var attachmentFragment: FSAttachmentFragment

    private val tokenizer: MultiAutoCompleteTextView.Tokenizer = MultiAutoCompleteTextView.CommaTokenizer()
    private var isSubmitting = false

    /**
     * Removes any fragment already registered under the attachment tag, so the later
     * addAttachmentFragment call leaves a single attachment fragment; commitAllowingStateLoss does
     * not throw if the state has already been saved.
     */
    private fun resetForm() {
        isSubmitting = true
        etDescription.updateText("")
        tvToError.setVisibility(View.GONE)
        tvDescriptionError.setVisibility(View.GONE)
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_ATTACHMENT")
        if (fragment != null) {
            beginTransaction.remove(fragment)
        }
        beginTransaction.commitAllowingStateLoss()
    }

    private fun setupViews() {
        // The identifier string must match the one checked in onPerformFilter, or search requests
        // from this field are ignored.
        adapter = ApproverAdapter(this, this.eventBus, "AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_ADD_NOTE", ArrayList())
        tcvTo.setAdapter(this.adapter)
        tcvTo.setTokenizer(this.tokenizer)
        // With the Delete style, clicking a token removes it from the field.
        tcvTo.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
        tcvTo.v(false)
        tcvTo.Q(false)
        tcvTo.u(true)
        etDescriptionLabel.updateText(getString(R.string.description_of, getString(R.string.note)))
        // Hides the keyboard when the description loses focus.
        etDescription.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                ScreenUtils.hideKeyboardFrom(this, view)
            }
        }
    }

    private fun addAttachmentFragment() {
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        attachmentFragment = FSAttachmentFragment.newInstance(this)
        beginTransaction.add(R.id.attachment_container, attachmentFragment, "FRAGMENT_TAG_ATTACHMENT")
        beginTransaction.commitAllowingStateLoss()
    }

    private fun performFilter(str: String) {
        presenter.searchAgents(str)
    }

    private fun setupToolbar() {
        setSupportActionBar(this.toolbar)
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black)
        setSupportActionBar(this.toolbar)
        val it = getSupportActionBar()
        if (it != null) {
            it.title = if (this.args.isEditing) getString(R.string.edit_member_dialog_title) else getString(R.string.add_member_dialog_title)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun saveNote() {
        ScreenUtils.hideKeyboard(this)
        presenter.submitNote()
    }

    private fun pickAttachment() {
        attachmentFragment.openAttachmentPicker()
    }

    override fun showDescriptionError(message: String) {
        tvDescriptionError.updateText(message)
        tvDescriptionError.setVisibility(View.VISIBLE)
    }

    override fun showToast(i: Int) {
        Toast.makeText(this, i, Toast.LENGTH_LONG).show()
    }

    /**
     * onFilterComplete with the new count makes the field refresh its dropdown from the adapter.
     */
    override fun showAgents(agents: MutableList<*>) {
        adapter.setItems(agents)
        this.tcvTo.onFilterComplete(adapter.getCount())
    }

    override fun getTokens(): MutableList<*> {
        return tcvTo.getObjects()
    }

    override fun onAgentsEmpty() {
    }

    override fun hideErrors() {
        this.tvToError.setVisibility(View.GONE)
        this.tvDescriptionError.setVisibility(View.GONE)
    }

    override fun hideToHolder() {
        this.vgToHolder.setVisibility(View.GONE)
    }

    /**
     * Passing the count after clearing, normally zero, closes the dropdown.
     */
    override fun clearAgents() {
        adapter.clearItems()
        tcvTo.onFilterComplete(adapter.getCount())
    }

    /**
     * Produces HTML with leading and trailing characters at or below code 32 removed, and
     * setDescription performs the reverse conversion.
     */
    override fun getDescription(): String {
        // Clears IME composing state before the text is converted to HTML.
        etDescription.clearComposingText()
        val html = HtmlUtils.toHtml(etDescription.getText())
        // Strip leading and trailing characters up to and including the space character
        var startFound = false
        var start = 0
        var end = html.length - 1
        // For "  ab \n", start moves from 0 to 2 at 'a', then end moves from 5 to 3 at 'b', giving
        // "ab".
        while (start <= end) {
            val index = if (startFound) end else start
            val ch = html.get(index)
            val isWhitespace = ch.code <= 32
            if (startFound) {
                if (!isWhitespace) {
                    break
                }
                end--
            } else if (isWhitespace) {
                start++
            } else {
                startFound = true
            }
        }
        // For empty or all-whitespace HTML, start passes end, and subSequence(start, start)
        // returns "".
        return html.subSequence(start, end + 1).toString()
    }

    override fun showToError(message: String) {
        tvToError.updateText(message)
        this.tvToError.setVisibility(View.VISIBLE)
    }

    @OnClick
    fun doneClicked() {
        saveNote()
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentRoot(): View {
        return this.vgRoot
    }

    /**
     * The slide_down exit animation pairs with the slide_up entry set in onMAMCreate.
     */
    override fun finish() {
        super.finish()
        window.statusBarColor = Color.TRANSPARENT
        overridePendingTransition(R.anim.hold, R.anim.slide_down)
    }

    override fun showGenericError() {
        showErrorMessage(null, getString(R.string.unknown_error), false)
    }

    override fun showMessage(str: String?) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show()
    }

    /**
     * The caller can check this boolean extra along with RESULT_OK to learn that a note was added
     * or edited.
     */
    override fun onNoteSaved() {
        val intent = Intent().apply { putExtra("EXTRA_KEY_IS_ADD_OR_EDIT_NOTE_SUCCESS", true) }
        // The extra flags that the note was added or edited.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Returning true keeps the menu displayed, but the save menu is inflated only when editing.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (this.args.isEditing) {
            getMenuInflater().inflate(R.menu.action_save, menu)
        }
        return true
    }

    /**
     * The order matters: the layout is set before ButterKnife binds the views, the args are read
     * before the component that needs them is built, and injection runs before setupViews uses
     * eventBus and presenter.
     */
    override fun onMAMCreate(bundle: Bundle?) {
        super.onMAMCreate(bundle)
        overridePendingTransition(R.anim.slide_up, R.anim.hold)
        setContentView(R.layout.activity_add_edit_note)
        this.unbinder = ButterKnife.bind(this)
        val intent = getIntent()
        this.args = NoteArgs.fromIntent(intent)
        TalneRoApp.get(this).getAppComponent().addEditNoteComponentFactory()
            .create(this.args)
            .inject(this)
        setupToolbar()
        setupViews()
        resetForm()
        this.presenter.attachView(this)
        addAttachmentFragment()
    }

    /**
     * Views are unbound and the presenter is detached before the base class tears down.
     */
    override fun onMAMDestroy() {
        unbinder.unbind()
        presenter.detachView()
        super.onMAMDestroy()
    }

    /**
     * Returning false for other items lets the base class handle them.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.getItemId()
        if (itemId == android.R.id.home) {
            finish()
            return true
        } else if (itemId != R.id.action_attach) {
            return false
        } else {
            pickAttachment()
            return true
        }
    }

    /**
     * Runs on the main thread because it leads to an agent search whose results update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformFilter(onPerformFilterEvent: PerformFilterEvent) {
        // Events from other autocomplete fields on the same bus carry different identifiers and
        // are skipped here.
        if ("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_ADD_NOTE" == onPerformFilterEvent.identifier) {
            performFilter(onPerformFilterEvent.constraint)
        }
    }

    /**
     * Registration is paired with onStop, so filter events are received only while the screen is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        this.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        this.eventBus.unregister(this)
    }

    /**
     * Resets the flag that resetForm sets.
     */
    override fun onSubmitFinished() {
        this.isSubmitting = false
    }

    override fun getAttachments(): MutableList<*> {
        val attachments = attachmentFragment.getAttachments()
        return attachments
    }

    /**
     * The 500 ms delay defers the scroll to the attachment holder until after the current layout
     * work.
     */
    override fun onAttachmentsAdded(addedAttachments: MutableList<*>) {
        Handler().postDelayed(
            { ScreenUtils.scrollToView(svContent, vgAttachmentHolder) },
            500
        )
    }

    override fun onAttachmentsChanged() {
        refreshView()
    }

    /**
     * Converts the stored HTML back to styled text for editing.
     */
    override fun setDescription(bodyHtml: String) {
        etDescription.updateText(HtmlUtils.fromHtml(bodyHtml))
    }
}
