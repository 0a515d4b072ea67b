/*
 * Shows a bottom sheet where the user picks a form template, either from recently used and all
 * accessible templates or from search results. The caller supplies a Module and
 * AccessibleTemplates through the arguments Bundle, and these feed the injected presenter. The
 * presenter drives the sheet through the view callbacks. Template clicks arrive as EventBus
 * events, go to the presenter, and come back as onTemplateChosen, which hands the choice to a
 * listener and closes the sheet. The view is ready only between onCreateView and onDestroyView,
 * and events are received only between onStart and onStop.
 */
package com.talnero.helpdesk.ui.user.formtemplate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.view.FSErrorView
import com.talnero.helpdesk.ui.common.view.FSRecyclerView
import com.talnero.helpdesk.ui.user.formtemplate.adapter.TemplateWithWorkspaceListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import instrumentation.Callback
import javax.inject.Inject
import screenmodels.Module
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.widget.SnackbarBuilder
import templateevent.TemplateItemClickEvent
import template.AccessibleTemplates
import templatemodel.TemplateItemViewModel
import templatepresenter.FormTemplateWsChooserPresenter
import ui.contract.items.FormTemplateWsChooserView
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class FormTemplateWithWsChooserFragment : BottomSheetDialogFragment(), FormTemplateWsChooserView, SearchView.OnQueryTextListener {
    @Inject
    lateinit var presenter: FormTemplateWsChooserPresenter

    @Inject
    lateinit var eventBus: EventBus

    @BindView(R.id.cancel)
    lateinit var cancel: TextView

    @BindView(R.id.svSearch)
    lateinit var svSearch: SearchView

    @BindView(R.id.vgEmptyViewContainer)
    lateinit var vgEmptyViewContainer: ViewGroup

    @BindView(R.id.pb_progress_bar)
    lateinit var pbProgress: ProgressBar

    @BindView(R.id.rvTemplates)
    lateinit var rvTemplates: FSRecyclerView

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    private var listener: OnTemplateSelectedListener? = null
    private var module: Module? = null
    private var accessibleTemplates: AccessibleTemplates? = null
    private var unbinder: Unbinder? = null
    /**
     * Set in setupViews; any presenter callback that reaches the adapter before onCreateView
     * throws an uninitialized-property error.
     */
    private lateinit var adapter: TemplateWithWorkspaceListAdapter

    override fun showErrorCode(code: Int, subCode: Int, messageRes: Int) {
        showMessageRes(messageRes)
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

    override fun showMessageRes(messageRes: Int) {
        this.showSnackbar(getString(messageRes))
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onTemplatesFetched(recentlyUsedTemplates: List<TemplateItemViewModel>, allAccTemplates: List<TemplateItemViewModel>) {
        // no-op
    }

    /**
     * Browse mode fills the recent and all-templates sections and clears search results, so only
     * the browse sections show after notifyDataSetChanged.
     */
    override fun showTemplates(recentlyUsedTemplates: List<TemplateItemViewModel>?, allAccTemplates: List<TemplateItemViewModel>?) {
        adapter.setRecentlyUsed(recentlyUsedTemplates)
        adapter.setAllTemplates(allAccTemplates)
        adapter.setSearchResults(null)
        adapter.notifyDataSetChanged()
    }

    /**
     * Search mode is the reverse of showTemplates: both browse sections are nulled and only the
     * search results remain.
     */
    override fun showSearchResults(searchedTemplates: List<TemplateItemViewModel>) {
        adapter.setAllTemplates(null)
        adapter.setRecentlyUsed(null)
        adapter.setSearchResults(searchedTemplates)
        adapter.notifyDataSetChanged()
    }

    /**
     * The loading and empty states swap the same two views. Neither of them touches the
     * RecyclerView, whose empty view is handled separately.
     */
    override fun showLoading() {
        vgEmptyViewContainer.visibility = View.GONE
        pbProgress.visibility = View.VISIBLE
    }

    override fun hideContent() {
        // no-op
    }

    override fun showEmptyView() {
        vgEmptyViewContainer.visibility = View.VISIBLE
        pbProgress.visibility = View.GONE
    }

    override fun showSearch() {
        svSearch.visibility = View.VISIBLE
    }

    override fun hideSearch() {
        svSearch.visibility = View.GONE
    }

    /**
     * Only the browse sections are emptied. Search results set by showSearchResults are left as
     * they are.
     */
    override fun clearTemplates() {
        adapter.setRecentlyUsed(ArrayList())
        adapter.setAllTemplates(ArrayList())
        adapter.notifyDataSetChanged()
    }

    override fun showError(code: Int, subCode: Int, message: String) {
        showSnackbar(message)
    }

    private fun hideViews() {
        svSearch.visibility = View.GONE
        vgEmptyViewContainer.visibility = View.GONE
        pbProgress.visibility = View.GONE
    }

    private fun setSearchListener() {
        svSearch.setOnQueryTextListener(this)
    }

    /**
     * Both values are needed for injection in onCreate.
     */
    private fun dismissIfMissingArguments() {
        if (module == null || accessibleTemplates == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun readArguments(args: Bundle?) {
        if (args != null) {
            // The keys must match the ones written in attachArguments.
            module = args.getParcelable<Module?>("EXTRA_KEY_MODULE")
            accessibleTemplates =
                args.getParcelable<AccessibleTemplates?>("EXTRA_KEY_ACCESSIBLE_TEMPLATES")
        }
    }

    private fun setupViews() {
        cancel.setOnClickListener { view: View ->
            dismissOnClick(
                this,
                view
            )
        }

        svSearch.setIconifiedByDefault(false)
        // Combined with setIconifiedByDefault(false), this shows the search field already expanded
        // instead of as an icon.
        svSearch.onActionViewExpanded()

        rvTemplates.layoutManager = LinearLayoutManager(context)

        adapter = TemplateWithWorkspaceListAdapter(requireContext(), eventBus)

        // The same error view is set as the RecyclerView's empty view and also added to
        // vgEmptyViewContainer, so showEmptyView and showLoading can show or hide it through the
        // container.
        val vEmptyView: View = FSErrorView(context!!, R.drawable.ic_spaces_empty, getString(R.string.empty_collection_title), getString(R.string.empty_collection_message))

        rvTemplates.setEmptyView(vEmptyView)
        vgEmptyViewContainer.addView(vEmptyView)

        rvTemplates.adapter = adapter
    }

    private fun showSnackbar(message: String) {
        SnackbarBuilder(vgRoot, message).build().show()
    }

    @OnClick(R.id.cancel)
    fun onCancelClicked() {
        dismiss()
    }

    /**
     * Arguments are read before injection because withArguments needs both the Module and the
     * AccessibleTemplates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(arguments)
        dismissIfMissingArguments()

        TalneRoApp.get(context)
            .component()
            .fragmentComponentBuilder()
            .withArguments(module!!, accessibleTemplates!!)
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_form_tempalte_ws_chooser, container, false)
        // Views must be bound before setupViews and hideViews touch them. The presenter is
        // attached last so that its callbacks find the adapter and views ready.
        unbinder = ButterKnife.bind(this, view)
        setupViews()
        hideViews()
        setSearchListener()
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        // The presenter is detached before views are unbound, so no callback reaches unbound
        // views.
        presenter.detachView()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onQueryTextSubmit(newQuery: String?): Boolean {
        // no-op
        return false
    }

    /**
     * Each keystroke sends the full current text to the presenter. Returning true marks the change
     * as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        presenter.search(newText!!)
        return true
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
        // Registration lasts only while the sheet is started, so clicks are not delivered after
        // onStop.
        eventBus.register(this)
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter's resulting view
     * calls can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateItemClickEvent(event: TemplateItemClickEvent) {
        presenter.onTemplateClicked(event.template)
    }

    /**
     * Without an attached listener the parent fragment or activity is used if it implements
     * OnTemplateSelectedListener; otherwise the choice is dropped, but the sheet still closes.
     */
    override fun onTemplateChosen(template: TemplateItemViewModel) {
        (listener ?: parentFragment as? OnTemplateSelectedListener
            ?: activity as? OnTemplateSelectedListener)?.onTemplateSelected(template)

        // The sheet closes whether or not any listener received the template.
        dismissAllowingStateLoss()
    }

    /**
     * Only module and accessibleTemplates go into the Bundle. The listener is a plain field, so
     * after the fragment is recreated from saved state it is null, and onTemplateChosen falls back
     * to the parent fragment or activity.
     */
    fun attachArguments(
        module: Module,
        accessibleTemplates: AccessibleTemplates,
        listener: OnTemplateSelectedListener
    ) {
        val args = Bundle()
        args.putParcelable("EXTRA_KEY_MODULE", module)
        args.putParcelable("EXTRA_KEY_ACCESSIBLE_TEMPLATES", accessibleTemplates)
        setArguments(args)

        this.listener = listener
    }

    fun interface OnTemplateSelectedListener {
        fun onTemplateSelected(selectedTemplateItemViewModel: TemplateItemViewModel)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            module: Module,
            accessibleTemplates: AccessibleTemplates,
            listener: OnTemplateSelectedListener
        ): FormTemplateWithWsChooserFragment {
            // Using newInstance fills in the required arguments before onCreate reads them.
            val fragment = FormTemplateWithWsChooserFragment()
            fragment.attachArguments(module, accessibleTemplates, listener)
            return fragment
        }

        /**
         * Callback.onClick is reported before the dismiss.
         */
        private fun dismissOnClick(fragment: FormTemplateWithWsChooserFragment, view: View) {
            Callback.onClick(view)
            fragment.dismiss()
        }
    }
}
