package filterapi;

import Bl.w_2;

import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.model.SaveNewFilterResponse;

import filtersave.FilterSaveRequest;
import filtersave.FilterSelection;

/** Saves ticket views on the server: a new view, or the conditions of one that exists. */
public class FilterRepositoryApi {
    private static final String ACTION = "tickets";
    private static final String ROUTE = "helpdesk/tickets";
    private static final String PAGE_ID = "ticket_list";

    private final FSCommonApi commonApi;

    public FilterRepositoryApi(FSCommonApi commonApi) {
        this.commonApi = commonApi;
    }

    /** A new view; yields the id the server gave it. */
    public w_2<FilterSelection> saveAsFilter(FilterSaveRequest request) {
        return commonApi.saveNewFilterView(request.getVisibility(), request.getItems(), request.getFilterType(),
                        ACTION, ROUTE, PAGE_ID, request.getName())
                .p(response -> new FilterSelection(((SaveNewFilterResponse) response).getId()));
    }

    /** The view filterId under the request's name and conditions. */
    public w_2<FilterSelection> saveFilter(String filterId, FilterSaveRequest request) {
        return commonApi.updateFilterView(filterId, request.getName(), request.getItems(), request.getVisibility())
                .p(response -> new FilterSelection(filterId));
    }
}
