/*
 * Shows a choice before the change list on the shared home coach mark layout. The show button and
 * the not-now button each finish with RESULT_OK and a boolean extra.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import com.talnero.helpdesk.R;

/**
 * Coach mark that introduces the change list. It returns whether the user wants to see the list
 * under EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST.
 */
public class ChangeListCoachMarkActivity extends MAMAppCompatActivity {
    private static final String EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST = "EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST";

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coach_mark);
        ((TextView) findViewById(R.id.tv_coach_mark_title)).setText(R.string.changes_coach_title);
        ((TextView) findViewById(R.id.tv_coach_mark_message)).setText(R.string.changes_coach_message);
        Button positive = findViewById(R.id.btn_coach_mark_positive);
        positive.setText(R.string.changes_coach_show);
        positive.setOnClickListener(v -> finishWithChoice(true));
        Button negative = findViewById(R.id.btn_coach_mark_negative);
        negative.setText(R.string.home_not_now);
        negative.setOnClickListener(v -> finishWithChoice(false));
    }

    /**
     * Both buttons end here, so the extra is true only for the show button. Leaving with the back
     * key skips this method and returns RESULT_CANCELED with no data, so the opener must handle a
     * missing extra itself.
     */
    private void finishWithChoice(boolean show) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST, show));
        finish();
    }
}
