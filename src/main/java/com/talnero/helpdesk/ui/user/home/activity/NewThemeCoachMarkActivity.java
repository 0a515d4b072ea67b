/*
 * An informational coach mark that uses the shared layout. createIntent stores two flags, and
 * onMAMCreate reads them back to build the message text. The single "got it" button closes the
 * screen without setting a result, and the second button is hidden.
 */
package com.talnero.helpdesk.ui.user.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;
import com.talnero.helpdesk.R;

/**
 * Coach mark that tells what the new theme brings: with the dark theme on, or where to turn it on
 * later; for a helpdesk with workspaces, it also names the workspace switcher.
 */
public class NewThemeCoachMarkActivity extends MAMAppCompatActivity {
    /**
     * Whether the dark theme is on; this picks which message text is shown.
     */
    private static final String EXTRA_KEY_IS_ENABLED = "EXTRA_KEY_IS_ENABLED";
    /**
     * Whether the workspaces paragraph is appended to the message.
     */
    private static final String EXTRA_KEY_IS_ESM_ENABLED = "EXTRA_KEY_IS_ESM_ENABLED";

    /**
     * Build the intent here so the extras use the same keys that onMAMCreate reads.
     */
    public static Intent createIntent(Context context, boolean isEnabled, boolean isESMEnabled) {
        return new Intent(context, NewThemeCoachMarkActivity.class)
            .putExtra(EXTRA_KEY_IS_ENABLED, isEnabled)
            .putExtra(EXTRA_KEY_IS_ESM_ENABLED, isESMEnabled);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coach_mark);
        // A missing extra reads as false, so a bare intent shows the dark-off text without the
        // workspaces paragraph.
        boolean enabled = getIntent().getBooleanExtra(EXTRA_KEY_IS_ENABLED, false);
        boolean esm = getIntent().getBooleanExtra(EXTRA_KEY_IS_ESM_ENABLED, false);
        ((TextView) findViewById(R.id.tv_coach_mark_title)).setText(R.string.home_new_theme_title);
        String message = getString(enabled ? R.string.home_new_theme_dark_on : R.string.home_new_theme_dark_off);
        if (esm) {
            // For example, enabled=true and esm=true give the dark-on text, a blank line, then the
            // workspaces text.
            message = message + "\n\n" + getString(R.string.home_new_theme_workspaces);
        }
        ((TextView) findViewById(R.id.tv_coach_mark_message)).setText(message);
        Button positive = findViewById(R.id.btn_coach_mark_positive);
        positive.setText(R.string.got_it);
        // This finishes with no setResult, so a caller waiting for a result receives the cancelled
        // result.
        positive.setOnClickListener(v -> finish());
        // GONE rather than hidden, so the unused button takes no space in the layout.
        findViewById(R.id.btn_coach_mark_negative).setVisibility(View.GONE);
    }
}
