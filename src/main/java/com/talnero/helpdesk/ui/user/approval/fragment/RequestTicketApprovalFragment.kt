/*
 * Runs the request-approval form inside a bottom sheet, where the user picks an approval type,
 * enters approvers as tokens and writes a description before sending. The fragment acts as a
 * passive view for ApprovalPresenter: it forwards clicks, typed prefixes and token changes to it,
 * and the presenter answers through the ApprovalView overrides to fill text, toggle progress and
 * errors, and supply suggestions. Approver search travels over the EventBus, because the adapter
 * is given the bus and an identifier, and onPerformFilter reacts only to events carrying that
 * identifier. Everything depends on initialize running before onCreateView, and each lifecycle
 * hook checks stageInfo to tell a fully set-up instance from one the system recreated.
 */
package com.talnero.helpdesk.ui.user.approval.fragment

import presenter.ApprovalPresenter
import event.PerformFilterEvent
import contract.ApprovalView
import form.FormFieldFactory
import sheet.ApprovalBottomSheet
import util.HtmlUtils
import util.ScreenUtils
import base.BaseFragment
import model.ApprovalTypeOption
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView
import com.tokenautocomplete.TokenCompleteTextView
import java.util.ArrayList
import filter.AssetFilter
import helper.ViewHelper
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapter.ApproverAdapter
import javax.inject.Inject

