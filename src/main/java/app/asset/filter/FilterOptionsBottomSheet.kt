/*
 * Bottom sheet that offers save, save-as and discard actions for one asset filter. newInstance
 * puts the filter and the save flag into the arguments bundle and keeps the listener in a field.
 * onCreate reads the bundle back, so both values are set before onViewCreated sets the title and
 * wires the clicks. Each of the three clicks reports its action and the same filter to the
 * listener, if one is set, and then dismisses the sheet. showProgress and hideProgress toggle a
 * spinner from outside.
 */
package app.asset.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.LoadingStatusBinding
import app.util.applyText
import app.util.onViewClick
import com.talnero.helpdesk.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@StabilityInferred(parameters = 0)
class FilterOptionsBottomSheet : BottomSheetDialogFragment() {
    /**
     * The listener is not stored in the arguments bundle. Only newInstance sets it, so a click
     * handler on a sheet not made through newInstance only dismisses it.
     */
    private lateinit var listener: FilterSheetListener
    /**
     * Set only from the arguments bundle in onCreate, and read only inside the click handlers.
     */
    private lateinit var filterOption: AssetFilter

    /**
     * Controls only whether the save action is visible; the save-as and discard handlers are wired
     * whatever its value.
     */
    private var canShowSave = false
    private lateinit var binding: LoadingStatusBinding

    override fun getTheme(): Int = R.style.BottomSheetDialogFragmentStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle()
        setupViews()
    }

    /**
     * Needs the binding from onCreateView, so calling it before the view exists throws on the
     * uninitialized lateinit.
     */
    fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun storeArguments(
        filterOption: AssetFilter,
        canShowSave: Boolean,
        listener: FilterSheetListener,
    ) {
        // Only the parcelable filter and the flag go into the bundle, so only these two survive
        // when the fragment is recreated from its arguments.
        arguments =
            Bundle().apply {
                putParcelable("EXTRA_KEY_FILTER_OPTION", filterOption)
                putBoolean("CAN_SHOW_SAVE", canShowSave)
            }
        this.listener = listener
    }

    private fun restoreArguments(arguments: Bundle?) {
        arguments?.apply {
            // A bundle without the filter throws here through the non-null assertion. A null
            // bundle is skipped, which leaves the flag false and the filter unset.
            filterOption = getParcelable("EXTRA_KEY_FILTER_OPTION")!!
            this@FilterOptionsBottomSheet.canShowSave = getBoolean("CAN_SHOW_SAVE")
        }
    }

    private fun setTitle() {
        binding.tertiaryText.applyText(getString(R.string.apply_filter_title))
    }

    private fun setupViews() {
        if (!canShowSave) {
            binding.primaryText.visibility = View.GONE
        } else {
            binding.primaryText.visibility = View.VISIBLE
        }

        // Sends SAVE. In each of the three handlers the click helper runs first, then the listener
        // call, and dismiss runs last.
        binding.primaryText.setOnClickListener {
            it.onViewClick()
            if (::listener.isInitialized) listener.onFilterAction(FilterSheetAction.SAVE, filterOption)
            dismiss()
        }
        binding.secondaryText.setOnClickListener {
            it.onViewClick()
            if (::listener.isInitialized) listener.onFilterAction(FilterSheetAction.SAVE_AS, filterOption)
            dismiss()
        }

        // The title view doubles as the discard action.
        binding.titleText.setOnClickListener {
            it.onViewClick()
            if (::listener.isInitialized) listener.onFilterAction(FilterSheetAction.DISCARD, filterOption)
            dismiss()
        }
    }

    interface FilterSheetListener {
        /**
         * The second parameter carries the sheet's filter option for every action.
         */
        fun onFilterAction(
            actionType: FilterSheetAction,
            dateRangeOption: AssetFilter,
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            filterOption: AssetFilter,
            canShowSave: Boolean,
            listener: FilterSheetListener,
        ): FilterOptionsBottomSheet {
            val sheet = FilterOptionsBottomSheet()
            sheet.storeArguments(filterOption, canShowSave, listener)
            return sheet
        }
    }
}
