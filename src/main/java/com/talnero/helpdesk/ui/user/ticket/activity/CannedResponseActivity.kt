/*
 * Lets the user pick a canned response for a ticket and returns the chosen text and attachments to
 * the calling screen as an activity result. On create it reads the ticket display id, builds the
 * injected presenter from it, sets up the list and asks the presenter to load folders, which come
 * back through showProblems into the adapter. Taps on rows go to the presenter, which answers
 * either by opening a preview (setProblemSource) or by returning content at once
 * (showProblemSearch). A preview that comes back with RESULT_OK is passed on unchanged to this
 * activity's caller.
 */
package com.talnero.helpdesk.ui.user.ticket.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity
import com.talnero.helpdesk.ui.user.ticket.adapter.CannedResponseParentAdapter
import com.talnero.helpdesk.ui.user.ticket.adapter.CannedResponseParentAdapter.CannedResponseListener
import app.ticket.ui.ProblemsView
import javax.inject.Inject
import model.CannedResponseViewModel
import views.CannedResponsePresenter
import preview.PreviewContentViewModel

class CannedResponseActivity : BaseActivity(), ProblemsView, CannedResponseListener {

    companion object {
        /**
         * Only RESULT_OK forwards the preview's data intent and closes this screen; a cancelled
         * preview leaves the list open for another choice.
         */
        private fun handleResult(activity: CannedResponseActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, result.data)
                activity.finish()
            }
        }

        /**
         * The display id is required: onMAMCreate passes it with !! to the injection factory, so a
         * launch without it throws.
         */
        fun createIntent(context: Context, ticketDisplayId: String): Intent {
            return Intent(context, CannedResponseActivity::class.java).apply {
                putExtra("EXTRA_KEY_TICKET_DISPLAY_ID", ticketDisplayId)
            }
        }
    }

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: View

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.pbProgress)
    lateinit var pbProgress: ProgressBar

    @BindView(R.id.elvCannedResponse)
    lateinit var elvCannedResponse: FSRecyclerView

    @Inject
    lateinit var presenter: CannedResponsePresenter

    private var ticketDisplayId: String? = null
    private var adapter: CannedResponseParentAdapter? = null
    private var unbinder: Unbinder? = null

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(this, it)
        }

    override fun getToolbarId(): Int {
        return R.id.toolbar
    }

    override fun getRootView(): View {
        return vgEmptyViewContainer
    }

    private fun closeActivity() {
        finish()
    }

    private fun hideStatusViews() {
        vgEmptyViewContainer.visibility = View.GONE
        pbProgress.visibility = View.GONE
    }

    private fun startPresenter() {
        presenter.loadCannedResponses()
    }

    /**
     * With a null bundle, or one without the key, ticketDisplayId stays null.
     */
    private fun readTicketId(bundle: Bundle?) {
        bundle?.let {
            ticketDisplayId = it.getString("EXTRA_KEY_TICKET_DISPLAY_ID")
        }
    }

    /**
     * The adapter starts empty and gets this activity as its CannedResponseListener, so row taps
     * come back to onCannedResponseClicked and onCannedResponseSelected.
     */
    private fun setupRecyclerView() {
        adapter = CannedResponseParentAdapter(ArrayList(), this, this)
        val layoutManager = LinearLayoutManager(this)
        elvCannedResponse.layoutManager = layoutManager

        val emptyView = FSErrorView(
            this,
            R.drawable.ic_problems_empty_view, "",
            getString(R.string.empty_view_title_canned_response)
        )
        elvCannedResponse.setEmptyView(emptyView)
        elvCannedResponse.adapter = adapter

    }

    /**
     * Throws if the adapter was not yet built by setupRecyclerView.
     */
    private fun showFolders(content: List<*>) {
        adapter!!.setFolders(content)
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_canned_response)
        // Binding has to come before setupRecyclerView and hideStatusViews, which use the bound
        // views.
        unbinder = ButterKnife.bind(this)

        readTicketId(intent.extras)

        // The presenter's component is created from the display id, so readTicketId must run
        // first.
        TalneRoApp.from(this).appComponent().cannedResponseComponentFactory()
            .create(ticketDisplayId!!).inject(this)
        setupRecyclerView()
        hideStatusViews()

        // The presenter is attached before loading starts, so its callbacks can reach this
        // activity; the container and spinner both start hidden.
        presenter.attachView(this)
        startPresenter()
    }

    @OnClick(R.id.ibCancel)
    fun onCancelClicked() {
        finish()
    }

    override fun onMAMDestroy() {
        unbinder!!.unbind()
        presenter.detachView()
        super.onMAMDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeActivity()
                true
            }
            else -> false
        }
    }

    override fun showProblems(cannedResponseFolders: List<*>) {
        showFolders(cannedResponseFolders)
    }

    override fun showNoProblems() {
        hideProgressDialog()
    }

    /**
     * Shows the base activity's progress dialog with no title and the load-failed message;
     * showNoProblems hides that dialog.
     */
    override fun dismissProblems() {
        showProgressDialog(null, getString(R.string.error_msg_problems_load_failed), false)
    }

    /**
     * Launched through resultLauncher so the preview's outcome reaches handleResult.
     */
    override fun setProblemSource(previewContentViewModel: PreviewContentViewModel) {
        val intent = PreviewContentActivity.getIntent(this, previewContentViewModel, ticketDisplayId, true)
        resultLauncher.launch(intent)
    }

    /**
     * The attachments are cast to an ArrayList of Parcelable, so any other List type throws
     * ClassCastException; setResult and finish run inside apply, where this is the new Intent.
     */
    override fun showProblemSearch(cannedResponseContent: String, attachments: List<*>) {
        Intent().apply {
            putExtra("EXTRA_KEY_CANNED_RESPONSE_CONTENT", cannedResponseContent)
            putParcelableArrayListExtra(
                "EXTRA_KEY_CANNED_RESPONSE_ATTACHMENT",
                attachments as java.util.ArrayList<out Parcelable>
            )

            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    override fun onCannedResponseClicked(cannedResponseVM: CannedResponseViewModel) {
        presenter.onCannedResponseClicked(cannedResponseVM)
    }

    override fun onCannedResponseSelected(cannedResponseVM: CannedResponseViewModel) {
        presenter.onCannedResponseSelected(cannedResponseVM)
    }

    /**
     * Shows the empty-view container and hides the spinner; hideProblems does the reverse.
     */
    override fun refreshProblems() {
        vgEmptyViewContainer.visibility = View.VISIBLE
        pbProgress.visibility = View.GONE
    }

    override fun hideProblems() {
        vgEmptyViewContainer.visibility = View.GONE
        pbProgress.visibility = View.VISIBLE
    }
}
