package app.form.maintenance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.ui.binding.TicketDetailHeaderBinding
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView
import dialog.MaintenanceWindowDialog
import formmodel.FormFieldModel
import formmodel.FormMaintenanceWindowFieldViewModel
import formmodel.MaintenanceWindow
import formpresenter.FormMaintenanceWindowPresenter
import formutil.FormFieldFactory
import formview.FormMaintenanceWindowView
import helper.ViewHelper
import javax.inject.Inject
import util.ScreenUtils

/**
 * This class represents a view for managing maintenance window selection within a form field.
 * It extends the base FormFieldView class and implements interfaces for view click handling, dialog interactions, and form maintenance window functionality.
 * The FormMaintenanceWindowFieldView facilitates the display of maintenance window information,
 * allows users to select a maintenance window, and handles interactions related to the selection.
 * It provides methods for binding to view models, updating content, and communicating with the associated presenter.
 *
 * @param passedContext The context used to inflate the layout.
 * @param formFieldViewModel The view model containing data and state for the maintenance window field.
 * @param fragmentManager The fragment manager to manage dialog fragments.
 * @param listener2 The listener that provides the list handed to the presenter.
 */
class FormMaintenanceWindowFieldView(
    passedContext: Context,
    formFieldViewModel: FormFieldModel,
    fieldName: String?,
    val fragmentManager: FragmentManager,
    val listener2: WindowListener
) : FormFieldView(passedContext, formFieldViewModel, fieldName),
    FormMaintenanceWindowView, View.OnClickListener, MaintenanceWindowDialog.MaintenanceWindowDialogListener {
    @Inject
    lateinit var presenter: FormMaintenanceWindowPresenter
    private var viewModel: FormMaintenanceWindowFieldViewModel? = null
    private var selectedId: String? = null
    private var maintenanceDialog: MaintenanceWindowDialog? = null
    private lateinit var binding: TicketDetailHeaderBinding

    interface WindowListener {
        fun getWindows(): List<MaintenanceWindow>
    }

    override fun onPositionChanged(position: Int) {}
    override fun onSelectionChanged(i: Int, id: Int, label: String?) {}

    /**
     * Injection comes first so the presenter is set before onAttachedToWindow. The model type is
     * checked before inflation. The binding must exist before resetFields and populateView touch
     * it.
     */
    init {
        TalneRoApp.from(context).getAppComponent().formMaintenanceWindowComponent().create().inject(this)
        bindViewModel()
        initLayout(passedContext)
        resetFields()
        populateView()
        bindClickListener()
    }

    /**
     * Shows a helper text for the view
     * This is usually a validation helper text
     * @param text The text to show, if null it will hide the helper text
     */
    private fun showHelperText(text: String?) {
        // Any non-null text, even an empty one, shows the label and the red-stroked border. Only
        // null hides them.
        if (text != null) {
            ViewHelper.setText(binding.headerSection.label, text)
            binding.headerSection.label.visibility = View.VISIBLE
            binding.container.setBackgroundResource(R.drawable.rounded_grey_stroke_red_rectangle)
        } else {
            ViewHelper.setText(binding.headerSection.label, "")
            binding.headerSection.label.visibility = View.GONE
            binding.container.setBackgroundResource(R.drawable.intent_remove)
        }
    }

    /**
     * Resets all rendered fields
     */
    private fun resetFields() {
        ViewHelper.setText(binding.footerSection.label, "")

        ViewHelper.setText(binding.footerLabel, "")
        binding.footerLabel.isEnabled = true

        ViewHelper.setText(binding.label, "")
        binding.label.isEnabled = true

        // Error helper text
        ViewHelper.setText(binding.headerSection.label, "")
        binding.headerSection.label.visibility = View.GONE
    }

    /**
     * Binds the click listener to the container
     */
    private fun bindClickListener() {
        binding.container.setOnClickListener(this)
    }

    /**
     * Binds relevant view models
     */
    private fun bindViewModel() {
        // Any model other than FormMaintenanceWindowFieldViewModel throws. This is checked again
        // on every refresh, so a replaced model of another type is rejected too.
        val formFieldModel = this.formFieldModel
        if (formFieldModel is FormMaintenanceWindowFieldViewModel) {
            viewModel = formFieldModel
        } else {
            throw ClassCastException(
                "To construct FormMaintenanceWindowFieldView field, " +
                    "you need to pass FormMaintenanceWindowFieldViewModel"
            )
        }
    }

    /**
     * Initializes the layout
     * @param context The current context
     */
    private fun initLayout(context: Context) {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val inflater = LayoutInflater.from(context)
        binding = TicketDetailHeaderBinding.inflate(inflater, this, true)
        binding.container.contentDescription = formFieldModel.label
    }

    /**
     * Refreshes the view to mirror the current state of the model
     */
    private fun refreshView() {
        bindViewModel()
        updateSubtitle()
        updateEnabledState()
        // The window text is redrawn only when the model's selected id differs from the id last
        // drawn.
        if (formFieldModel.selectedId != selectedId) {
            updateWindowText()
        }
    }

    /**
     * Populates the view for the first time
     */
    private fun populateView() {
        updateSubtitle()
        updateEnabledState()
        updateWindowText()
    }

    /**
     * Updates the text in the field
     */
    private fun updateWindowText() {
        // The id cached here is what refreshView compares against to skip redundant redraws.
        selectedId = viewModel?.selectedId
        val window: MaintenanceWindow? = viewModel?.maintenanceWindow
        ViewHelper.setText(binding.footerLabel, window?.name ?: "--")
        val startDate: String? = window?.startDate
        val endDate: String? = window?.endDate
        // Both dates give a formatted range, one date is shown alone, and neither date clears the
        // label.
        if (startDate != null && endDate != null) {
            val dateRange = String.format(
                context.getString(R.string.assets_filter_from_to_date),
                startDate, endDate
            )
            ViewHelper.setText(binding.label, dateRange)
        } else if (startDate != null) {
            ViewHelper.setText(binding.label, startDate)
        } else if (endDate != null) {
            ViewHelper.setText(binding.label, endDate)
        } else {
            ViewHelper.setText(binding.label, "")
        }
    }

    /**
     * Updates the subtitle
     */
    private fun updateSubtitle() {
        ViewHelper.setText(
            binding.footerSection.label,
            FormFieldFactory.createSubtitle(
                formFieldModel.label,
                formFieldModel.description,
                context
            )
        )
    }

    /**
     * Updates the enabled state of the subviews
     */
    private fun updateEnabledState() {
        binding.footerLabel.isEnabled = formFieldModel.isEnabled
        binding.label.isEnabled = formFieldModel.isEnabled
        binding.container.isEnabled = formFieldModel.isEnabled
    }

    /**
     * Click listener for the view
     */
    override fun onClick(v: View?) {
        // The keyboard is hidden only when a view is passed. The dialog opens either way.
        ViewHelper.preventDoubleClick(v)
        if (v != null) {
            ScreenUtils.hideKeyboard(context, v)
        }
        showMaintenanceDialog()
    }

    override fun onDateSet(year: Int, month: Int, day: Int) {}

    /**
     * Presenter attach lifecycle
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    /**
     * Presenter detach lifecycle
     */
    override fun onDetachedFromWindow() {
        // The presenter is detached before the view leaves the window.
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    /**
     * Refreshes the view when the field's view model changes
     */
    override fun onModelUpdated(formFieldViewModel: FormFieldModel) {
        refreshView()
    }

    /**
     * Shows or hides the error helper text
     */
    override fun setError(s: String?) {
        showHelperText(s)
    }

    override fun onRefresh() {}

    /**
     * Hands the listener's list to the presenter
     */
    override fun onPickerClicked() {
        presenter.loadWindows(listener2.getWindows())
    }

    /**
     * Updates the dialog items
     */
    override fun updateDialogItems(windows: List<MaintenanceWindow>?) {
        // This has no effect until a dialog has been shown.
        maintenanceDialog?.setItems(windows)
    }

    override fun onInfo(info: String?) {}

    /**
     * Show the MaintenanceWindowDialog
     */
    private fun showMaintenanceDialog() {
        // Any dialog already under this tag is removed in the same transaction, so only one is
        // shown. The reference is replaced so updateDialogItems targets the newest one.
        val ft = fragmentManager.beginTransaction()
        val existingFragment =
            fragmentManager.findFragmentByTag(MAINTENANCE_WINDOW_DIALOG_FRAGMENT_TAG)
        if (existingFragment != null) {
            ft.remove(existingFragment)
        }

        maintenanceDialog = MaintenanceWindowDialog.newInstance(this)
        ft.add(maintenanceDialog!!, MAINTENANCE_WINDOW_DIALOG_FRAGMENT_TAG)
        // This allows committing after the state has been saved, at the cost of the transaction
        // possibly being lost on restore.
        ft.commitAllowingStateLoss()
    }

    /**
     * Handle maintenance window selection
     */
    override fun onWindowSelected(window: MaintenanceWindow?) {
        // Selection is compared by id, so re-picking the current window, or picking null while
        // nothing is selected, changes nothing and sends no notification.
        if (!window?.id.equals(formFieldModel.selectedId)) {
            viewModel?.selectedId = window?.id
            viewModel?.maintenanceWindow = window
            updateWindowText()
            // The model and the text are updated before listeners are notified, so they see the
            // new selection.
            notifyValueChanged()
        }
    }

    private val MAINTENANCE_WINDOW_DIALOG_FRAGMENT_TAG = "FRAGMENT_TAG_SELECT_MAINTENANCE_WINDOW"
}
