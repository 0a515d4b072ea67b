/*
 * Lists agent options through the base load-more adapter and keeps a set of picked agents beside
 * the list. updateItem toggles an agent in that set and redraws its row, and onBindViewHolder
 * tints the rows whose agent is in the set. Membership goes by ApprovalTypeOption equality.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import option.ApprovalTypeOption;

import org.greenrobot.eventbus.EventBus;

/** The agents found for the add watchers sheet, one row each; the picked ones are tinted. */
public class TicketAddWatcherListAdapter extends FSBaseWithLoadMoreAdapter<ApprovalTypeOption> {
    private final EventBus eventBus;
    /**
     * Insertion-ordered, so getSelectedAgents returns agents in the order they were first picked.
     */
    private final Set<ApprovalTypeOption> selected = new LinkedHashSet<>();

    public TicketAddWatcherListAdapter(List<ApprovalTypeOption> agents, EventBus eventBus) {
        super(agents);
        this.eventBus = eventBus;
    }

    /**
     * Only the shown list is cleared; the picks remain, so an equal agent shown again is tinted
     * again.
     */
    public void clearItems() {
        clear();
    }

    /** A tap on an agent picks it, or drops it when it was picked. */
    public void updateItem(int position, ApprovalTypeOption agent) {
        // remove returns false when the agent wasn't picked, which makes the add the pick case;
        // tapping the same agent twice leaves the count where it began. The position only chooses
        // which row to redraw.
        if (!selected.remove(agent)) {
            selected.add(agent);
        }
        notifyItemChanged(position);
    }

    public List<ApprovalTypeOption> getSelectedAgents() {
        // A copy, so the caller can't change the picks through it.
        return new ArrayList<>(selected);
    }

    public int getSelectedAgentCount() {
        return selected.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 24, 24, 24);
        return new BaseViewHolder(text, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ApprovalTypeOption agent = getItem(position);
        TextView text = (TextView) holder.itemView;
        text.setText(agent.getName() + "\n" + agent.getEmail());
        // Set both ways on each bind, because a recycled row carries the last background it had.
        text.setBackgroundColor(selected.contains(agent) ? Color.LTGRAY : Color.TRANSPARENT);
    }
}
