package mapper;

import Bl.w_2;

import android.content.Context;

import com.talnero.helpdesk.R;

import filtermodel.AssetFilter;

import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;

import java.util.ArrayList;
import java.util.List;

/** The sort fields on offer as the sort chooser's entries, each standing for its field's value. */
public class UserMapper {
    private final Context context;

    public UserMapper(Context context) {
        this.context = context;
    }

    public w_2<List<AssetFilter>> map(List<?> sortFields) {
        return w_2.m(() -> {
            List<AssetFilter> entries = new ArrayList<>();
            for (Object field : sortFields) {
                TicketSortOrderBy sortBy = (TicketSortOrderBy) field;
                entries.add(new AssetFilter(label(sortBy), sortBy.getValue()));
            }
            return entries;
        });
    }

    /** The sort field's name, as the sort chooser and the list's sort button show it. */
    public String label(TicketSortOrderBy sortBy) {
        switch (sortBy) {
            case DATE_CREATED:
                return context.getString(R.string.tickets_sort_created);
            case LAST_MODIFIED:
                return context.getString(R.string.tickets_sort_modified);
            case DUE_BY:
                return context.getString(R.string.tickets_sort_due_by);
            case PRIORITY:
                return context.getString(R.string.tickets_sort_priority);
            case STATUS:
                return context.getString(R.string.tickets_sort_status);
            default:
                return sortBy.getValue();
        }
    }
}
