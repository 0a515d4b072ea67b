/*
 * The same coach-mark shape as the "more" menu one, but with profile-icon text and its own result
 * key. Factory.create builds an intent with no extras. Either button finishes with RESULT_OK and a
 * boolean choice. Back finishes with no result.
 */
package com.talnero.helpdesk.ui.user.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import com.talnero.helpdesk.R;

/**
 * Coach mark of the on-call shifts over the profile icon, where the agent's on-call status shows. It returns whether the user wants to explore on
 * under EXTRA_KEY_SHOW_COACH_MARK_PROFILE_EXPLORE.
 */
public class OnCallShiftsProfileCoachMarkActivity extends MAMAppCompatActivity {
    /**
     * A different key from the "more" menu coach mark, so a caller handling both can tell the two
     * results apart.
     */
    private static final String EXTRA_KEY_EXPLORE = "EXTRA_KEY_SHOW_COACH_MARK_PROFILE_EXPLORE";

    /**
     * Holds only the static intent builder and cannot be instantiated.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * No extras are needed because all the text comes from fixed string resources.
         */
        public static Intent create(Context context) {
            return new Intent(context, OnCallShiftsProfileCoachMarkActivity.class);
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coach_mark);
        ((TextView) findViewById(R.id.tv_coach_mark_title)).setText(R.string.home_on_call_profile_title);
        ((TextView) findViewById(R.id.tv_coach_mark_message)).setText(R.string.home_on_call_profile_message);
        Button positive = findViewById(R.id.btn_coach_mark_positive);
        positive.setText(R.string.home_explore);
        positive.setOnClickListener(v -> finishWithChoice(true));
        Button negative = findViewById(R.id.btn_coach_mark_negative);
        negative.setText(R.string.home_not_now);
        negative.setOnClickListener(v -> finishWithChoice(false));
    }

    /**
     * Explore gives true and "not now" gives false; the result code is RESULT_OK either way.
     */
    private void finishWithChoice(boolean explore) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_EXPLORE, explore));
        finish();
    }
}
