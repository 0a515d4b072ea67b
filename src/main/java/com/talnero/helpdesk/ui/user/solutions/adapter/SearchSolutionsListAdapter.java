/*
 * Shows solution search results with the platform's one-line list item, putting each
 * SolutionItem's title in its text view; item storage and loading come from the base adapter.
 */
package com.talnero.helpdesk.ui.user.solutions.adapter;

import solutions.SolutionItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.List;

/** Rows of the solution search: one article title each. */
public class SearchSolutionsListAdapter extends FSBaseWithLoadMoreAdapter<SolutionItem> {
    private final Context context;

    /**
     * The context is used only to inflate rows; the items go to the base adapter.
     */
    public SearchSolutionsListAdapter(Context context, List<SolutionItem> items) {
        super(items);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaselistItemVH<SolutionItem>(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false), this) {
            @Override
            public void bind(SolutionItem item) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
            }
        };
    }

    /**
     * The cast holds because onCreateViewHolder here creates only BaselistItemVH<SolutionItem>
     * holders.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((BaselistItemVH<SolutionItem>) holder).bind(getItem(position));
    }
}
