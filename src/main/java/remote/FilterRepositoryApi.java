package remote;

import com.talnero.helpdesk.data.common.FSCommonApi;

/** filterapi.FilterRepositoryApi under the name the ticket-to-change association's factory takes it by. */
public class FilterRepositoryApi extends filterapi.FilterRepositoryApi {
    public FilterRepositoryApi(FSCommonApi commonApi) {
        super(commonApi);
    }
}
