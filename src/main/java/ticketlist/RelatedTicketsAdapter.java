package ticketlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.RemoveTicketEvent;
import model.ChangeItem;

/** Rows of a ticket's related tickets; a row's "more" button (unless disabled) posts a RemoveTicketEvent with its position. */
public class RelatedTicketsAdapter extends FSBaseWithLoadMoreAdapter<ChangeItem> {
    private final Context context;
    private final EventBus eventBus;
    private final boolean disableMoreAction;

    public RelatedTicketsAdapter(Context context, List<ChangeItem> tickets, EventBus eventBus, boolean disableMoreAction) {
        super(tickets);
        this.context = context;
        this.eventBus = eventBus;
        this.disableMoreAction = disableMoreAction;
    }

    public void clearItems() {
        clear();
    }

    public void removeItemAt(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_associated_ticket, parent, false);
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

        TicketHolder(@NonNull View itemView, RelatedTicketsAdapter adapter) {
            super(itemView, adapter);
            subject = itemView.findViewById(R.id.associated_ticket_subject);
            details = itemView.findViewById(R.id.associated_ticket_details);
            more = itemView.findViewById(R.id.associated_ticket_more);
        }

        @Override
        public void bind(ChangeItem ticket) {
            subject.setText(ticket.getSubject());
            details.setText("#" + ticket.getDisplayId()
                    + (ticket.getAgentName() != null ? " · " + ticket.getAgentName() : ""));
            more.setVisibility(disableMoreAction ? View.GONE : View.VISIBLE);
            more.setOnClickListener(v -> eventBus.post(new RemoveTicketEvent(ticket, getBindingAdapterPosition())));
        }
    }
}