class RequestTicketApprovalFragment :
    BaseFragment(),
    ApprovalView,
    Toolbar.OnMenuItemClickListener,
    TokenCompleteTextView.TokenListener<ApprovalTypeOption> {
    @BindView(2131362129)
    lateinit var etDescription: EditText

    /**
     * Assigned only by the injection in onCreateView, so onStart and onStop touch it only when
     * stageInfo is set, the one case in which that injection happens.
     */
    @Inject
    lateinit var eventBus: EventBus

    @BindView(2131363115)
    lateinit var pbProgress: ProgressBar

    /**
     * Built by a component created from ticketDisplayId and stageInfo, attached in onCreateView
     * and detached in onDestroyView.
     */
    @Inject
    lateinit var presenter: ApprovalPresenter

    /**
     * Holds the chosen approvers as ApprovalTypeOption tokens, and its getObjects() is what submit
     * and getSelectedApprovers pass to the presenter.
     */
    @BindView(2131363175)
    lateinit var tcvTo: FSUserTokenCompleteTextView

    @BindView(2131363559)
    lateinit var ticketResponseTitle: TextView

    @BindView(2131363565)
    lateinit var toFieldLabel: TextView

    @BindView(2131363779)
    lateinit var tvApprovalType: TextView

    @BindView(2131363504)
    lateinit var tvDescription: TextView

    @BindView(2131363538)
    lateinit var tvDescriptionError: TextView

    @BindView(2131363817)
    lateinit var tvToError: TextView

    @BindView(2131363751)
    lateinit var vgApprovalTypeHolder: ViewGroup

    @BindView(2131363865)
    lateinit var vgRequestApprovalContainer: ViewGroup

    @BindView(2131363919)
    lateinit var vgRoot: ViewGroup

    /**
     * Set from outside and dismissed on cancel or after a successful request; while it is null
     * those dismissals are skipped.
     */
    private var approvalBottomSheet: ApprovalBottomSheet? = null
    private lateinit var approverAdapter: ApproverAdapter
    /**
     * Passed once to presenter.loadApprovalData when the view is first created.
     */
    private var initialValue: String? = null
    /**
     * Nullable although initialize takes a non-null listener, because a recreated instance never
     * receives one, and onApprovalRequested then skips the callback.
     */
    private var listener: Listener? = null
    private lateinit var stageInfo: RequestApprovalStageInfo
    private lateinit var ticketDisplayId: String
    /**
     * Splits the token field's text at commas into separate entries.
     */
    private val tokenizer: MultiAutoCompleteTextView.Tokenizer = MultiAutoCompleteTextView.CommaTokenizer()
    private lateinit var unbinder: Unbinder

    interface Listener {
        fun onDismissed()
    }

    /**
     * Runs right after setupViews so the form opens with no content, progress or errors;
     * showApprovalInfo later reveals the container and setApprovalTypeVisible the type row.
     */
    private fun hideSections() {
        vgRequestApprovalContainer.visibility = View.GONE
        pbProgress.visibility = View.GONE
        vgApprovalTypeHolder.visibility = View.GONE
        tvToError.visibility = View.GONE
        tvDescriptionError.visibility = View.GONE
    }

    private fun setupViews() {
        // The adapter starts empty and gets items only through showApproverSuggestions. Its
        // identifier must equal the one compared in onPerformFilter, or typed prefixes never reach
        // the presenter.
        approverAdapter = ApproverAdapter(
            requireContext(),
            eventBus,
            "AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_APPROVERS",
            ArrayList<Any?>()
        )
        tcvTo.setAdapter(approverAdapter)
        tcvTo.setTokenizer(tokenizer)
        // Tapping a token removes it, which leads to onTokenRemoved and so to
        // presenter.onApproversChanged.
        tcvTo.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
        tcvTo.v(false)
        tcvTo.Q(false)
        tcvTo.u(true)
        ViewHelper.setText(
            ticketResponseTitle,
            getString(R.string.ticket_details_request_approval)
        )
        ViewHelper.setText(
            toFieldLabel,
            FormFieldFactory.buildFieldLabel(
                getString(R.string.ticket_details_approve_form_to),
                true,
                requireContext()
            )
        )
        ViewHelper.setText(
            tvDescription,
            getString(R.string.add_a_field_field, getString(R.string.description))
        )
    }

    /**
     * Any chooser already shown under the same tag is removed in the same transaction that shows
     * the new one, so repeated clicks leave a single chooser. A list of 10 or more options sets
     * hasManyOptions, while exactly 9 does not.
     */
    private fun showApprovalTypeChooser(approvalTypes: List<AssetFilter?>) {
        val beginTransaction = childFragmentManager.beginTransaction()
        val findFragmentByTag = childFragmentManager
            .findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER")
        if (findFragmentByTag != null) {
            beginTransaction.remove(findFragmentByTag)
        }
        val hasManyOptions = approvalTypes.size > 9
        OptionChooserBottomSheetDialogFragment
            .newInstance(
                getString(R.string.approval_type),
                approvalTypes,
                { option: AssetFilter?
                    -> onOptionChosen(
                        this,
                        option!!
                    )
                },
                null,
                hasManyOptions,
                false
            ).show(beginTransaction, "FRAGMENT_TAG_OPTION_CHOOSER")
    }

    /**
     * Validation is up to the presenter, which reports problems back through showToError or
     * showDescriptionError.
     */
    private fun submit() {
        ScreenUtils.hideKeyboard(requireActivity())
        // Drops the input method's composing state before the text is read, so the converted HTML
        // is built from settled text.
        etDescription.clearComposingText()
        presenter.requestApproval(
            tcvTo.getObjects(),
            HtmlUtils.toHtml(
                etDescription.text
            )
        )
    }

    private fun filterApprovers(prefix: String) {
        presenter.searchApprovers(prefix)
    }

    private fun setTokenListener() {
        tcvTo.setTokenListener(this)
    }

    private fun loadInitialData(initialValue: String?) {
        presenter.loadApprovalData(initialValue)
    }

    /**
     * The template arrives as HTML and is parsed into the editable description, and submit
     * converts the edited text back to HTML.
     */
    fun showApprovalInfo(approvalTypeText: String, requestApprovalTemplate: String) {
        vgRequestApprovalContainer.visibility = View.VISIBLE
        ViewHelper.setText(tvApprovalType, approvalTypeText)
        ViewHelper.setText(etDescription, HtmlUtils.fromHtml(requestApprovalTemplate))
    }

    override fun clearApproverSuggestions() {
        approverAdapter.clearItems()
        // After the list is emptied, onFilterComplete is called with a count of 0 so the
        // autocomplete learns that filtering finished with nothing to show.
        tcvTo.onFilterComplete(approverAdapter.getCount())
    }

    /**
     * If the option is among the current suggestions, the presenter only learns that the approvers
     * changed; otherwise the option is handed to tcvTo.T.
     */
    fun onApprovalTypeSelected(option: ApprovalTypeOption?) {
        if (approverAdapter.getItems().contains(option)) {
            presenter.onApproversChanged()
        } else {
            tcvTo.T(option)
        }
    }

    fun onApprovalTypeDeselected(option: ApprovalTypeOption?) {
        presenter.onApproversChanged()
    }

    override fun onTokenAdded(token: ApprovalTypeOption?) {
        onApprovalTypeSelected(token)
    }

    fun setApprovalBottomSheet(bottomSheet: ApprovalBottomSheet?) {
        approvalBottomSheet = bottomSheet
    }

    override fun showApprovalType(approvalTypeText: String) {
        ViewHelper.setText(tvApprovalType, approvalTypeText)
    }

    override fun setApprovalTypeVisible(visibility: Boolean) {
        vgApprovalTypeHolder.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Reads the tokens present at the moment of the call, not a stored copy.
     */
    override fun getSelectedApprovers(): MutableList<ApprovalTypeOption?> = tcvTo.getObjects()

    override fun showDescriptionError() {
        tvDescriptionError.visibility = View.VISIBLE
    }

    override fun hideErrors() {
        tvToError.visibility = View.GONE
        tvDescriptionError.visibility = View.GONE
    }

    override fun onTokenRemoved(token: ApprovalTypeOption?) {
        onApprovalTypeDeselected(token)
    }

    override fun showGeneralError() {
        showMessage(
            null,
            getString(R.string.global_error_message),
            false
        )
    }

    override fun showProgress() {
        pbProgress.visibility = View.VISIBLE
    }

    override fun showApprovalTypeOptions(approvalTypeOptions: List<AssetFilter?>) {
        showApprovalTypeChooser(approvalTypeOptions)
    }

    override fun getMenuResId(): Int = 0

    override fun getRootView(): View = vgRoot

    override fun showToError() {
        tvToError.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        pbProgress.visibility = View.GONE
    }

    override fun showError() {
        showErrorMessage()
    }

    /**
     * Closes the sheet first and then notifies the listener, which is absent on a recreated
     * instance.
     */
    override fun onApprovalRequested() {
        approvalBottomSheet?.dismiss()
        listener?.onDismissed()
    }

    override fun showApproverSuggestions(approvers: MutableList<ApprovalTypeOption?>) {
        approverAdapter.setItems(approvers)
        tcvTo.onFilterComplete(approverAdapter.getCount())
    }

    override fun showApprovalDetails(approvalTypeText: String, requestApprovalTemplate: String) {
        showApprovalInfo(approvalTypeText, requestApprovalTemplate)
    }

    /**
     * Both bound views lead to the same presenter action.
     */
    @OnClick(2131362519, 2131362567)
    fun onApprovalTypeClicked() {
        presenter.onApprovalTypeClicked()
    }

    /**
     * The unbinder and presenter attachment exist only when onCreateView took the full path, since
     * reading the unassigned lateinit unbinder would throw.
     */
    override fun onDestroyView() {
        if (::stageInfo.isInitialized) {
            unbinder.unbind()
            presenter.detachView()
        }
        super.onDestroyView()
    }

    /**
     * Only the send item submits; returning false for any other item leaves it to other handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_send) {
            return false
        }
        submit()
        return true
    }

    /**
     * MAIN delivery runs the search request on the main thread. Events with any other identifier
     * are ignored, so other autocomplete fields sharing the bus do not trigger an approver search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformFilter(onPerformFilterEvent: PerformFilterEvent) {
        if ("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_APPROVERS" == onPerformFilterEvent.identifier) {
            filterApprovers(onPerformFilterEvent.constraint)
        }
    }

    /**
     * EventBus registration here pairs with unregistration in onStop, which keeps each start
     * matched by one stop, and both use the same guard because eventBus exists only after the full
     * onCreateView path.
     */
    override fun onStart() {
        ViewHelper.register(this)
        super.onStart()
        if (::stageInfo.isInitialized) eventBus.register(this)
    }

    override fun onStop() {
        ViewHelper.unregister(this)
        super.onStop()
        if (::stageInfo.isInitialized) eventBus.unregister(this)
    }

    /**
     * Cancelling only closes the sheet and does not call the listener.
     */
    @OnClick(2131361916)
    fun cancelClicked() {
        approvalBottomSheet?.dismiss()
    }

    @OnClick(2131362185)
    fun doneClicked() {
        submit()
    }

    /**
     * Must run before onCreateView, since the injection there reads these lateinit fields. Without
     * them onCreateView only closes the sheet.
     */
    fun initialize(
        ticketDisplayId: String,
        stageInfo: RequestApprovalStageInfo,
        listener: Listener,
        initialValue: String?
    ) {
        this.ticketDisplayId = ticketDisplayId
        this.stageInfo = stageInfo
        this.listener = listener
        this.initialValue = initialValue
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::stageInfo.isInitialized) {
            // A fragment rebuilt by the system has lost what initialize handed it, so the sheet
            // closes.
            (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
            return View(inflater.context)
        }
        val inflate = inflater.inflate(
            R.layout.request_ticket_approval_view,
            container,
            false
        )
        // Binding must come first because setupViews, hideSections and setTokenListener all touch
        // bound views.
        unbinder = ButterKnife.bind(this, inflate)
        // Injection must precede setupViews, which passes eventBus into the adapter.
        TalneRoApp.getAppComponent(context).userComponent().requestApprovalComponentFactory()
            .create(ticketDisplayId, stageInfo).inject(this)
        setupViews()
        hideSections()
        setTokenListener()
        // The view is attached before loading starts so the presenter's callbacks have somewhere
        // to land.
        presenter.attachView(this)
        loadInitialData(initialValue)
        return inflate
    }

    /**
     * For example, a 2000-pixel screen height gives (2000 * 0.8).toInt() = 1600, and the guard
     * skips this for an instance whose vgRoot was never bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Limit the sheet to 80% of the screen height
        if (::stageInfo.isInitialized) vgRoot.layoutParams.height = (requireActivity().let { ScreenUtils.getScreenHeight(it) } * 0.8).toInt()
    }

    companion object {
        /**
         * The arguments are stored only in fields through initialize, with nothing saved in a
         * Bundle, which is why a system-recreated instance lacks them.
         */
        @JvmStatic
        fun newInstance(
            context: Context,
            ticketDisplayId: String,
            stageInfo: RequestApprovalStageInfo,
            listener: Listener,
            initialValue: String?
        ): RequestTicketApprovalFragment {
            val fragment = RequestTicketApprovalFragment()
            fragment.initialize(
                ticketDisplayId,
                stageInfo,
                listener,
                initialValue
            )
            return fragment
        }

        /**
         * Reads presenter from the given fragment, so the option must arrive after onCreateView
         * has injected it.
         */
        private fun onOptionChosen(
            requestTicketApprovalFragment: RequestTicketApprovalFragment,
            option: AssetFilter
        ) {
            requestTicketApprovalFragment.presenter.onApprovalTypeChosen(option)
        }
    }
}
