/*
 * Hosts a picker inside an approval bottom sheet where the user chooses a CI type from a
 * full-screen chooser, then searches and scrolls a paged list of assets and selects several of
 * them. newInstance reduces the earlier associations to ids and hands everything to setModuleArgs;
 * onCreateView then injects the presenter and adapter, attaches itself as the presenter's view and
 * asks for the CI types. From there the presenter drives the screen through the AssetEditView
 * callbacks, which switch containers on and off and push items into the adapter. The page and
 * searchQuery fields are shared by search input, endless scrolling and those callbacks. On
 * confirm, the selection goes either to the Listener or back to the presenter.
 */
package com.talnero.helpdesk.ui.user.asset.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import approval.ApprovalTypeOption
import basescreen.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter
import com.talnero.helpdesk.ui.common.fragment.SectionOptionChooserFullScreenDialogFragment
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.asset.adapter.CIItemListAdapter
import app.ui.contract.AssetEditView
import filter.AssetFilter
import screenmodels.Module
import helper.ViewHelper
import localization.Localizer
import asset.Asset
import model.AssociatedCI
import ui.contract.CIPresenter
import scroll.EndlessScrollCallback
import scroll.EndlessScrollListener
import sheet.ApprovalBottomSheet
import app.widget.SnackbarBuilder
import util.ScreenUtils
import java.util.Locale

/**
 * Passes itself to the adapter as its item-click listener and to the search field as its
 * TextWatcher, so clicks and keystrokes land in this class.
 */
class AssociateACIFragment : BaseFragment(), AssetEditView, EndlessScrollCallback, TextWatcher {

    @BindView(R.id.cancel)
    lateinit var cancel: TextView

    @BindView(R.id.bAssociateACI)
    lateinit var bAssociateACI: Button

    @BindView(R.id.tvCIType)
    lateinit var tvCIType: TextView

