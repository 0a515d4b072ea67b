/*
 * Lays one RecyclerView over several sources in a fixed order: up to two header rows (the
 * properties card when ticketCard is non-null, then the description when it is non-empty), the
 * requested items, the timeline notes, and one progress-bar footer while footerState is LOADING.
 * getItemCount, getItemViewType and onBindViewHolder all rebuild positions from the same running
 * offsets, so a new section must be added to all three in the same order. Most setters replace
 * state and redraw the whole list. setRequestedItems and setTotalTimelineCount change state
 * without a redraw, so their effect shows at the next notify.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import conversation.ConversationRenderer;

import event.ConversationShowActionsClickedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import helpers.HtmlUtils;

import model.ConversationCards;
import model.ConversationNote;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;

import org.greenrobot.eventbus.EventBus;

import talnero.libraries.user.data.model.user.User;

/**
 * The ticket page's list: the properties card first, the ticket's description, then the requested items of a service
 * request, the conversations, and a footer while more conversations load. Tapping a conversation
 * asks for its actions, tapping a requested item opens its detail.
 */
public class TicketConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every type but the footer gets the same TextView holder; the numbers only need to be
     * distinct.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_REQUESTED_ITEM = 1;
    private static final int TYPE_CONVERSATION = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_DESCRIPTION = 4;

    /** What the page does for the list. */
    public interface Listener {
        void onRefreshRequested();

        void onOptionsUpdated(TicketCardItem ticketCardItem);

        void onDataRefreshed();

        void onAttachmentsRefreshed();

        /** A requested item's row was tapped, at this position of the list. */
        void onRequestedItemClicked(int position);

        /** The summary's translate link: pages without translation ignore it. */
        default void onTranslateClicked() {
        }
    }

    /** What the list's end shows. */
    public enum FooterState {
        NONE, LOADING
    }

    private final Context context;
    private final List<ConversationNote> timeline;
    private final EventBus eventBus;
    private final User.UserType userType;
    private final TicketCardItem ticketCard;
    private final Function<WebResourceRequest, WebResourceResponse> requestInterceptor;
    private final Listener listener;
    private final ConversationRenderer renderer;
    private final List<String> capabilities;
    private List<RequestedItem> requestedItems = Collections.emptyList();
    private RequesterInfo requesterInfo;
    private String description;
    private Set selectedTags = new HashSet();
    private FooterState footerState = FooterState.NONE;
    private int totalTimelineCount;

    public TicketConversationAdapter(Context context, List timeline, EventBus eventBus, User.UserType userType, TicketCardItem ticketCard,
                                     Function<WebResourceRequest, WebResourceResponse> requestInterceptor, Listener listener,
                                     ConversationRenderer renderer, List<String> capabilities) {
        this.context = context;
        // A copy, so the clearing and refilling in setTimelineItems never touches the caller's
        // list.
        this.timeline = new ArrayList<>(timeline);
        this.eventBus = eventBus;
        this.userType = userType;
        this.ticketCard = ticketCard;
        this.requestInterceptor = requestInterceptor;
        this.listener = listener;
        this.renderer = renderer;
        this.capabilities = capabilities;
    }

    /** The rows before the requested items and conversations. */
    public int getHeaderCount() {
        // Ranges from 0 to 2: the card counts when ticketCard is non-null, the description when it
        // is neither null nor empty.
        return (ticketCard == null ? 0 : 1) + (TextUtils.isEmpty(description) ? 0 : 1);
    }

    /** The ticket's description (HTML), shown under the properties card; none without one. */
    public void setDescription(String description) {
        this.description = description;
        notifyDataSetChanged();
    }

    public void setRequestedItems(List<RequestedItem> requestedItems) {
        // null becomes the empty list, so sizes and offsets can be read without checks; nothing is
        // redrawn here.
        this.requestedItems = requestedItems == null ? Collections.emptyList() : requestedItems;
    }

    public void setRequesterInfo(RequesterInfo requesterInfo) {
        this.requesterInfo = requesterInfo;
        notifyDataSetChanged();
    }

    public void setTotalTimelineCount(int totalTimelineCount) {
        this.totalTimelineCount = totalTimelineCount;
    }

    /** Shows the conversations; the footer stays while more remain to load. */
    public void setTimelineItems(List items) {
        timeline.clear();
        timeline.addAll(items);
        // Resets the footer to NONE; the loading row returns only through a later
        // setFooterState(LOADING).
        footerState = FooterState.NONE;
        notifyDataSetChanged();
    }

    /** Conversations whose ids are in the set show translated. */
    public void setSelectedTags(Set tags) {
        // null becomes an empty set, so the field is never null.
        selectedTags = tags == null ? new HashSet() : tags;
        notifyDataSetChanged();
    }

    public void setFooterState(FooterState footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    /** The conversations have loaded: the footer goes. */
    public void showActions() {
        setFooterState(FooterState.NONE);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public boolean hasMoreConversations() {
        // Example: 20 of 45 notes loaded gives true; once all 45 are in, or when the total was
        // never set and stays 0, it gives false.
        return timeline.size() < totalTimelineCount;
    }

    @Override
    public int getItemCount() {
        // Example: card, description, 2 requested items, 5 notes and LOADING give 2 + 2 + 5 + 1 =
        // 10 rows.
        return getHeaderCount() + requestedItems.size() + timeline.size() + (footerState == FooterState.LOADING ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // Within the headers, position 0 is the card when there is one; otherwise the only
            // header is the description.
            return position == 0 && ticketCard != null ? TYPE_CARD : TYPE_DESCRIPTION;
        }
        // In the 10-row example, position 3 becomes 1, under 2, so requested item 1; position 6
        // becomes 4, then 2 after the items, so note 2; position 9 becomes 5, not under 5 notes,
        // so the footer.
        position -= getHeaderCount();
        if (position < requestedItems.size()) {
            return TYPE_REQUESTED_ITEM;
        }
        position -= requestedItems.size();
        return position < timeline.size() ? TYPE_CONVERSATION : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(new ProgressBar(context)) {
            };
        }
        TextView row = new TextView(context);
        // 16 dp in pixels: at density 2.0 this gives 32 px at the sides and 16 px at top and
        // bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The footer holder is a ProgressBar, so this must return before the TextView cast.
        if (type == TYPE_FOOTER) {
            return;
        }
        TextView row = (TextView) holder.itemView;
        // Clears a listener left from an earlier bind; card and description rows get none from
        // this method.
        row.setOnClickListener(null);
        if (type == TYPE_CARD) {
            renderer.renderCard(row, ticketCard);
        } else if (type == TYPE_DESCRIPTION) {
            // The description's HTML becomes plain text, trimmed of surrounding whitespace, under
            // the localized heading.
            row.setText(context.getString(R.string.ticket_detail_description) + "\n" + HtmlUtils.toPlainText(description).toString().trim());
        } else if (type == TYPE_REQUESTED_ITEM) {
            RequestedItem item = requestedItems.get(position - getHeaderCount());
            row.setText(context.getString(R.string.overview_requested_item_row, item.getName(), item.getQuantity()));
            // Passes the list position read at tap time, headers included; the listener must
            // subtract getHeaderCount to reach the requestedItems index.
            row.setOnClickListener(v -> listener.onRequestedItemClicked(holder.getAdapterPosition()));
        } else {
            // Offsets back past the headers and the requested items to index the timeline.
            ConversationNote note = timeline.get(position - getHeaderCount() - requestedItems.size());
            renderer.renderConversation(row, note, context.getString(R.string.ticket_conversation_private));
            // The note captured at bind time builds the event's card, whose id is
            // ConversationCards.PREFIX followed by the note id, with an empty list.
            row.setOnClickListener(v -> eventBus.post(new ConversationShowActionsClickedEvent(
                    new TicketCardItem(ConversationCards.PREFIX + note.getId(), note.getAuthorName(), new ArrayList()))));
        }
    }
}
