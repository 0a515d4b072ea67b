package approvallist

import androidx.fragment.app.Fragment

/** Makes Home's native approvals screen: the approvals that wait for the signed-in user. */
object ApprovalsFragmentFactory {
    fun create(): Fragment = ApprovalListFragment()
}
