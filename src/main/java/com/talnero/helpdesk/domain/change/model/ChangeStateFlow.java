package com.talnero.helpdesk.domain.change.model;

import java.util.List;
import java.util.Map;

/** The transitions of a change type's status flow, keyed by the status they leave. */
public class ChangeStateFlow {
    private Map<String, List<ChangeTransition>> transitions;

    public Map<String, List<ChangeTransition>> getTransitions() {
        return transitions;
    }
}
