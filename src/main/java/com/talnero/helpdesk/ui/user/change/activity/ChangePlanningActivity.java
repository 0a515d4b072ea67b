/*
 * Hosts ChangePlanningFragment for one change and returns its planning as the result. The intent
 * carries the display id, used in the title and passed to the fragment, and a parcelable
 * ChangePlanning. On back or up, the plans are read from the fragment, wrapped in a new
 * ChangePlanning and returned with RESULT_OK.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.talnero.helpdesk.R;

import base.BaseActivity;
import butterknife.ButterKnife;
import com.talnero.helpdesk.ui.user.change.fragment.ChangePlanningFragment;

import planning.ChangePlanning;

/**
 * A change's planning (reason, impact, rollout and backout plans) in its planning fragment, where
 * each plan is edited. Leaving hands the planning back to the screen that opened it.
 */
public class ChangePlanningActivity extends BaseActivity {
    /**
     * Package-private so screens in this package can use the same keys; the planning key also
     * carries the result.
     */
    static final String EXTRA_KEY_DISPLAY_ID = "EXTRA_KEY_DISPLAY_ID";
    static final String EXTRA_KEY_CHANGE_PLANNING = "EXTRA_KEY_CHANGE_PLANNING";
    private static final String TAG_PLANNING = "FRAGMENT_TAG_CHANGE_PLANNING";

    ViewGroup vgRoot;

    Toolbar toolbar;

    private ChangePlanning planning;

    public static Intent createIntent(Context context, String displayId, ChangePlanning planning) {
        Intent intent = new Intent(context, ChangePlanningActivity.class);
        intent.putExtra(EXTRA_KEY_DISPLAY_ID, displayId);
        intent.putExtra(EXTRA_KEY_CHANGE_PLANNING, planning);
        return intent;
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_change_planning);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.change_planning_title, getIntent().getStringExtra(EXTRA_KEY_DISPLAY_ID)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        planning = getIntent().getParcelableExtra(EXTRA_KEY_CHANGE_PLANNING);
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // fragment under TAG_PLANNING and adding it again would stack a second one. commitNow
        // makes it findable at once for onBackPressed.
        if (savedInstanceState == null && planning != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vg_plan_sections, ChangePlanningFragment.Companion.newInstance(getIntent().getStringExtra(EXTRA_KEY_DISPLAY_ID), planning), TAG_PLANNING)
                    .commitNow();
        }
    }

    @Override
    protected ViewGroup getRootLayout() {
        return vgRoot;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        ChangePlanningFragment fragment = (ChangePlanningFragment) getSupportFragmentManager().findFragmentByTag(TAG_PLANNING);
        // If the fragment is absent or has no planning, the intent's planning is returned
        // unchanged, even when it is null.
        if (fragment != null && fragment.getChangePlanning() != null) {
            planning = new ChangePlanning(fragment.getChangePlanning().getPlans());
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_CHANGE_PLANNING, planning));
        finish();
    }
}
