/*
 * Has no layout of its own: it shows the add-watchers fragment inside an ApprovalBottomSheet and
 * lives only as long as that sheet. A fragment lifecycle callback finishes the activity when the
 * sheet's view is destroyed, except during a configuration change. onWatchersDismissed sets the
 * result that is delivered when the activity finishes.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

import bottomsheet.ApprovalBottomSheet;

import com.talnero.helpdesk.ui.user.ticket.fragment.TicketAddWatchersFragment;

import java.util.ArrayList;
import java.util.List;

import option.ApprovalTypeOption;

/**
 * A ticket's watchers: opens the add watchers sheet over the detail page, and tells the page
 * (EXTRA_KEY_IS_WATCHER_UPDATED_SUCCESSFULLY) whether watchers were added once the sheet closes.
 */
public class TicketWatcherActivity extends BaseActivity implements TicketAddWatchersFragment.AddWatchersListener {
    private static final String EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID";
    private static final String EXTRA_KEY_WATCHERS = "EXTRA_KEY_WATCHERS";
    private static final String TAG_ADD_WATCHERS = "FRAGMENT_TAG_ADD_WATCHERS";

    @SuppressWarnings("unchecked")
    public static Intent createIntent(Context context, String ticketDisplayId, List watchers) {
        // A null watcher list becomes an empty one; each element must be an ApprovalTypeOption for
        // the parcelable extra.
        return new Intent(context, TicketWatcherActivity.class)
                .putExtra(EXTRA_KEY_TICKET_DISPLAY_ID, ticketDisplayId)
                .putParcelableArrayListExtra(EXTRA_KEY_WATCHERS, watchers == null ? new ArrayList<>() : new ArrayList<ApprovalTypeOption>(watchers));
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        // Registered before the sheet is shown; the false flag watches only this manager's
        // fragments, not their children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                if (fragment instanceof ApprovalBottomSheet && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After a rebuild the fragment manager restores the sheet, so showing it again would open
        // a duplicate.
        if (savedInstanceState == null) {
            List<ApprovalTypeOption> watchers = getIntent().getParcelableArrayListExtra(EXTRA_KEY_WATCHERS);
            TicketAddWatchersFragment fragment = TicketAddWatchersFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_KEY_TICKET_DISPLAY_ID), watchers, this);
            ApprovalBottomSheet sheet = ApprovalBottomSheet.newInstance(fragment);
            // Links the fragment to the sheet that holds it, so the fragment can reach that sheet.
            fragment.setBottomSheet(sheet);
            sheet.show(getSupportFragmentManager(), TAG_ADD_WATCHERS);
        }
    }

    @Override
    public void onWatchersDismissed(boolean reload) {
        // Only sets the result; closing is left to the lifecycle callback.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_WATCHER_UPDATED_SUCCESSFULLY", reload));
    }
}
