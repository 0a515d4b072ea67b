package approvals

import approvalargs.ApprovalArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The approvals tab of a change inside an approval flow. Only what the change page calls is here
 * so far: its arguments, the refresh after an approval and the collapsed app bar.
 */
class ChangeApprovalFragment : Fragment() {
    interface ChangeApprovalListener

    var args: ApprovalArgs? = null
        private set
    var refreshRequested: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun refreshApprovals() {
        refreshRequested = true
    }

    fun onAppBarCollapsed() {
    }

    companion object {
        @JvmStatic
        fun newInstance(args: ApprovalArgs) = ChangeApprovalFragment().apply { this.args = args }
    }
}
