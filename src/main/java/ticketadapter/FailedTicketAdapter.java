/*
 * Shows tickets as plain text rows built in code, without a layout file. Binding casts each item
 * to ChangeItem, so the list handed to setItems must hold only those; setItems replaces the whole
 * list and redraws every row.
 */
package ticketadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import viewmodel.ChangeItem;

/** The tickets a bulk close left open, one row each: display id and subject. */
public class FailedTicketAdapter extends FSBaseWithLoadMoreAdapter<Object> {

    @Inject
    public FailedTicketAdapter() {
        super(new ArrayList<>());
    }

    public void setCallback(OnItemClickListener callback) {
        setOnItemClickListener(callback);
    }

    public void setItems(List tickets) {
        items.clear();
        items.addAll(tickets);
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding is in pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        return new BaseViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The row reads "#", the display id, a space and the subject, e.g. "#1042 Printer down".
        ChangeItem ticket = (ChangeItem) getItem(position);
        ((TextView) holder.itemView).setText("#" + ticket.getDisplayId() + " " + ticket.getSubject());
    }
}
