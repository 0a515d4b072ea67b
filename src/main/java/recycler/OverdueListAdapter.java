/*
 * Lists overdue items on top of FSBaseWithLoadMoreAdapter, starting from an empty list. Each row
 * uses the platform two-line layout, with the title over the due time formatted by DateUtilsKt.
 * setListener passes the click listener through to the base adapter.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import dateutils.DateUtilsKt;

import todo.OverdueItem;

/** Rows of the overdue list: the item's title over its due time. */
public class OverdueListAdapter extends FSBaseWithLoadMoreAdapter<OverdueItem> {

    @Inject
    public OverdueListAdapter() {
        super(new ArrayList<>());
    }

    public void setListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder binds itself and is given this adapter through the base holder's
        // constructor.
        return new BaselistItemVH<OverdueItem>(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false), this) {
            // A missing due time sets null, which leaves the second line blank.
            @Override
            public void bind(OverdueItem item) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) itemView.findViewById(android.R.id.text2)).setText(item.getDueBy() == null ? null : DateUtilsKt.toDisplayDateTime(item.getDueBy()));
            }
        };
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns BaselistItemVH holders.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((BaselistItemVH<OverdueItem>) holder).bind(getItem(position));
    }
}
