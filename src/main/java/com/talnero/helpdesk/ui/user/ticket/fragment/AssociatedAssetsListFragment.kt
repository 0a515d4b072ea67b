/*
 * Shows a list of associated assets taken from an AssetsListArgs stored in the fragment's
 * arguments bundle under "KEY_ARGS". newInstance writes that bundle. onCreateView binds the views
 * and sets up the list, which reads the arguments lazily and hands the asset list to AssetsAdapter
 * in a vertical linear layout.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import listitems.AssetsListArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import adapters.AssetsAdapter

@StabilityInferred(parameters = 0)
class AssociatedAssetsListFragment : Fragment() {
    @BindView(2131364011)
    lateinit var rvAssociatedAssets: FSRecyclerView

    private var unbinder: Unbinder? = null

    private var adapter: AssetsAdapter? = null

    // Read from the arguments bundle on first access.
    private val args by lazy { AssetsListArgs.fromBundle(requireArguments()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_associated_assets_list, container, false)
        unbinder = ButterKnife.bind(this, view)
        setupList()
        return view
    }

    /**
     * Replaces any existing arguments bundle with one holding only these args.
     */
    private fun putArgs(args: AssetsListArgs) {
        val bundle = Bundle()
        bundle.putParcelable("KEY_ARGS", args)
        setArguments(bundle)
    }

    private fun setupList() {
        // The first access to args happens here; requireArguments throws when no bundle was set,
        // so the fragment must come from newInstance.
        adapter = AssetsAdapter(args.assets())
        rvAssociatedAssets.setLayoutManager(LinearLayoutManager(getContext()))
        rvAssociatedAssets.setAdapter(adapter)
    }

    override fun onDestroyView() {
        // The unbinder is non-null only after onCreateView has run.
        unbinder!!.unbind()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: AssetsListArgs): AssociatedAssetsListFragment {
            val fragment: AssociatedAssetsListFragment = AssociatedAssetsListFragment()
            fragment.putArgs(args)
            return fragment
        }
    }
}
