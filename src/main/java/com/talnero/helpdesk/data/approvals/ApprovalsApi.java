package com.talnero.helpdesk.data.approvals;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.util.List;

import httpclient.HttpClient;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * The approvals that wait for the signed-in user: listed by status, approved or rejected with a
 * remark.
 */
public class ApprovalsApi extends BaseAuthenticatedApi {
    private static final String TAG = "ApprovalsApi";
    private static final String PATH_APPROVALS = "/api/_/approvals";

    private final HttpClient httpClient;

    public ApprovalsApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    /** One approval request: the ticket it is on, who asked, and its status. */
    public static class Approval {
        private long id;
        private long ticketId;
        private String subject;
        private String requesterName;
        private String status;

        public long getId() {
            return id;
        }

        public long getTicketId() {
            return ticketId;
        }

        public String getSubject() {
            return subject;
        }

        public String getRequesterName() {
            return requesterName;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class ApprovalList {
        private List<Approval> approvals;

        public List<Approval> getApprovals() {
            return approvals;
        }
    }

    private String url(String path) {
        return "https://" + getDomain() + PATH_APPROVALS + path;
    }

    public Single<List<Approval>> getApprovals(@NonNull String status) {
        return Single.fromCallable(() -> {
            ApprovalList list = httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url("?status=" + status), false, ApprovalList.class);
            return list.getApprovals();
        });
    }

    /** Sets the approval's status to "approved" or "rejected", with the approver's remark. */
    public Completable setStatus(long approvalId, @NonNull String status, String remark) {
        return Completable.fromAction(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("status", status);
            body.addProperty("remark", remark);
            httpClient.put(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url("/" + approvalId), body.toString(), "application/json", false, String.class);
        });
    }

    /** Asks agents to approve a ticket: their ids ("approver_ids"), the approval type and the request's text. */
    public Completable requestApproval(@NonNull String ticketId, @NonNull JsonObject request) {
        return Completable.fromAction(() -> httpClient.post(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/tickets/" + ticketId + "/approvals", request.toString(), "application/json", false, String.class));
    }
}
