/*
 * Lists OCS groups for an incident; an injected presenter loads them and OcsGroupsParentAdapter
 * shows them. onMAMCreate binds the views, reads the incident id, injects, builds the list, then
 * attaches to the presenter before asking for groups. The presenter answers through the
 * RequesterView callbacks: showRequester pushes a model into the adapter, while hideRequester and
 * clearRequester show and hide the base activity's progress dialog.
 */
package com.talnero.helpdesk.ui.user.ticket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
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
import com.talnero.helpdesk.ui.user.ticket.adapter.OcsGroupsParentAdapter
import app.ticket.ui.RequesterView
import javax.inject.Inject
import model.OcsGroupsViewModel
import views.OcsGroupsPresenter

class OcsGroupsActivity : BaseActivity(), RequesterView {
    private var unbinder: Unbinder? = null

    @Inject
    lateinit var presenter: OcsGroupsPresenter

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.ocsGroups)
    lateinit var ocsGroups: FSRecyclerView

    private var incidentId: String? = null
    private var adapter: OcsGroupsParentAdapter? = null

    override fun getToolbarId(): Int {
        return R.id.toolbar
    }

    override fun getRootView(): View {
        return vgRoot
    }

    private fun hideEmptyContainer() {
        vgEmptyViewContainer.visibility = View.GONE
    }

    private fun readIncidentId(bundle: Bundle?) {
        bundle?.let {
            incidentId = it.getString(OCS_ID_KEY)
        }
    }

    /**
     * The empty view goes into vgEmptyViewContainer rather than to the recycler view, so its
     * visibility follows that container, which onMAMCreate hides right after.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        ocsGroups.layoutManager = layoutManager
        ocsGroups.itemAnimator = DefaultItemAnimator()

        val emptyView = FSErrorView(
            this,
            R.drawable.ic_ocs_empty_view,
            getString(R.string.empty_view_default_title),
            ""
        )
        vgEmptyViewContainer.addView(emptyView)
        adapter = OcsGroupsParentAdapter(this)
        ocsGroups.adapter = adapter
    }

    /**
     * A null or empty incident id skips the request, which leaves the list empty and the presenter
     * unasked.
     */
    private fun loadGroups() {
        if (!TextUtils.isEmpty(incidentId)) {
            presenter.loadOcsGroups(incidentId!!)
        }
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_ocs_groups)
        unbinder = ButterKnife.bind(this)
        readIncidentId(intent.extras)
        TalneRoApp.from(this).appComponent().ocsGroupsComponentFactory().create().inject(this)
        setupRecyclerView()
        hideEmptyContainer()

        presenter.attachView(this)
        loadGroups()
    }

    /**
     * The safe call on unbinder lets teardown run even when onMAMCreate never reached binding.
     */
    override fun onDestroy() {
        presenter.detachView()
        unbinder?.unbind()
        super.onDestroy()
    }

    @OnClick(R.id.ibCancel)
    fun onCancelClicked() {
        finish()
    }

    override fun showRequester(ocsGroupsViewModel: OcsGroupsViewModel) {
        // The whole model replaces the adapter's data, and notifyDataSetChanged redraws every row
        // without per-item animations.
        adapter!!.setOcsGroups(ocsGroupsViewModel)
        adapter!!.notifyDataSetChanged()
    }

    override fun hideRequester() {
        showProgressDialog(null, getString(R.string.error_msg_problems_load_failed), false)
    }

    override fun clearRequester() {
        hideProgressDialog()
    }

    companion object {
        private val OCS_ID_KEY = "EXTRA_KEY_INCIDENT_ID"

        /**
         * The value is stored as the incident id that loadGroups later passes to the presenter.
         */
        fun createIntent(context: Context, ticketDisplayId: String): Intent {
            return Intent(context, OcsGroupsActivity::class.java).apply {
                putExtra(OCS_ID_KEY, ticketDisplayId)
            }
        }
    }
}
