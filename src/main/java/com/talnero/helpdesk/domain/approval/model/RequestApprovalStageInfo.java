package com.talnero.helpdesk.domain.approval.model;

import java.util.List;

import filter.AssetFilter;
import screenmodels.Module;

/**
 * What a record's approval request offers: the record's module, the approval types (how many
 * approvers must agree; the first is the default) and the text the request starts with.
 */
public class RequestApprovalStageInfo {
    private final Module module;
    private final List<AssetFilter> approvalTypes;
    private final String requestTemplate;

    public RequestApprovalStageInfo(Module module, List<AssetFilter> approvalTypes, String requestTemplate) {
        this.module = module;
        this.approvalTypes = approvalTypes;
        this.requestTemplate = requestTemplate;
    }

    public Module getModule() {
        return module;
    }

    public List<AssetFilter> getApprovalTypes() {
        return approvalTypes;
    }

    public String getRequestTemplate() {
        return requestTemplate;
    }
}
