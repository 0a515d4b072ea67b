/*
 * Flattens the template lists into one row list of section titles and templates, rebuilt by every
 * set call. Search results, once set, replace both sections. getItemViewType tells titles from
 * templates by whether the row is a String, and one text view id serves both layouts. Taps on
 * templates are posted to the event bus; titles get no tap handler.
 */
package com.talnero.helpdesk.ui.user.formtemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import templateevent.TemplateItemClickEvent;
import templatemodel.TemplateItemViewModel;

/**
 * The template chooser's list: the recently used templates and all templates, each section under
 * its title, or the search results alone. A tap on a template posts a TemplateItemClickEvent.
 */
public class TemplateWithWorkspaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_TEMPLATE = 1;

    private final Context context;
    private final EventBus eventBus;
    private List<TemplateItemViewModel> recentlyUsed;
    private List<TemplateItemViewModel> allTemplates;
    private List<TemplateItemViewModel> searchResults;
    /**
     * Section titles as Strings and templates as TemplateItemViewModels, in display order; the
     * item count and view types are read from here.
     */
    private final List<Object> rows = new ArrayList<>();

    public TemplateWithWorkspaceListAdapter(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    public void setRecentlyUsed(List<TemplateItemViewModel> recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
        // Rebuilds the rows only; this adapter sends no change notice itself.
        buildRows();
    }

    public void setAllTemplates(List<TemplateItemViewModel> allTemplates) {
        this.allTemplates = allTemplates;
        buildRows();
    }

    public void setSearchResults(List<TemplateItemViewModel> searchResults) {
        this.searchResults = searchResults;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        // A non-null search list, even an empty one, hides both sections; only setting it back to
        // null brings them back.
        if (searchResults != null) {
            rows.addAll(searchResults);
            return;
        }
        addSection(R.string.template_chooser_recently_used, recentlyUsed);
        addSection(R.string.template_chooser_all_templates, allTemplates);
    }

    private void addSection(int titleRes, List<TemplateItemViewModel> templates) {
        // A null or empty section adds neither its title nor any rows; with 2 recent and 5
        // templates in all, the rows are title, 2 templates, title, 5 templates, 9 in all.
        if (templates != null && !templates.isEmpty()) {
            rows.add(context.getString(titleRes));
            rows.addAll(templates);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only section titles are stored as Strings.
        return rows.get(position) instanceof String ? VIEW_TYPE_HEADER : VIEW_TYPE_TEMPLATE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.item_template_section_header : R.layout.item_ticket_template_spinner_collapsable;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Both layouts need a centerViewText view, since the same lookup serves titles and
        // templates.
        TextView text = holder.itemView.findViewById(R.id.centerViewText);
        if (row instanceof String) {
            text.setText((String) row);
            holder.itemView.setOnClickListener(null);
        } else {
            TemplateItemViewModel template = (TemplateItemViewModel) row;
            text.setText(template.getName());
            // The event carries the template bound to this row at this bind.
            holder.itemView.setOnClickListener(v -> eventBus.post(new TemplateItemClickEvent(template)));
        }
    }
}
