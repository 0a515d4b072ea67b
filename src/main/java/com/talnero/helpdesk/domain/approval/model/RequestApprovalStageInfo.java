package com.talnero.helpdesk.domain.approval.model;

import java.util.List;

import filter.AssetFilter;

/**
 * What a ticket's approval request offers: the approval types (how many approvers must agree; the
 * first is the default) and the text the request starts with.
 */
public class RequestApprovalStageInfo {
    private final List<AssetFilter> approvalTypes;
    private final String requestTemplate;

    public RequestApprovalStageInfo(List<AssetFilter> approvalTypes, String requestTemplate) {
        this.approvalTypes = approvalTypes;
        this.requestTemplate = requestTemplate;
    }

    public List<AssetFilter> getApprovalTypes() {
        return approvalTypes;
    }

    public String getRequestTemplate() {
        return requestTemplate;
    }
}
