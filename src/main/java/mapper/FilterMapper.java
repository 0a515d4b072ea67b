/*
 * Turns a list of saved views into filter chooser entries of name and id, in input order; the list
 * may mix ticket views and other filters.
 */
package mapper;

import Bl.w_2;

import com.talnero.helpdesk.domain.common.model.Filter;

import talnero.libraries.ticket.lib.data.model.TicketFilter;

import filtering.AssetFilter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The stored change list views (and the ticket views) as the filter chooser's entries. */
public class FilterMapper {
    @Inject
    public FilterMapper() {
    }

    public w_2<List<AssetFilter>> map(Object filters) {
        return w_2.m(() -> {
            List<AssetFilter> entries = new ArrayList<>();
            for (Object filter : (List<?>) filters) {
                // Ticket views are checked first; every other element is cast to Filter, so an
                // element of a third type fails the cast.
                if (filter instanceof TicketFilter) {
                    TicketFilter view = (TicketFilter) filter;
                    entries.add(new AssetFilter(view.getName(), view.getId()));
                    continue;
                }
                entries.add(new AssetFilter(((Filter) filter).getName(), ((Filter) filter).getId()));
            }
            return entries;
        });
    }
}
