/*
 * Shows a list of PredefinedDueDate choices, each with a label picked by its option and, when
 * known, its moment, and tints the row at the selected index. A parallel list, customTexts, kept
 * the same length as dueDates, holds display text that overrides the formatted date. Taps post a
 * DueDateEvent whose type depends on whether the row's option is CUSTOM. setCustomDate then stores
 * the chosen moment in the custom row and selects it.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import duedate.PredefinedDueDate;

import events.DueDateEvent;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The due date sheet's rows: each choice with the moment it stands for; the picked row is tinted.
 * A tap is posted as a DueDateEvent; the custom row asks for a date and time instead.
 */
public class TicketDueDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by the option's ordinal, so this order must follow the declaration order of
     * PredefinedDueDate.Option, with an entry for every option.
     */
    private static final int[] LABELS = {R.string.due_date_today, R.string.due_date_tomorrow,
            R.string.due_date_this_week, R.string.due_date_next_week, R.string.due_date_custom};

    private final EventBus eventBus;
    private final List<PredefinedDueDate> dueDates;
    /**
     * One slot per due date; null means no override text.
     */
    private final List<String> customTexts = new ArrayList<>();
    /**
     * Starts at 0, so the first row is picked until told otherwise.
     */
    private int selected;

    public TicketDueDateAdapter(EventBus eventBus, List<PredefinedDueDate> dueDates) {
        this.eventBus = eventBus;
        this.dueDates = new ArrayList<>(dueDates);
        for (int i = 0; i < dueDates.size(); i++) {
            customTexts.add(null);
        }
    }

    /**
     * Nothing is redrawn here; the tint moves at the next bind.
     */
    public void setSelected(int position) {
        selected = position;
    }

    public PredefinedDueDate getSelectedDueDate() {
        // Returns null when the index lies past the end of the list.
        return selected < dueDates.size() ? dueDates.get(selected) : null;
    }

    /** The custom row takes the picked moment (shown as the given text) and becomes the picked row. */
    public void setCustomDate(String text, ZonedDateTime dateTime) {
        for (int i = 0; i < dueDates.size(); i++) {
            // Every CUSTOM row is replaced with a new choice holding the moment; when there is
            // more than one, the last becomes selected.
            if (dueDates.get(i).getOption() == PredefinedDueDate.Option.CUSTOM) {
                dueDates.set(i, new PredefinedDueDate(PredefinedDueDate.Option.CUSTOM, dateTime));
                customTexts.set(i, text);
                selected = i;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PredefinedDueDate dueDate = dueDates.get(position);
        TextView text = (TextView) holder.itemView;
        String label = text.getContext().getString(LABELS[dueDate.getOption().ordinal()]);
        // Override text comes first, then the date in the localized medium-date, short-time style;
        // a choice with neither shows only its label.
        String moment = customTexts.get(position) != null ? customTexts.get(position)
                : dueDate.getDate() == null ? null : dueDate.getDate().format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT));
        text.setText(moment == null ? label : label + "\n" + moment);
        text.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        text.setOnClickListener(v -> {
            // Read at tap time, since binding positions can go stale; NO_POSITION means the row is
            // leaving, and the tap is dropped.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            PredefinedDueDate tapped = dueDates.get(at);
            // The event carries the row's index and its current choice, so a custom row reports
            // the moment last stored there.
            eventBus.post(new DueDateEvent(at, tapped, tapped.getOption() == PredefinedDueDate.Option.CUSTOM
                    ? DueDateEvent.Type.ON_CUSTOM_DATE_OPTION_SELECTED : DueDateEvent.Type.ON_DUE_DATE_OPTION_SELECTED));
        });
    }

    @Override
    public int getItemCount() {
        return dueDates.size();
    }
}
