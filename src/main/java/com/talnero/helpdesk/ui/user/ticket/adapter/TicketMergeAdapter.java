/*
 * Shows the merge list's tickets from the base adapter's items, followed by one extra row that
 * posts a TicketsAddEvent when tapped. The primary ticket is the one whose id equals
 * selectedTicketId; it gets a second line and a tint. Ticket taps go to the
 * RecyclerItemClickListener with the position read at tap time. setSelectedTicketId does not
 * redraw, so the mark moves only after refresh or another redraw.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import listener.RecyclerItemClickListener;

import mergeevents.TicketsAddEvent;
import mergeticket.MergeTicket;

import org.greenrobot.eventbus.EventBus;

/**
 * The tickets on the merge list, one row each, the primary one marked, and a last row that asks
 * for more tickets (a TicketsAddEvent).
 */
public class TicketMergeAdapter extends BaseListAdapter<Object> {
    /**
     * Must differ from the inherited VIEW_TYPE_ITEM, since bind picks the add row by this value.
     */
    private static final int VIEW_TYPE_ADD = 0;

    private final EventBus eventBus;
    private RecyclerItemClickListener itemClickListener;
    private String selectedTicketId;

    @Inject
    public TicketMergeAdapter(EventBus eventBus) {
        super(new ArrayList<>());
        this.eventBus = eventBus;
    }

    public void setItemClickListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public String getSelectedTicketId() {
        return selectedTicketId;
    }

    public void setSelectedTicketId(String selectedTicketId) {
        this.selectedTicketId = selectedTicketId;
    }

    public List<Object> getTickets() {
        // A copy of the items; the add row is not in it.
        return new ArrayList<>(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the items, for the add row; with no tickets the add row is the only one.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 tickets, positions 0 to 2 are tickets and 3 is the add row.
        return position < items.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        return new BaseViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (getItemViewType(position) == VIEW_TYPE_ADD) {
            row.setText(R.string.merge_add_tickets);
            row.setBackgroundColor(Color.TRANSPARENT);
            row.setOnClickListener(v -> eventBus.post(new TicketsAddEvent()));
            return;
        }
        // Every item is cast to MergeTicket, so the list must hold only those.
        MergeTicket ticket = (MergeTicket) items.get(position);
        // Compared by equals on the ticket's id, so a null selectedTicketId marks no ticket.
        boolean primary = ticket.getId().equals(selectedTicketId);
        String text = "#" + ticket.getDisplayId() + " " + ticket.getSubject();
        row.setText(primary ? text + "\n" + row.getContext().getString(R.string.merge_primary_ticket) : text);
        // Set both ways, because a recycled row may have held the primary ticket.
        row.setBackgroundColor(primary ? Color.LTGRAY : Color.TRANSPARENT);
        row.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClicked((RecyclerView) v.getParent(), v, at);
            }
        });
    }
}
