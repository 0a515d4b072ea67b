package filtersave;

import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;

import filtersave.FilterType;

import java.util.List;

/**
 * A ticket view to save: the view it updates (its id), its name, who sees it (and the group or
 * workspace that sharing names) and the conditions it filters by.
 */
public class FilterSaveRequest {
    private final String filterId;
    private final String name;
    private final FilterType filterType;
    private final String visibility;
    private final List<FilterViewItemDomainModel> items;

    public FilterSaveRequest(String filterId, String name, FilterType filterType, String visibility,
                             List<FilterViewItemDomainModel> items) {
        this.filterId = filterId;
        this.name = name;
        this.filterType = filterType;
        this.visibility = visibility;
        this.items = items;
    }

    public String getFilterId() { return filterId; }
    public String getName() { return name; }
    public FilterType getFilterType() { return filterType; }
    public String getVisibility() { return visibility; }
    public List<FilterViewItemDomainModel> getItems() { return items; }
}
