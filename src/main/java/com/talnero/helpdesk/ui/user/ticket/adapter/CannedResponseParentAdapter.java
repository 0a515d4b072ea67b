/*
 * Flattens folders of canned responses into one row list that mixes Folder and
 * CannedResponseViewModel objects, and shows every row in a plain TextView built in code. Binding
 * tells the two apart with instanceof. Folders are bold and ignore taps. Responses use the normal
 * typeface: a tap calls onCannedResponseSelected and a long press calls onCannedResponseClicked.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import java.util.ArrayList;
import java.util.List;

import model.CannedResponseViewModel;

/**
 * The canned responses by folder: a header row a folder, then a row a response. A tap on a
 * response hands it back; a long press previews it first.
 */
public class CannedResponseParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of the response a row stands for. */
    public interface CannedResponseListener {
        void onCannedResponseClicked(CannedResponseViewModel cannedResponseVM);

        void onCannedResponseSelected(CannedResponseViewModel cannedResponseVM);
    }

    /** A folder of canned responses. */
    public static class Folder {
        private final String id;
        private final List<CannedResponseViewModel> responses;

        public Folder(String id, List<CannedResponseViewModel> responses) {
            this.id = id;
            this.responses = responses;
        }

        public String getId() {
            return id;
        }

        public List<CannedResponseViewModel> getResponses() {
            return responses;
        }
    }

    private final Context context;
    private final CannedResponseListener listener;
    private final List<Object> rows = new ArrayList<>();

    public CannedResponseParentAdapter(List<Object> rows, Context context, CannedResponseListener listener) {
        // Initial rows are copied into this adapter's own list and must be Folder or response
        // objects, or binding throws on the cast.
        this.rows.addAll(rows);
        this.context = context;
        this.listener = listener;
    }

    /** Shows the folders, each followed by its responses. */
    public void setFolders(List<?> folders) {
        rows.clear();
        // Each entry must be a Folder. Example: folder A with r1 and r2, then B with r3, gives
        // rows A, r1, r2, B, r3 at positions 0 to 4.
        for (Object folder : folders) {
            rows.add(folder);
            rows.addAll(((Folder) folder).getResponses());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Padding is in pixels, so its size on screen changes with the density.
        text.setPadding(24, 24, 24, 24);
        // There is one view type for all rows, so any holder may be rebound to a folder or to a
        // response.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        TextView text = (TextView) holder.itemView;
        if (row instanceof Folder) {
            text.setText(context.getString(R.string.canned_response_folder, ((Folder) row).getId()));
            text.setTypeface(null, Typeface.BOLD);
            // Holders are reused, so listeners and a typeface left by a former response row are
            // cleared here; the other branch sets them again.
            text.setOnClickListener(null);
            text.setOnLongClickListener(null);
        } else {
            CannedResponseViewModel response = (CannedResponseViewModel) row;
            text.setText(response.getTitle());
            text.setTypeface(null, Typeface.NORMAL);
            text.setOnClickListener(v -> listener.onCannedResponseSelected(response));
            text.setOnLongClickListener(v -> {
                listener.onCannedResponseClicked(response);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
