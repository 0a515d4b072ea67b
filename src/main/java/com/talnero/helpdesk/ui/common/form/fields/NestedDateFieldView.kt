/*
 * Renders a two-level form field: a top dropdown of choices, then, for the picked choice, either a
 * second dropdown of its child options or a date-range text field backed by a Material range
 * picker. The bound FormNestedDateFieldViewModel holds the shared selection state, which the
 * callbacks rewrite as ChoiceSelection after a top pick, ParentValueSelection for a child pick and
 * DateRangeSelection once dates are set. Construction and onModelUpdated run the same bind, clear
 * and render steps, and rendering rebuilds the second level from whatever selection the model
 * already carries. firstFrame holds the top dropdown and secondFrame the dependent field, with
 * dates crossing the picker boundary as UTC-midnight epoch millis.
 */
package com.talnero.helpdesk.ui.common.form.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.util.Pair
import androidx.fragment.app.FragmentManager
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.v2.domain.common.extension.invokeSync
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import app.ui.binding.TextFieldBinding
import app.ui.binding.ThreeFrameBinding
import filter.AssetFilter
import talnero.libraries.common.business.domain.date.model.FSDate
import talnero.libraries.common.business.domain.date.model.FSFormat
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Inject
import formmodel.FormFieldModel
import model.FormNestedDateFieldConfig
import model.FormNestedDateFieldViewModel
import util.ViewHelper
import validation.FieldValidators

/**
 * viewModel is a var so onModelUpdated can swap it, and fragmentManager is shared with both
 * dropdowns and used to show the date picker.
 */
