package com.talnero.helpdesk.app.di;

import approvallist.ApprovalListFragment;
import dagger.Subcomponent;
import talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity;

/** The account's own screens: approvals and on-call shifts. */
@Subcomponent(modules = AccountModule.class)
public interface AccountComponent {

    void inject(ApprovalListFragment fragment);

    void inject(ShiftEventsActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AccountComponent create();
    }
}
