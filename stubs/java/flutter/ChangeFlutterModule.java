/*
 * Stand-in for the embedded Flutter change module, which this build does not carry. Every call
 * answers as the module does when it cannot run: with an application error.
 */
package flutter;

import java.util.List;

import changeapi.ChangeUpdateRequest;

import libraries.flutter.lib.domain.common.exception.FSFlutterException;
import request.FormFieldsRequest;
import request.MoveChangesRequest;

public class ChangeFlutterModule implements ChangeFlutterGateway {
    private static Exception missing() {
        return new FSFlutterException.ApplicationError("The change module is not part of this build");
    }

    @Override
    public List<FormFieldsRequest> getChanges(int page, long perPage, String filterId) throws Exception {
        throw missing();
    }

    @Override
    public void deleteChanges(List<Long> changeIds) throws Exception {
        throw missing();
    }

    @Override
    public void restoreChanges(List<Long> changeIds) throws Exception {
        throw missing();
    }

    @Override
    public void pickupChanges(List<Long> changeIds) throws Exception {
        throw missing();
    }

    @Override
    public void moveChanges(MoveChangesRequest request) throws Exception {
        throw missing();
    }

    @Override
    public void updateChange(long changeId, ChangeUpdateRequest request) throws Exception {
        throw missing();
    }
}
