package com.talnero.helpdesk.ui.user.asset.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import approval.ApprovalTypeOption
import association.AssociatedAssetInfo
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity
import ticketargs.TicketArgsParcelable

/**
 * A sheet that offers to raise a new incident (a ticket, on an account with service management
 * beyond IT) or change with the asset associated. The new record's form opens with the asset and
 * its requester; once the record is saved, the callback hears of it.
 */
class AssetAssociationChooserFragment : BottomSheetDialogFragment() {

    /** Told when a new record was saved with the asset associated. */
    interface Callback {
        fun onActionSucceeded(message: String)
    }

    lateinit var tvAssociateLabel: TextView
    lateinit var tvAssociateIncident: TextView
    lateinit var tvAssociateChange: TextView

    private var asset: AssociatedAssetInfo? = null
    private var requester: ApprovalTypeOption? = null
    private var callback: Callback? = null
    private var esmEnabled = false
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The asset and the callback live in memory only: a sheet brought back after the screen
        // was rebuilt has no one to answer, so it closes.
        if (callback == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_asset_association_chooser, container, false)
        unbinder = ButterKnife.bind(this, view)
        tvAssociateLabel.setText(R.string.asset_associate_label)
        tvAssociateIncident.setText(if (esmEnabled) R.string.asset_associate_new_ticket else R.string.asset_associate_new_incident)
        tvAssociateChange.setText(R.string.asset_associate_new_change)
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    @JvmName("associateANewIncidentToTheAsset\$talnero_app_fsValritorProdRelease")
    fun associateANewIncidentToTheAsset() {
        open(Intent(requireContext(), TicketCreateEditActivity::class.java)
            .putExtra("KEY_ARGS", TicketArgsParcelable(requester, true))
            .putExtra("key_asset_to_associate", asset), R.string.asset_associated_new_incident)
    }

    @JvmName("associateANewChangeToTheAsset\$talnero_app_fsValritorProdRelease")
    fun associateANewChangeToTheAsset() {
        open(ChangeCreateEditActivity.newAssetIntent(requireContext(), asset, requester), R.string.asset_associated_new_change)
    }

    /**
     * Opens the new record's form through the screen's result registry, as the sheet closes before
     * the form answers.
     */
    private fun open(form: Intent, savedMessageResId: Int) {
        val activity = requireActivity()
        val target = callback
        val message = getString(savedMessageResId)
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            if (result.resultCode == Activity.RESULT_OK) {
                target?.onActionSucceeded(message)
            }
        }
        launcher.launch(form)
        dismiss()
    }

    companion object {
        private const val RESULT_KEY = "asset_association_new_record"

        fun newInstance(asset: AssociatedAssetInfo, requester: ApprovalTypeOption, callback: Callback, isESMEnabled: Boolean) =
            AssetAssociationChooserFragment().apply {
                this.asset = asset
                this.requester = requester
                this.callback = callback
                this.esmEnabled = isESMEnabled
            }
    }
}
