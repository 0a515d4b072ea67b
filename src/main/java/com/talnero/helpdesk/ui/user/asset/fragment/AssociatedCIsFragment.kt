/*
 * Shows the associated assets tab of a record's page, with one line per asset name, and opens the
 * asset picker to add more. load asks the asset interactor for the module's associated CIs by
 * display id. On success it replaces the kept list and the rows. On error it shows a
 * server-unreachable line that reloads when tapped. The picker receives the ids of the assets
 * currently shown, and an OK result from it runs load again. The module, display id, workspace id,
 * requester and asset id are passed in the fragment's arguments.
 */
package com.talnero.helpdesk.ui.user.asset.fragment

import approver.ApprovalTypeOption
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.AppSchedulers
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.asset.model.CIItem
import com.talnero.helpdesk.ui.common.fragment.RowsTabFragment
import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity
import screenmodels.Module
import talnero.libraries.common.base.data.model.ModuleType

/** The associated assets tab of a record's page: the assets it has, and more associated from the asset picker. */
class AssociatedCIsFragment : RowsTabFragment() {
    /**
     * The assets from the last successful load, kept so their ids can be passed to the picker.
     * Each load replaces the contents rather than merging them.
     */
    private val associated = ArrayList<CIItem>()

    /**
     * Read from the arguments on every access. The !! throws if the arguments lack this key, for
     * example when the fragment was not built through newInstance.
     */
    private val module: Module get() = requireArguments().getParcelable("ARG_MODULE")!!
    private val displayId: String get() = requireArguments().getString("ARG_DISPLAY_ID")!!

    override fun load() {
        // A new component is created on every load, and the interactor is taken from it.
        val assetInteractor = TalneRoApp.get(requireContext()).component.associateCIComponentFactory().create().assetInteractor()
        // Cast to an Any stream so the result can be handled as a raw List and filtered by element
        // type in showAssets.
        @Suppress("UNCHECKED_CAST")
        val found = assetInteractor.getAssociatedCIsForAModule(ModuleType.valueOf(module.name), displayId) as Bl.w_2<Any>
        // Added to disposables so the request is tracked with the tab's other subscriptions.
        disposables.add(found.single()
            .compose(AppSchedulers.singleSchedulers<Any>())
            .subscribe({ showAssets(it as List<*>) }, {
                // On failure, the old rows are cleared and a single line replaces them. Tapping
                // that line runs the whole load again.
                rows?.removeAllViews()
                addLine(getString(R.string.server_unreachable))?.setOnClickListener { load() }
            }))
    }

    /**
     * Replaces both the kept list and the drawn rows with the new result.
     */
    private fun showAssets(items: List<*>) {
        associated.clear()
        // Elements that are not CIItem are dropped. An empty result leaves associated empty and no
        // rows are drawn.
        items.filterIsInstance<CIItem>().forEach { associated.add(it) }
        // rows is nullable, and when it is null nothing is drawn, although associated is still
        // replaced above.
        rows?.removeAllViews()
        associated.forEach { addLine(it.name) }
    }

    /** Opens the asset picker for this record, with the assets it has; the tab shows the new ones once associated. */
    fun onAssociateAssetClicked() {
        val args = requireArguments()
        // A missing requester stays null. Otherwise it is rebuilt as an
        // approvalmodel.ApprovalTypeOption from its name, email, id and avatar URL.
        val requester = args.getParcelable<ApprovalTypeOption>("ARG_REQUESTER")
            ?.let { approvalmodel.ApprovalTypeOption(it.name, it.email, it.id, it.avatarUrl) }
        // The workspace id may be null, and it is passed to the picker as it is.
        val intent = AssociateAssetActivity.createModuleIntent(
            requireContext(), module, displayId, args.getString("ARG_WORKSPACE_ID"),
            requester, ArrayList(associated.map { it.id })
        )
        // The request code lets onActivityResult recognise the picker's answer.
        startActivityForResult(intent, REQUEST_ASSOCIATE)
    }

    @Deprecated("The asset picker answers through the fragment's activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the picker reloads the list. A cancel or any other request code
        // leaves the rows unchanged.
        if (requestCode == REQUEST_ASSOCIATE && resultCode == Activity.RESULT_OK) {
            load()
        }
    }

    companion object {
        private const val REQUEST_ASSOCIATE = 1301

        @JvmStatic
        fun newInstance(module: Module, displayId: String, workspaceId: String?, requester: ApprovalTypeOption?, assetId: String?) =
            AssociatedCIsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_MODULE", module)
                    putString("ARG_DISPLAY_ID", displayId)
                    putString("ARG_WORKSPACE_ID", workspaceId)
                    putParcelable("ARG_REQUESTER", requester)
                    putString("ARG_ASSET_ID", assetId)
                }
            }
    }
}
