package flutter;

import java.util.List;

import changeapi.ChangeUpdateRequest;

import request.FormFieldsRequest;
import request.MoveChangesRequest;

/** The change module's Flutter channel: list pages and bulk actions, each call blocking until the module answers. */
public interface ChangeFlutterGateway {
    List<FormFieldsRequest> getChanges(int page, long perPage, String filterId) throws Exception;

    void deleteChanges(List<Long> changeIds) throws Exception;

    void restoreChanges(List<Long> changeIds) throws Exception;

    void pickupChanges(List<Long> changeIds) throws Exception;

    void moveChanges(MoveChangesRequest request) throws Exception;

    void updateChange(long changeId, ChangeUpdateRequest request) throws Exception;
}
