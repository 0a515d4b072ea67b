/*
 * Turns a flat list of GroupedTicketItem values into rows: Header entries become bold title rows
 * and Ticket entries become plain rows, each a padded TextView made in code. Whether the agent
 * line appears is fixed once in the constructor from the list's field setting, and whether ticket
 * rows take taps is fixed by a constructor flag. setItems replaces the whole list. setCallback may
 * come any time before a tap, since the click lambda reads the field only when it runs.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.common.util.TicketListItemDefaultFields;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import viewmodel.GroupedTicketItem;

/**
 * Tickets under the headers of their groups. A ticket row shows its display id and subject, and its
 * agent too when the ticket list is set to show agents; a tap on a ticket row (where they take taps)
 * reaches the callback, a header takes none.
 */
public class GroupedTicketListAdapter extends BaseListAdapter<GroupedTicketItem> {
    /**
     * Must differ from the inherited VIEW_TYPE_ITEM, since getItemViewType and onCreateViewHolder
     * tell headers apart by this value alone.
     */
    private static final int VIEW_TYPE_HEADER = 0;

    private final boolean showAgent;
    private final boolean ticketRowsClickable;
    private FSBaseWithLoadMoreAdapter.OnItemClickListener callback;

    public GroupedTicketListAdapter(GenericListItemFieldCustomizationSetting listSetting, boolean ticketRowsClickable) {
        super(new ArrayList<>());
        // True only when the setting and its order map both exist and one of the map's values is
        // the agent name field; a null setting or null map means no agent line.
        this.showAgent = listSetting != null && listSetting.getFieldsOrderMap() != null
                && listSetting.getFieldsOrderMap().containsValue(TicketListItemDefaultFields.AGENT_NAME.getFieldName());
        this.ticketRowsClickable = ticketRowsClickable;
    }

    public void setCallback(FSBaseWithLoadMoreAdapter.OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * The raw list is cast unchecked, so an element that is not a GroupedTicketItem fails only
     * later, when it is read; the whole list is then redrawn.
     */
    public void setItems(List groupedItems) {
        items.clear();
        items.addAll((List<GroupedTicketItem>) groupedItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof GroupedTicketItem.Header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        if (viewType == VIEW_TYPE_HEADER) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new BaseViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        GroupedTicketItem item = items.get(position);
        if (item instanceof GroupedTicketItem.Header) {
            row.setText(((GroupedTicketItem.Header) item).getTitle());
            return;
        }
        // Any item that is not a Header is cast to Ticket, so the list must hold only these two
        // kinds.
        com.talnero.helpdesk.domain.ticket.model.Ticket ticket = ((GroupedTicketItem.Ticket) item).getTicket();
        String text = "#" + ticket.getDisplayId() + " " + ticket.getSubject();
        // Example: display id 42 and subject "VPN down" give "#42 VPN down", with the responder's
        // name on a second line; without showAgent, or with a null responder name, only the first
        // line shows.
        row.setText(showAgent && ticket.getResponderName() != null ? text + "\n" + ticket.getResponderName() : text);
        // Set on every bind, to null when rows aren't clickable, so a recycled row never keeps an
        // older listener; the position is read at tap time because the bound one can be stale, and
        // NO_POSITION rows are skipped.
        row.setOnClickListener(!ticketRowsClickable ? null : v -> {
            int at = holder.getAdapterPosition();
            if (callback != null && at != RecyclerView.NO_POSITION) {
                callback.onItemClick((RecyclerView) v.getParent(), v, at);
            }
        });
    }
}