class NestedDateFieldView(
    context: Context,
    private var viewModel: FormFieldModel,
    module: String,
    private val fragmentManager: FragmentManager
) : FormFieldView(context, viewModel, module) {

    private lateinit var binding: ThreeFrameBinding
    private var topLevelView: FormOptionDropDownFieldView? = null
    private var childView: FormFieldView? = null
    private var nestedViewModel: FormNestedDateFieldViewModel? = null
    /**
     * Kept so the picker callback can rewrite the text of the date field that is currently shown.
     */
    private var dateRangeBinding: TextFieldBinding? = null

    /**
     * Injection must come first because rendering a stored date range formats it with
     * formatDateUseCase, and setupContainer must precede clearViews because it creates the
     * lateinit binding.
     */
    init {
        TalneRoApp.from(context).getAppComponent().formFieldViewComponent().create().inject(this)
        bindViewModel()
        setupContainer(context)
        clearViews()
        renderField()
    }

    /**
     * Returns null if either date is missing; otherwise both ends are formatted synchronously with
     * dd_MMM_yyyy and joined as "start - end".
     */
    private fun formatDateRange(date: LocalDate?, localDate: LocalDate?): String? {
        if (date == null || localDate == null) return null
        val format = FSFormat.dd_MMM_yyyy
        val start = FSDate.FSLocalDate(date)
        val end = FSDate.FSLocalDate(localDate)
        return "${formatDateUseCase.invokeSync(FormatDateUseCase.Parameter(start, format))} " +
            "- ${formatDateUseCase.invokeSync(FormatDateUseCase.Parameter(end, format))}"
    }

    /**
     * Drops the references to both dropdowns and empties both frames so a render starts from
     * nothing.
     */
    private fun clearViews() {
        topLevelView = null
        binding.firstFrame.removeAllViews()
        childView = null
        binding.secondFrame.removeAllViews()
    }

    /**
     * Builds the second-level dropdown for a parent choice, labelled with the parent's name and
     * created read-only and not required.
     */
    private fun addChildField(label: String, choices: List<AssetFilter>, selectedValue: String?) {
        val vm = nestedViewModel ?: return
        // The preselected value falls back from selectedValue to the first choice's id to an empty
        // string, so with choices a and b and no selection it is a.
        val value = selectedValue ?: choices.firstOrNull()?.id ?: ""
        // When a parent value is known, the selection becomes ParentValueSelection at once, so the
        // default child counts as chosen before the user touches it.
        vm.selection?.parentValue?.let {
            vm.selection = FormNestedDateFieldViewModel.NestedSelection.ParentValueSelection(it, value)
        }
        val config = FormNestedDateFieldConfig(
            id = vm.id,
            title = label,
            key = label,
            parentValue = value,
            placeholder = null,
            required = false,
            readOnly = true,
            enabled = vm.enabled,
            validations = FieldValidators(),
            choices = choices,
            defaultValue = null,
            helperText = null
        )
        val child = FormOptionDropDownFieldView(context, config, module, fragmentManager)
        childView = child
        // Later child picks keep the same parent and replace only the child value.
        child.setOnFormFieldValueChangeListener { updateParentSelection(vm, it) }
        binding.secondFrame.addView(childView)
    }

    private fun updateParentSelection(_nestedViewModel: FormNestedDateFieldViewModel, child: FormFieldModel) {
        // Does nothing while no selection exists.
        val parentValue = _nestedViewModel.selection?.parentValue ?: return
        _nestedViewModel.selection = FormNestedDateFieldViewModel.NestedSelection.ParentValueSelection(
            parentValue = parentValue,
            value = child.value
        )
    }

    /**
     * Reads the range from picker.selection rather than the pair argument; millis are read as UTC
     * so a UTC-midnight value maps back to the same calendar day, for example 0 to 1970-01-01.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onDateRangeSelected(picker: MaterialDatePicker<Pair<Long, Long>>, view: NestedDateFieldView, pair: Pair<Long, Long>?) {
        val selection = picker.selection
        val utcZone = ZoneId.of("UTC")
        if (selection?.first != null && selection.second != null) {
            val start = Instant.ofEpochMilli(selection.first!!).atZone(utcZone).toLocalDate()
            val end = Instant.ofEpochMilli(selection.second!!).atZone(utcZone).toLocalDate()
            // The displayed text is updated even when no parent value exists to store the range
            // under.
            view.dateRangeBinding?.let {
                ViewHelper.setText(it.title, view.formatDateRange(start, end))
            }
            val vm = view.nestedViewModel
            val parentValue = vm?.selection?.parentValue
            if (vm != null && parentValue != null) {
                vm.selection = FormNestedDateFieldViewModel.NestedSelection.DateRangeSelection(
                    parentValue = parentValue,
                    start = start,
                    end = end
                )
            }
        }
    }

    /**
     * Midnight of the date in UTC, so 1970-01-02 becomes 86400000, matching how
     * onDateRangeSelected reads millis back.
     */
    private fun toEpochMillis(date: LocalDate): Long =
        date.atStartOfDay().atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC)).toInstant().toEpochMilli()

    private fun invokeSelectionCallback(callback: (Pair<Long, Long>?) -> Unit, p: Pair<Long, Long>?) {
        callback(p)
    }

    /**
     * Ignores values that match no top-level choice id; otherwise it clears the second frame and
     * records ChoiceSelection before building the dependent field.
     */
    private fun onTopLevelChoiceSelected(view: NestedDateFieldView, vm: FormFieldModel) {
        val nested = view.nestedViewModel ?: return
        val selectedItem = nested.choices.firstOrNull { it.choice.id == vm.value } ?: return
        view.binding.secondFrame.removeAllViews()
        nested.selection = FormNestedDateFieldViewModel.NestedSelection.ChoiceSelection(selectedItem.choice.id)
        when (selectedItem) {
            is FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceWithChildren -> {
                view.addChildField(selectedItem.choice.name, selectedItem.children, null)
            }
            is FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceLeaf -> {
                // For a leaf, the date field is added with its default range and the picker opens
                // immediately; addDateRangeField replaces the ChoiceSelection just set with a
                // DateRangeSelection under the same parent value.
                view.addDateRangeField(null, null, selectedItem.isDefault)
                view.showDatePicker(null, null, selectedItem.isDefault)
            }
        }
        // The model's value is set to the choice id only after the dependent field is built.
        nested.value = selectedItem.choice.id
    }

    /**
     * Any other model type makes construction or onModelUpdated throw.
     */
    private fun bindViewModel() {
        nestedViewModel = viewModel as? FormNestedDateFieldViewModel
            ?: throw IllegalArgumentException("FormNestedDateFieldViewModel is expected")
    }

    private fun getOnLevel1FieldValueChangeListener(): FormFieldValueListener =
        FormFieldValueListener { onTopLevelChoiceSelected(this, it) }

    private fun setupContainer(context: Context) {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        binding = ThreeFrameBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Returns before drawing anything when the model is not bound.
     */
    private fun renderField() {
        val vm = nestedViewModel ?: return
        // The top dropdown lists only the choice of each item, whether it has children or is a
        // leaf.
        val choice1List = vm.choices.map { it.choice }
        val config = FormNestedDateFieldConfig(
            id = vm.id,
            title = vm.title,
            key = vm.key,
            parentValue = vm.selection?.parentValue,
            placeholder = vm.placeholder,
            required = vm.required,
            readOnly = vm.readOnly,
            enabled = vm.enabled,
            validations = FieldValidators(),
            choices = choice1List,
            defaultValue = vm.defaultValue,
            helperText = vm.helperText
        )
        val child = FormOptionDropDownFieldView(context, config, module, fragmentManager)
        topLevelView = child
        child.setOnFormFieldValueChangeListener(getOnLevel1FieldValueChangeListener())
        binding.firstFrame.addView(topLevelView)

        val selection = vm.selection ?: return
        when (selection) {
            is FormNestedDateFieldViewModel.NestedSelection.ParentValueSelection -> {
                // The parent is found by id, but its children are then looked up by matching the
                // parent's name; with no match the child dropdown is built with an empty list.
                val parent = vm.choices.firstOrNull { it.choice.id == selection.parentValue }
                val label = parent?.choice?.name ?: ""
                val children = vm.choices.filterIsInstance<FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceWithChildren>()
                    .firstOrNull { it.choice.name == label }
                addChildField(label, children?.children ?: emptyList(), selection.value)
            }
            is FormNestedDateFieldViewModel.NestedSelection.DateRangeSelection -> {
                // isDefault comes from the first leaf in the list, with false when there is none.
                val leaf = vm.choices.filterIsInstance<FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceLeaf>().firstOrNull()
                addDateRangeField(selection.start, selection.end, leaf?.isDefault ?: false)
            }
            is FormNestedDateFieldViewModel.NestedSelection.ChoiceSelection -> {}
        }
    }

    /**
     * Missing dates default to one month before today through today, by the device clock, and that
     * range is written back as the selection whenever a parent value is known.
     */
    private fun addDateRangeField(start: LocalDate?, end: LocalDate?, isDefault: Boolean) {
        val binding = TextFieldBinding.inflate(LayoutInflater.from(context))
        dateRangeBinding = binding
        ViewHelper.setTextRes(binding.footer.title, R.string.me_profile_calendar_show_your_reports_date_range)
        // Only the root takes clicks, so tapping anywhere on the field reopens the picker.
        binding.title.isClickable = false
        val startDate = start ?: LocalDate.now().minusMonths(1)
        val endDate = end ?: LocalDate.now()
        val vm = nestedViewModel
        val parentValue = vm?.selection?.parentValue
        if (vm != null && parentValue != null) {
            vm.selection = FormNestedDateFieldViewModel.NestedSelection.DateRangeSelection(
                parentValue = parentValue,
                start = startDate,
                end = endDate
            )
        }
        ViewHelper.setText(binding.title, formatDateRange(startDate, endDate))
        binding.root.setOnClickListener { onDateRangeClicked(this, isDefault, it) }
        this@NestedDateFieldView.binding.secondFrame.addView(binding.root)
    }

    /**
     * Missing ends use the same one-month-to-today defaults as addDateRangeField and are passed to
     * the picker as UTC-midnight millis.
     */
    private fun showDatePicker(start: LocalDate?, end: LocalDate?, isDefault: Boolean) {
        val defaultStart = start ?: LocalDate.now().minusMonths(1)
        val startMillis = toEpochMillis(defaultStart)
        val defaultEnd = end ?: LocalDate.now()
        val endMillis = toEpochMillis(defaultEnd)

        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(context.getString(R.string.me_profile_calendar_show_your_reports_date_range))
        // Without the flag, no date after today can be picked
        if (!isDefault) {
            // Constraints are set only for non-default leaves; default ones get an unconstrained
            // picker.
            val maxDate = LocalDate.now()
            builder.setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateRangeValidator())
                    .setEnd(toEpochMillis(maxDate))
                    .build()
            )
        }
        val picker = builder
            .setSelection(Pair(startMillis, endMillis))
            .build()

        val listener = { pair: Pair<Long, Long>? -> onDateRangeSelected(picker, this@NestedDateFieldView, pair) }
        // A confirmed range is routed through invokeSelectionCallback to onDateRangeSelected,
        // which updates both the text and the model.
        picker.addOnPositiveButtonClickListener { invokeSelectionCallback(listener, it) }
        picker.show(fragmentManager, "FormNestedDateFieldView")
    }

    /**
     * Reopens the picker seeded with the stored range, or with the defaults when the selection is
     * not a DateRangeSelection.
     */
    private fun onDateRangeClicked(view: NestedDateFieldView, isDefault: Boolean, v: View) {
        ViewHelper.hideKeyboard(v)
        val range = view.nestedViewModel?.selection as? FormNestedDateFieldViewModel.NestedSelection.DateRangeSelection
        view.showDatePicker(range?.start, range?.end, isDefault)
    }

    /**
     * Rebuilds both levels from the new model, in the same order as construction but without
     * injection or inflation.
     */
    override fun onModelUpdated(formFieldViewModel: FormFieldModel) {
        viewModel = formFieldViewModel
        bindViewModel()
        clearViews()
        renderField()
    }

    override fun setError(error: String?) {}

    /**
     * Filled by the inject call in init, before any rendering uses it.
     */
    @Inject
    lateinit var formatDateUseCase: FormatDateUseCase
}
