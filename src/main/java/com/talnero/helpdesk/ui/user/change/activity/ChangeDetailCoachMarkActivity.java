/*
 * Shows change-page texts on the shared home coach mark layout, and both of its buttons simply
 * close it. createIntent passes the banner and pager vertical offsets as int extras.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import com.talnero.helpdesk.R;

/** Explains the change page's status banner and tabs once, over the page. */
public class ChangeDetailCoachMarkActivity extends MAMAppCompatActivity {
    private static final String EXTRA_BANNER_Y = "EXTRA_BANNER_Y";
    private static final String EXTRA_VIEW_PAGER_Y = "EXTRA_VIEW_PAGER_Y";

    public static Intent createIntent(Context context, int bannerY, int viewPagerY) {
        return new Intent(context, ChangeDetailCoachMarkActivity.class)
                .putExtra(EXTRA_BANNER_Y, bannerY)
                .putExtra(EXTRA_VIEW_PAGER_Y, viewPagerY);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coach_mark);
        ((TextView) findViewById(R.id.tv_coach_mark_title)).setText(R.string.change_detail_coach_title);
        ((TextView) findViewById(R.id.tv_coach_mark_message)).setText(R.string.change_detail_coach_message);
        // The yes and not-now buttons have different labels but behave the same.
        Button positive = findViewById(R.id.btn_coach_mark_positive);
        positive.setText(R.string.change_confirm_yes);
        positive.setOnClickListener(v -> finish());
        Button negative = findViewById(R.id.btn_coach_mark_negative);
        negative.setText(R.string.home_not_now);
        negative.setOnClickListener(v -> finish());
    }
}
