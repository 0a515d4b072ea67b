/*
 * Fetches the signed-in agent's on-call shifts from /api/_/on_call/shift_events with DataUtil's
 * basic-auth headers and maps the answer onto the nested ShiftEventList and ShiftEvent classes.
 * getShiftEvents unwraps the list, so callers get just the shifts.
 */
package com.talnero.helpdesk.data.oncall;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.util.List;

import httpclient.HttpClient;
import io.reactivex.rxjava3.core.Single;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The signed-in agent's on-call shifts, from now on, in the order they start. */
public class ShiftEventsApi extends BaseAuthenticatedApi {
    private static final String TAG = "ShiftEventsApi";

    private final HttpClient httpClient;

    public ShiftEventsApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    /** One shift: the on-call schedule it belongs to and when it starts and ends. */
    public static class ShiftEvent {
        private long id;
        private String scheduleName;
        /**
         * Start and end stay the strings the server sent, unparsed, so any time-zone handling is
         * up to the caller.
         */
        private String startsAt;
        private String endsAt;

        public long getId() {
            return id;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public String getStartsAt() {
            return startsAt;
        }

        public String getEndsAt() {
            return endsAt;
        }
    }

    /**
     * Matches the answer's top-level object, which holds the list under shiftEvents.
     */
    public static class ShiftEventList {
        private List<ShiftEvent> shiftEvents;

        public List<ShiftEvent> getShiftEvents() {
            return shiftEvents;
        }
    }

    public Single<List<ShiftEvent>> getShiftEvents() {
        // Single.fromCallable defers the request until subscription; a failing call, or a null
        // list from the answer, reaches the subscriber as an error, since RxJava allows no null
        // result.
        return Single.fromCallable(() -> httpClient.<ShiftEventList>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/on_call/shift_events", false, ShiftEventList.class).getShiftEvents());
    }
}
