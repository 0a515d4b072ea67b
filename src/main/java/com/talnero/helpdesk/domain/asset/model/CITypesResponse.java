package com.talnero.helpdesk.domain.asset.model;

import java.util.List;

import formmodel.CIType;

/** The configuration item types of the account. */
public class CITypesResponse {
    private List<CIType> ciTypes;

    public List<CIType> getCiTypes() {
        return ciTypes;
    }
}
