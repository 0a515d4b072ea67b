package com.talnero.helpdesk.data.approvals;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.util.List;

import filter.AssetFilter;
import httpclient.HttpClient;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import talnero.libraries.approval.lib.domain.model.StageApproval;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * The approvals that wait for the signed-in user: listed by status, approved or rejected with a
 * remark; a record's approvals, and a request that agents approve it.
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

    /** A record's approvals stage by stage, with the approval types a new request may take and the text it starts with. */
    public static class ModuleApprovals {
        private List<StageApproval> stages;
        private List<AssetFilter> approvalTypes;
        private String requestTemplate;

        public List<StageApproval> getStages() {
            return stages;
        }

        public List<AssetFilter> getApprovalTypes() {
            return approvalTypes;
        }

        public String getRequestTemplate() {
            return requestTemplate;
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

    /** The approvals of a record of the module ("changes"), by its display id. */
    public Single<ModuleApprovals> getModuleApprovals(@NonNull String module, @NonNull String displayId) {
        return Single.fromCallable(() -> httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/" + module + "/" + displayId + "/approvals", false, ModuleApprovals.class));
    }

    /** Asks agents to approve a record of the module ("tickets", "changes"): their ids ("approver_ids"), the approval type and the request's text. */
    public Completable requestApproval(@NonNull String module, @NonNull String displayId, @NonNull JsonObject request) {
        return Completable.fromAction(() -> httpClient.post(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/" + module + "/" + displayId + "/approvals", request.toString(), "application/json", false, String.class));
    }
}
