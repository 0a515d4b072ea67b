/*
 * Shows a change's associated tickets, each row giving the subject and a details line of the
 * display id and, when known, the agent's name. setItems swaps the whole list and redraws; a tap
 * on a row's more button posts a RemoveTicketEvent on the event bus with the ticket and its
 * position, leaving any removal to whoever listens. Subclasses can hide that button by overriding
 * showsMoreAction.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import event.RemoveTicketEvent;
import model.ChangeItem;

/** Rows of the tickets associated with a change; a row's "more" button posts a RemoveTicketEvent with its position. */
public class AssociatedTicketsAdapter extends FSBaseWithLoadMoreAdapter<ChangeItem> {

    private final EventBus eventBus;
    private GenericListItemFieldCustomizationSetting setting;

    public AssociatedTicketsAdapter(EventBus eventBus) {
        super(new ArrayList<>());
        this.eventBus = eventBus;
    }

    /** Shows these tickets in place of the former ones. */
    public void setItems(List<ChangeItem> tickets, GenericListItemFieldCustomizationSetting setting) {
        this.setting = setting;
        items.clear();
        // A null list is taken as no tickets, so the adapter is left empty.
        if (tickets != null) {
            items.addAll(tickets);
        }
        notifyDataSetChanged();
    }

    /** Whether rows show their "more" button. */
    protected boolean showsMoreAction() {
        // Read on every bind, so a subclass returning false hides the button on each row.
        return true;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_associated_ticket, parent, false);
        return new TicketHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((TicketHolder) holder).bind(getItem(position));
    }

    private final class TicketHolder extends BaselistItemVH<ChangeItem> {
        private final TextView subject;
        private final TextView details;
        private final View more;

        TicketHolder(@NonNull View itemView, AssociatedTicketsAdapter adapter) {
            super(itemView, adapter);
            subject = itemView.findViewById(R.id.associated_ticket_subject);
            details = itemView.findViewById(R.id.associated_ticket_details);
            more = itemView.findViewById(R.id.associated_ticket_more);
        }

        @Override
        public void bind(ChangeItem ticket) {
            subject.setText(ticket.getSubject());
            // For display id 42 this reads "#42", followed by " · " and the agent's name only when
            // there is one.
            details.setText("#" + ticket.getDisplayId()
                    + (ticket.getAgentName() != null ? " · " + ticket.getAgentName() : ""));
            more.setVisibility(showsMoreAction() ? View.VISIBLE : View.GONE);
            // The position is read when the button is tapped, not when the row is bound, so it
            // follows rows that have moved since.
            more.setOnClickListener(v -> eventBus.post(new RemoveTicketEvent(ticket, getBindingAdapterPosition())));
        }
    }
}
