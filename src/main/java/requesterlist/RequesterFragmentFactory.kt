package requesterlist

import androidx.fragment.app.Fragment
import requester.RequesterFilter

/** Makes the Home requesters section for a filter. */
object RequesterFragmentFactory {
    fun create(filter: RequesterFilter): Fragment = RequesterListFragment.newInstance(filter)
}