    @BindView(R.id.rvCIItems)
    lateinit var rvCIItems: FSRecyclerView

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.vgCITypeContainer)
    lateinit var vgCITypeContainer: ViewGroup

    /**
     * Returns 0 because onCreateView inflates layout_associate_aci_dialog itself.
     */
    override val layoutId: Int
        get() = 0

    /**
     * vgRoot is bound only by ButterKnife.bind in onCreateView, so reading this earlier throws.
     */
    override val contentView: View
        get() = vgRoot
    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.searchContainer)
    lateinit var searchContainer: LinearLayout

    @BindView(R.id.pbProgress)
    lateinit var pbProgress: ProgressBar

    @BindView(R.id.searchEt)
    lateinit var searchEt: EditText

    private lateinit var module: Module

    private lateinit var moduleId: String

    private lateinit var userItemViewModel: ApprovalTypeOption

    /**
     * Holds the Long ids built in newInstance, not AssociatedCI objects, and is passed unchanged
     * to the component factory.
     */
    private lateinit var previousAssociatedCIs: List<*>

    /**
     * Chooses in onAssociateACIClicked between handing the selection to the listener and asking
     * the presenter to do the association.
     */
    private var associateEnabled: Boolean = false

    internal lateinit var presenter: CIPresenter

    internal lateinit var adapter: CIItemListAdapter

    private var layoutManager: LinearLayoutManager? = null

    private var scrollListener: EndlessScrollListener? = null

    private var searchVisible: Boolean = false

    private var searchQuery = ""

    /**
     * Set to 1 for a first page; showEmptyView and showLoadingMore use page == 1 to pick the full
     * progress bar over the adapter's load-more footer. After two scroll loads it is 3.
     */
    private var page = 0

    private var listener: Listener? = null

    private var bottomSheet: ApprovalBottomSheet? = null

    private lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::module.isInitialized) {
            // A fragment rebuilt by the system has lost what setModuleArgs handed it, so the sheet
            // closes.
            (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
            // A placeholder view keeps the lifecycle going without inflating; the later callbacks
            // check module the same way before touching bound views.
            return View(inflater.context)
        }
        val view = inflater.inflate(R.layout.layout_associate_aci_dialog, container, false)

        unbinder = ButterKnife.bind(this, view)

        val activityComponent = TalneRoApp.from(context).appComponent()
        val componentBuilder = activityComponent.associateCIComponentFactory()
        // The module arguments were set through setModuleArgs. Injection fills presenter and
        // adapter, so it has to run before setupViews.
        componentBuilder.create(module, moduleId, userItemViewModel, previousAssociatedCIs)
            .inject(this)

        // setupViews needs the injected adapter, and setupScrollListener needs the layoutManager
        // created in setupViews. attachView must come before resetAndLoadCITypes so the presenter
        // has a view to call back.
        setupViews()
        resetUi()
        setupScrollListener()

        presenter.attachView(this)

        resetAndLoadCITypes()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Makes the sheet 80% of the screen height, so a 2000 px screen gives 1600 px.
        if (::module.isInitialized) vgRoot.layoutParams.height = (ScreenUtils.getScreenHeight(requireActivity()) * 0.8).toInt()
    }

    /**
     * Shows the search icon only while the field is empty. Every keystroke restarts the search
     * from page 1.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (searchEt.text.isNotEmpty()) {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            searchEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
        }

        onSearchChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onDestroyView() {
        // unbinder and presenter are set only when the guard in onCreateView passed, so they are
        // released only in that case.
        if (::module.isInitialized) {
            unbinder.unbind()
            presenter.detachView()
        }

        super.onDestroyView()
    }

    /**
     * Hides every optional part of the screen so that presenter callbacks reveal only what
     * applies.
     */
    private fun resetUi() {
        searchVisible = false
        vgCITypeContainer.visibility = View.GONE
        ViewHelper.setText(tvCIType, "")
        vgEmptyViewContainer.visibility = View.GONE
        bAssociateACI.visibility = View.GONE
        pbProgress.visibility = View.GONE
    }

    private fun setupViews() {

        //Setup localization
        ViewHelper.setText(bAssociateACI, Localizer.localize(getString(R.string.asset_button_associate_asset)))
        ViewHelper.setText(title, Localizer.localize(getString(R.string.ci_list_title)))
        ViewHelper.setText(cancel, getString(R.string.dialog_label_cancel))

        layoutManager = LinearLayoutManager(context)
        rvCIItems.setLayoutManager(layoutManager)
        rvCIItems.setItemAnimator(DefaultItemAnimator())
        // The same error view serves as the RecyclerView's empty view and sits inside
        // vgEmptyViewContainer, whose visibility showEmptyView and showLoadingMore toggle.
        val emptyView = FSErrorView(requireContext(), R.drawable.empty_assets, "", getString(R.string.empty_content_change))
        rvCIItems.setEmptyView(emptyView)
        vgEmptyViewContainer.addView(emptyView)
        adapter.setOnItemClickListener(this)
        rvCIItems.setAdapter(adapter)

        searchEt.hint = Localizer.localize(getString(R.string.ci_list_title))
        ViewHelper.addTextWatcher(searchEt, this)
    }

    /**
     * Any earlier chooser with the same tag is removed in the same transaction that shows the new
     * one, so only one is open at a time.
     */
    private fun showChooser(sections: MutableList<*>) {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(CHOOSER_TAG)

        if (prev != null) {
            ft.remove(prev)
        }

        // The chooser's selection callback is routed through onItemSelected to the presenter.
        SectionOptionChooserFullScreenDialogFragment.newInstance(
            Localizer.localize(getString(R.string.holder_ci_type)),
            sections
        ) { section -> onItemSelected(section) }.show(ft, CHOOSER_TAG)
    }

    /**
     * Increments before requesting, so after page 1 the next call asks for page 2 with the current
     * searchQuery.
     */
    private fun loadNextPage() {
        page += 1
        presenter.loadCIItems(searchQuery, page)
    }

    /**
     * A null choice from the chooser is ignored.
     */
    private fun onItemSelected(item: AssetFilter?) {
        if (item != null) {
            presenter.onCITypeSelected(item)
        }
    }

    /**
     * getAssets returns null when nothing is selected, and the listener then receives that null.
     */
    private fun submitSelection() {
        listener?.onSelectionConfirmed(getAssets())
        bottomSheet?.dismiss()
    }

    /**
     * Clearing before loading keeps results of the old query from mixing with the new one, and
     * page returns to 1.
     */
    private fun onSearchChanged(query: String) {
        searchQuery = query
        page = 1
        presenter.clearCIItems()
        presenter.loadCIItems(query, page)
    }

    private fun setupScrollListener() {
        // onLoadMore ignores curPage and relies on this fragment's own page counter instead.
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(curPage: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNextPage()
            }
        }
        rvCIItems.addOnScrollListener(scrollListener!!)
    }

    /**
     * Only resets the page counter. The item list is loaded later, through presenter callbacks or
     * search.
     */
    private fun resetAndLoadCITypes() {
        page = 1
        presenter.getCITypes()
    }

    // Presenter and intent callbacks
    override fun showProgressBar() {
        pbProgress.visibility = View.VISIBLE
    }

    override fun hideAssociateButton() {
        bAssociateACI.visibility = View.GONE
    }

    override fun showCITypeContainer() {
        vgCITypeContainer.visibility = View.VISIBLE
    }

    override fun clearSearchText() {
        ViewHelper.setText(searchEt, "")
    }

    override fun showCITypeSections(ciTypeSections: MutableList<*>) {
        showChooser(ciTypeSections)
    }

    override fun hideCITypeContainer() {
        vgCITypeContainer.visibility = View.GONE
    }

    override fun hideSearchContainer() {
        searchVisible = false
        searchContainer.visibility = View.GONE
    }

    override fun hideProgressBar() {
        pbProgress.visibility = View.GONE
    }

    /**
     * On a first page the full progress bar goes away; on later pages the load-more footer is
     * cleared instead.
     */
    override fun showEmptyView() {
        vgEmptyViewContainer.visibility = View.VISIBLE

        if (page == 1) {
            pbProgress.visibility = View.GONE
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE)
        }
    }

    /**
     * Mirrors showEmptyView: the full progress bar for page 1, a loading footer for later pages.
     */
    override fun showLoadingMore() {
        vgEmptyViewContainer.visibility = View.GONE

        if (page == 1) {
            pbProgress.visibility = View.VISIBLE
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING)
        }
    }

    override fun setCITypeText(ciTypeText: String) {
        ViewHelper.setText(tvCIType, ciTypeText)
    }

    override fun showSearchContainer() {
        searchVisible = true
        searchContainer.visibility = View.VISIBLE
    }

    override fun setAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED)
    }

    /**
     * Counts selected rows, not loaded rows.
     */
    override fun getAssetCount(): Int {
        return adapter.getSelectedItemCount()
    }

    override fun onItemClick(recyclerView: RecyclerView?, view: View?, position: Int) {
        // Only rows whose view type is 1 are cast to Asset and passed on; clicks on other rows do
        // nothing.
        if (adapter.getItemViewType(position) == 1) {
            val asset = adapter.getItem(position) as Asset?
            if (asset != null) {
                presenter.onCIItemClicked(position, asset)
            }
        }
    }

    override fun showAssetDetails() {
        dismissDialog()
    }

    /**
     * The label becomes the uppercased associate string followed by the count in parentheses, so a
     * count of 3 ends in "(3)".
     */
    override fun updateAssociateCount(count: Int) {
        bAssociateACI.visibility = View.VISIBLE
        ViewHelper.setText(bAssociateACI, Localizer.localize("${getString(R.string.asset_button_associate_asset).uppercase(Locale.getDefault())} ($count)"))
    }

    /**
     * Toggles the selection at that adapter index, so it undoes a selection the presenter
     * rejected.
     */
    override fun onItemRemoved(index: Int) {
        adapter.toggleSelection(index)
    }

    /**
     * Resets the page counter, the adapter contents and the endless-scroll state together;
     * scrollListener must already exist from setupScrollListener.
     */
    override fun resetList() {
        page = 1
        adapter.clear()
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE)
        scrollListener!!.resetState()
    }

    override fun showCIItems(ciItems: MutableList<*>) {
        adapter.addItems(ciItems)
    }

    override fun showError(message: String?) {
        SnackbarBuilder(vgRoot, message!!).build().show()
    }

    override fun showGenericError() {
        showMessageDialog(null, getString(R.string.generic_error_message), false)
    }

    /**
     * Returns null rather than an empty list when nothing is selected. Selected indices whose item
     * is null are skipped.
     */
    override fun getAssets(): MutableList<Asset>? {
        val selectedIndices = adapter.selectedItems
        if (selectedIndices.isEmpty()) {
            return null
        }

        val assets = mutableListOf<Asset>()
        selectedIndices.forEach { index ->
            val asset = adapter.getItem(index) as Asset?
            if (asset != null) {
                assets.add(asset)
            }
        }

        return assets
    }

    /**
     * Reports a confirmed finish to the listener and closes the sheet.
     */
    override fun onSelectionDone() {
        listener?.onSelectionFinished(true)
        bottomSheet?.dismiss()
    }

    // Event callbacks
    @OnClick(R.id.vgCITypeContainer)
    fun onCITypeContainerClicked() {
        // Hides the keyboard before the presenter opens the chooser.
        ScreenUtils.hideKeyboard(requireActivity())
        presenter.onCITypeClicked()
    }

    @OnClick(R.id.cancel)
    fun onCancelClicked() {
        bottomSheet?.dismiss()
    }

    @OnClick(R.id.bAssociateACI)
    fun onAssociateACIClicked() {
        if (associateEnabled) {
            submitSelection()
        } else {
            presenter.associateSelectedCIs()
        }
    }

    /**
     * Must be called before the view is created. These values live only in fields, not in the
     * arguments Bundle, so a fragment the system recreates on its own has none of them and only
     * closes its sheet.
     */
    fun setModuleArgs(module: Module, moduleId: String, userItemViewModel: ApprovalTypeOption, previousAssociatedCIs: java.util.ArrayList<*>, associateEnabled: Boolean, listener: Listener) {
        this.module = module
        this.moduleId = moduleId
        this.userItemViewModel = userItemViewModel
        this.previousAssociatedCIs = previousAssociatedCIs
        this.associateEnabled = associateEnabled
        this.listener = listener
    }

    /**
     * onSelectionConfirmed receives the chosen assets when association is enabled;
     * onSelectionFinished is called with true after the presenter finishes associating.
     */
    interface Listener {
        fun onSelectionConfirmed(selectedAssets: MutableList<Asset>?)
        fun onSelectionFinished(confirmed: Boolean)
    }

    /**
     * With a null sheet, the dismiss calls in this class do nothing.
     */
    fun setBottomSheet(bottomSheet: ApprovalBottomSheet?) {
        this.bottomSheet = bottomSheet
    }

    companion object {

        private const val CHOOSER_TAG = "FRAGMENT_TAG_OPTION_CHOOSER"

        @JvmStatic
        fun newInstance(context: Context, module: Module, moduleId: String, userItemViewModel: ApprovalTypeOption, previousAssociatedCIs: MutableList<AssociatedCI>, associateEnabled: Boolean, listener: Listener): AssociateACIFragment {
            // Only the ids of the earlier associations are kept and passed on to setModuleArgs.
            val listOfAssociatedCIIds = java.util.ArrayList<Long>()
            for (associatedCI in previousAssociatedCIs) {
                listOfAssociatedCIIds.add(associatedCI.id)
            }

            val fragment = AssociateACIFragment()
            fragment.setModuleArgs(module, moduleId, userItemViewModel, listOfAssociatedCIIds, associateEnabled, listener)
            return fragment
        }
    }
}
