/*
 * Rows for the notification list, built from NotificationViewModel items held by the load-more
 * base adapter. Day headers are stored by row position, turned around from the label-to-position
 * map the caller supplies. Binding shows a header only on rows that start a day and sets bold or
 * normal text by read state. A tap on the message goes to the two optional listeners, while
 * whole-row taps go through the base item listener set by setItemListener.
 */
package com.talnero.helpdesk.ui.user.notifications.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import model.NotificationViewModel;

/**
 * The notification list's rows: unread ones in bold, each day's first row under the day's
 * header. Tapping a row's message opens its record; tapping the row marks it read.
 */
public class NotificationListAdapter extends FSBaseWithLoadMoreAdapter<NotificationViewModel> {

    /**
     * Receives the notification whose message text was tapped.
     */
    public interface OnNotificationClickListener {
        void onNotificationClicked(NotificationViewModel notificationViewModel);
    }

    /**
     * Receives the account id of a tapped notification before the notification listener is called.
     */
    public interface OnAccountSelectedListener {
        void onAccountSelected(String accountId);
    }

    /**
     * Row position to day label. Positions hold only until the rows shift, so rows inserted at the
     * top need new indices set.
     */
    private final Map<Integer, String> sectionHeaders = new HashMap<>();
    private OnNotificationClickListener onNotificationClickListener;
    private OnAccountSelectedListener onAccountSelectedListener;

    @Inject
    public NotificationListAdapter() {
        // Starts with no rows; notifications arrive later through addAll.
        super(new ArrayList<>());
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.onNotificationClickListener = listener;
    }

    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.onAccountSelectedListener = listener;
    }

    /**
     * Delegates to the base adapter's row click listener.
     */
    public void setItemListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changing it changes the rows without
     * any notify call.
     */
    public List<NotificationViewModel> getItems() {
        return items;
    }

    /** The day headers: each header's label with the position of its first row. */
    public void setTimeStampSectionIndices(Map<String, Integer> sectionIndices) {
        // Cleared first so headers from an earlier load do not linger. For example, {"Today"→0,
        // "Yesterday"→3} becomes {0→"Today", 3→"Yesterday"}; if two labels share a position, the
        // one iterated last wins.
        sectionHeaders.clear();
        for (Map.Entry<String, Integer> section : sectionIndices.entrySet()) {
            sectionHeaders.put(section.getValue(), section.getKey());
        }
    }

    /** Empties the rows (the headers stay until new ones are set). */
    public void clearSections() {
        // Only the rows are emptied; sectionHeaders keeps its positions until
        // setTimeStampSectionIndices replaces them.
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<NotificationViewModel> notifications) {
        addItems(notifications);
    }

    public void updateItem(NotificationViewModel item, int position) {
        // position must be within the current rows, or List.set throws IndexOutOfBoundsException.
        items.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids must be numeric strings, since parseLong throws NumberFormatException on anything
        // else.
        return Long.parseLong(items.get(position).getId());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        NotificationViewModel item = items.get(position);
        TextView header = holder.itemView.findViewById(R.id.tv_notification_section);
        // For a row without a header, get returns null, which also clears a label left over from a
        // recycled view.
        header.setVisibility(sectionHeaders.containsKey(position) ? View.VISIBLE : View.GONE);
        header.setText(sectionHeaders.get(position));
        TextView title = holder.itemView.findViewById(R.id.tv_notification_title);
        title.setText(item.getTitle());
        // The style is set in both cases because views are recycled; a bold row reused for a read
        // notification must be reset. A null typeface keeps the default family.
        title.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        TextView message = holder.itemView.findViewById(R.id.tv_notification_message);
        message.setText(item.getMessage());
        // Both listeners are optional. The account listener runs first, and only when the row has
        // an account id; the notification listener runs after it.
        message.setOnClickListener(v -> {
            if (onAccountSelectedListener != null && item.getAccountId() != null) {
                onAccountSelectedListener.onAccountSelected(item.getAccountId());
            }
            if (onNotificationClickListener != null) {
                onNotificationClickListener.onNotificationClicked(item);
            }
        });
    }
}
