/*
 * Lists the groups of an OcsGroupsViewModel as padded TextViews. setOcsGroups copies the model's
 * groups into the adapter's own list, and onBindViewHolder shows each one's name, or its string
 * form when the element is not an OcsGroupResponse.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.domain.ticket.model.v2.OcsGroupResponse;

import java.util.ArrayList;
import java.util.List;

import model.OcsGroupsViewModel;

/** One row an on-call group of the incident: the group's name. */
public class OcsGroupsParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Holds untyped elements, so bind checks each element's type before reading a name.
     */
    private final List<Object> groups = new ArrayList<>();

    public OcsGroupsParentAdapter(Context context) {
        this.context = context;
    }

    public void setOcsGroups(OcsGroupsViewModel viewModel) {
        groups.clear();
        groups.addAll(viewModel.getGroups());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built with the context given at construction rather than the parent's.
        TextView text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null element shows as the text "null" through String.valueOf.
        Object group = groups.get(position);
        ((TextView) holder.itemView).setText(group instanceof OcsGroupResponse ? ((OcsGroupResponse) group).getName() : String.valueOf(group));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
