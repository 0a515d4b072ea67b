package com.talnero.helpdesk.ui.user.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.R;

/**
 * The coach mark that points at the delegate approvals section: its text stands the given
 * distance above the bottom of the screen; a tap closes it.
 */
public class SettingsCoachMarkActivity extends AppCompatActivity {
    private static final String EXTRA_BOTTOM_OFFSET = "EXTRA_BOTTOM_OFFSET";

    public static Intent getStartIntent(Context context, int bottomOffset) {
        return new Intent(context, SettingsCoachMarkActivity.class).putExtra(EXTRA_BOTTOM_OFFSET, bottomOffset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_coach_mark);
        TextView text = findViewById(R.id.tv_coach_mark);
        ((FrameLayout.LayoutParams) text.getLayoutParams()).bottomMargin = getIntent().getIntExtra(EXTRA_BOTTOM_OFFSET, 0);
        findViewById(R.id.fl_coach_mark_root).setOnClickListener(v -> finish());
    }
}
