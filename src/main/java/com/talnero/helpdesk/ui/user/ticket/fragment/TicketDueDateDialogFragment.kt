/*
 * Shows a list of predefined due dates in a bottom sheet and returns the chosen option and date to
 * a listener. The dates travel in the arguments bundle, are read in onCreate after injection, and
 * feed the adapter in onActivityCreated, which preselects the first one. Row taps arrive as
 * DueDateEvents on the bus. The custom option opens a date picker, then a time picker, and hands
 * the combined Calendar to the presenter. The showDueDateTime callback writes a custom date into
 * the adapter and re-reads the selection, and Done hands the current selection to the listener and
 * closes the sheet.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment

import duedate.PredefinedDueDate
import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticket.ui.DueDateView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.ticket.adapter.TicketDueDateAdapter
import bottomsheet.ApprovalBottomSheet
import picker.DatePickerDialogFragment
import picker.TimePickerDialogFragment
import presentation.DueDatePresenter
import events.DueDateEvent
import helper.ViewHelper
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.time.ZonedDateTime
import java.util.Calendar

class TicketDueDateDialogFragment : BaseFragment(), DueDateView {

    private var dueDates: List<PredefinedDueDate>? = null
    private var view: View? = null
    private var unbinder: Unbinder? = null
    private var adapter: TicketDueDateAdapter? = null
    private var listener: DueDateListener? = null
    private var bottomSheet: ApprovalBottomSheet? = null
    /**
     * The due date that Done submits, set from the adapter's first date, from row events and from
     * custom date-time updates.
     */
    private var selectedDueDate: PredefinedDueDate? = null

    @BindView(R.id.vg_root)
    lateinit var vgRoot: android.view.ViewGroup

    @BindView(R.id.rv_due_dates)
    lateinit var rvDueDates: RecyclerView

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var presenter: DueDatePresenter

    private fun setupRecyclerView() {
        rvDueDates.layoutManager = LinearLayoutManager(context)
    }

    private fun setupAdapter() {
        // Does nothing while dueDates is null, which happens only when the fragment had no
        // arguments.
        dueDates?.let { dates ->
            adapter = TicketDueDateAdapter(eventBus, dates)
            // An empty list leaves no selection, so Done does nothing.
            selectedDueDate = dates.firstOrNull()
            rvDueDates.adapter = adapter
        }
    }

    private fun notifyListener(option: PredefinedDueDate.Option, zonedDateTime: ZonedDateTime) {
        listener?.onDueDateSelected(option, zonedDateTime)
    }

    private fun showDatePicker(selectedDate: Calendar, maxDate: Long) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A picker left under the same tag is removed in the same transaction that shows the new
        // one, so only one remains.
        val prev = fragmentManager.findFragmentByTag(TAG_DATE_PICKER_DIALOG_FRAGMENT)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        // The picker opens on the selected due date if it has one, and otherwise on the calendar
        // passed in.
        val due = selectedDueDate?.date
        val year = due?.year ?: selectedDate.get(Calendar.YEAR)
        // ZonedDateTime months are 1-based, Calendar months 0-based
        val month = due?.monthValue?.minus(1) ?: selectedDate.get(Calendar.MONTH)
        val day = due?.dayOfMonth ?: selectedDate.get(Calendar.DAY_OF_MONTH)

        val datePickerDialogFragment = DatePickerDialogFragment.newInstance(year, month, day) { view, y, m, d ->
            ViewHelper.onDateSet(view, y, m, d)
            // The same Calendar is changed in place and passed on, so the chosen day carries
            // through to the time picker and the presenter.
            selectedDate.apply {
                set(Calendar.YEAR, y)
                set(Calendar.MONTH, m)
                set(Calendar.DAY_OF_MONTH, d)
            }
            onCalendarSelected(selectedDate)
        }
        // The limit passed is the current time minus 1000 ms.
        datePickerDialogFragment.setDateLimit(maxDate)
        datePickerDialogFragment.show(fragmentTransaction, TAG_DATE_PICKER_DIALOG_FRAGMENT)
    }

    private fun showTimePicker(selectedDate: Calendar) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(TAG_TIME_PICKER_DIALOG_FRAGMENT)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        val due = selectedDueDate?.date
        // As with the date, the selected due date's hour and minute take precedence over the
        // calendar's.
        val hourOfDay = due?.hour ?: selectedDate.get(Calendar.HOUR_OF_DAY)
        val minute = due?.minute ?: selectedDate.get(Calendar.MINUTE)

        TimePickerDialogFragment.newInstance(hourOfDay, minute, presenter.is24HourFormat()) { view, hour, min ->
            ViewHelper.onTimeSet(view, hour, min)
            selectedDate.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, min)
            }
            // Only the chosen day, hour and minute are set, so seconds and milliseconds stay as
            // the Calendar had them.
            applyPickedDate(selectedDate)
        }.show(fragmentTransaction, TAG_TIME_PICKER_DIALOG_FRAGMENT)
    }

    private fun applyPickedDate(pickedDate: Calendar) {
        presenter.onCustomDateTimeSelected(pickedDate.time)
    }

    private fun onCalendarSelected(selectedDate: Calendar) {
        showTimePicker(selectedDate)
    }

    private fun storeDueDates(dueDates: List<PredefinedDueDate>?) {
        val args = Bundle().apply {
            // The cast is needed because the Bundle call takes an ArrayList of Parcelables, and a
            // null list is stored as null.
            putParcelableArrayList(EXTRA_KEY_PREDEFINED_DUE_DATES, dueDates as java.util.ArrayList<out android.os.Parcelable>?)
        }
        // Replaces any arguments the fragment already had.
        arguments = args
    }

    private fun readArguments(args: Bundle?) {
        if (args != null) {
            val dueDates = args.getParcelableArrayList<PredefinedDueDate>(EXTRA_KEY_PREDEFINED_DUE_DATES)
            // A missing list becomes empty, so setupAdapter still builds an adapter, one with no
            // rows.
            this.dueDates = dueDates ?: emptyList()
        }
    }

    private fun submitSelection(selectedDate: PredefinedDueDate) {
        notifyListener(selectedDate.option, selectedDate.date)
        // The listener is told before the sheet closes.
        bottomSheet?.dismiss()
    }

    fun setBottomSheet(bottomSheet: ApprovalBottomSheet?) {
        this.bottomSheet = bottomSheet
    }

    @OnClick(R.id.b_cancel)
    fun cancelClicked() {
        bottomSheet?.dismiss()
    }

    override fun getHeaderResId(): Int = 0

    override fun getContentView(): View = vgRoot

    @OnClick(R.id.b_done)
    fun doneClicked() {
        selectedDueDate?.let { submitSelection(it) }
    }

    override fun showDueDateTime(date: String, zonedDateTime: ZonedDateTime) {
        adapter?.let {
            it.setCustomDate(date, zonedDateTime)
            // The selection is re-read so that Done submits whatever the adapter now reports as
            // selected.
            selectedDueDate = it.getSelectedDueDate()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the recycler view and its layout manager already exist.
        setupAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before readArguments and before any view work, because the adapter and
        // onStart use the injected bus.
        TalneRoApp.get(context).userComponent().dueDateComponentFactory().create().inject(this)
        readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_due_date, container, false)
        unbinder = ButterKnife.bind(this, view!!)
        setupRecyclerView()
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        presenter.detachView()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDueDateSelectedEvent(event: DueDateEvent) {
        adapter?.let {
            // Without an adapter this block is skipped, but the event still reaches the custom
            // option check below.
            it.setSelected(event.position)
            it.notifyDataSetChanged()
            selectedDueDate = event.dueDate
        }
        if (DueDateEvent.Type.ON_CUSTOM_DATE_OPTION_SELECTED == event.type) {
            val calendar = Calendar.getInstance()
            // The calendar starts at the current time and is the fallback for the pickers' initial
            // values.
            showDatePicker(calendar, System.currentTimeMillis() - 1000)
        }
    }

    override fun onStart() {
        ViewHelper.onStart(this)
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        ViewHelper.onStop(this)
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached once the view exists and detached in onDestroyView.
        presenter.attachView(this)
    }

    interface DueDateListener {
        fun onDueDateSelected(option: PredefinedDueDate.Option, zonedDateTime: ZonedDateTime)
    }

    companion object {
        private const val EXTRA_KEY_PREDEFINED_DUE_DATES = "EXTRA_KEY_PREDEFINED_DUE_DATES"
        private const val TAG_DATE_PICKER_DIALOG_FRAGMENT = "FRAGMENT_TAG_DATE_PICKER_DIALOG"
        private const val TAG_TIME_PICKER_DIALOG_FRAGMENT = "FRAGMENT_TAG_TIME_PICKER_DIALOG"

        @JvmStatic
        fun newInstance(
            dueDates: List<PredefinedDueDate>?,
            listener: DueDateListener?
        ): TicketDueDateDialogFragment {
            return TicketDueDateDialogFragment().apply {
                storeDueDates(dueDates)
                // The listener is kept only in this field, not in the arguments.
                this.listener = listener
            }
        }
    }
}
