package com.talnero.helpdesk.ui.user.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talnero.helpdesk.R;

import base.BaseActivity;
import changemodel.ChangePlanItem;
import planning.ChangePlanning;

/**
 * A change's planning (reason, impact, rollout and backout plans): each section that is not hidden,
 * with its text. Leaving hands the planning back to the screen that opened it.
 */
public class ChangePlanningActivity extends BaseActivity {
    static final String EXTRA_KEY_DISPLAY_ID = "EXTRA_KEY_DISPLAY_ID";
    static final String EXTRA_KEY_CHANGE_PLANNING = "EXTRA_KEY_CHANGE_PLANNING";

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
        vgRoot = findViewById(R.id.vg_root);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.change_planning_title, getIntent().getStringExtra(EXTRA_KEY_DISPLAY_ID)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        planning = getIntent().getParcelableExtra(EXTRA_KEY_CHANGE_PLANNING);
        ViewGroup sections = findViewById(R.id.vg_plan_sections);
        if (planning != null && planning.getPlans() != null) {
            for (ChangePlanItem plan : planning.getPlans()) {
                if (plan.isHidden()) {
                    continue;
                }
                TextView section = new TextView(this);
                section.setText(plan.getName() + "\n" + (TextUtils.isEmpty(plan.getDescription()) ? "-" : plan.getDescription()));
                section.setPadding(0, 0, 0, 24);
                sections.addView(section);
            }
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
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_CHANGE_PLANNING, planning));
        finish();
    }
}
