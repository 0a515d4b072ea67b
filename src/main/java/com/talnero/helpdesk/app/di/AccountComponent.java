/*
 * A Dagger subcomponent created through its no-argument Factory; its four inject methods fill
 * those screens' fields from AccountModule's APIs and the bindings of the graph it hangs under.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.approval.fragment.ModuleApprovalFragment;
import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;

import approvallist.ApprovalListFragment;
import dagger.Subcomponent;
import talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity;

/** The account's own screens: approvals (and a record's approvals tab), on-call shifts and notifications. */
@Subcomponent(modules = AccountModule.class)
public interface AccountComponent {

    void inject(ApprovalListFragment fragment);

    void inject(ModuleApprovalFragment fragment);

    void inject(ShiftEventsActivity activity);

    void inject(NotificationsListActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AccountComponent create();
    }
}
