/*
 * Shows the shared coach-mark layout with dark-theme title and message. Each of its two buttons
 * finishes the screen with a result. Leaving by Back sets no result, so the caller gets the
 * platform's cancelled result with no extra.
 */
package com.talnero.helpdesk.ui.user.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import com.talnero.helpdesk.R;

/**
 * Coach mark that offers the dark theme. It returns whether the user took it under
 * EXTRA_KEY_IS_ENABLE_DARK_THEME.
 */
public class DarkThemeCoachMarkActivity extends MAMAppCompatActivity {
    /**
     * Key of the boolean result extra; the value is true when the user chose to enable the dark
     * theme.
     */
    private static final String EXTRA_KEY_IS_ENABLE_DARK_THEME = "EXTRA_KEY_IS_ENABLE_DARK_THEME";

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coach_mark);
        ((TextView) findViewById(R.id.tv_coach_mark_title)).setText(R.string.home_dark_theme_title);
        ((TextView) findViewById(R.id.tv_coach_mark_message)).setText(R.string.home_dark_theme_message);
        Button positive = findViewById(R.id.btn_coach_mark_positive);
        positive.setText(R.string.home_dark_theme_enable);
        positive.setOnClickListener(v -> finishWithChoice(true));
        Button negative = findViewById(R.id.btn_coach_mark_negative);
        negative.setText(R.string.home_not_now);
        negative.setOnClickListener(v -> finishWithChoice(false));
    }

    /**
     * Both buttons report RESULT_OK, so the choice lives only in the extra: enable gives true,
     * "not now" gives false. Callers must read the boolean rather than the result code.
     */
    private void finishWithChoice(boolean enable) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_IS_ENABLE_DARK_THEME, enable));
        finish();
    }
}
