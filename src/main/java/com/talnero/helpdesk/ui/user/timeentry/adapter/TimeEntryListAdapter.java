/*
 * Turns time entry items, kept by the superclass, into two-line platform rows that read each
 * item's time entry. The constructor sets a click listener that posts only the tapped position, so
 * whoever receives the event must look that position up in this same list. removeItem and
 * updateItem change the list in place and notify the exact position, so later positions stay
 * consistent with what is shown.
 */
package com.talnero.helpdesk.ui.user.timeentry.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.List;

import ro.c_2;
import talnero.libraries.timeentry.data.model.TimeEntry;
import timeentryevent.TimeEntryMoreOptionEvent;
import timeentrymodel.TimeEntryItem;

/**
 * Rows of the time logs: time spent and note, then billable and timer state. A tap on a row posts
 * a TimeEntryMoreOptionEvent with its position on the event bus.
 */
public class TimeEntryListAdapter extends FSBaseWithLoadMoreAdapter<TimeEntryItem> {
    private final c_2 eventBus;
    private final Context context;

    public TimeEntryListAdapter(List<TimeEntryItem> items, c_2 eventBus, Context context) {
        super(items);
        this.eventBus = eventBus;
        this.context = context;
        // The position is whatever the superclass click listener passes, not the item itself.
        setOnItemClickListener((parent, view, position) -> eventBus.post(new TimeEntryMoreOptionEvent(position)));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaselistItemVH<TimeEntryItem>(
                LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false), this) {
            @Override
            public void bind(TimeEntryItem item) {
                TimeEntry entry = item.getTimeEntry();
                // An empty or null note adds nothing; otherwise two spaces come between, so 90 and
                // "call" show as "90  call".
                String note = TextUtils.isEmpty(entry.getNote()) ? "" : "  " + entry.getNote();
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(entry.getTimeSpent() + note);
                String state = context.getString(entry.getBillable() ? R.string.time_entry_billable : R.string.time_entry_non_billable);
                // A billable entry with a running timer shows the billable label, " · ", then the
                // running label.
                if (entry.getTimerRunning()) {
                    state += " · " + context.getString(R.string.time_entry_timer_running);
                }
                ((TextView) itemView.findViewById(android.R.id.text2)).setText(state);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((BaselistItemVH<TimeEntryItem>) holder).bind(getItem(position));
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored instead of throwing: with 3 items, removeItem(3)
        // does nothing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            // Rows after the removed one move up by one, so their positions drop by one too.
            notifyItemRemoved(position);
        }
    }

    public void updateItem(TimeEntryItem item, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void clearItems() {
        // Delegates to the superclass clear.
        clear();
    }
}
