/*
 * Builds a small vertical screen in code from the two extras that createIntent puts on the intent:
 * a title, a body text and a button. Tapping the button reports RESULT_OK to the caller and closes
 * the screen.
 */
package com.talnero.helpdesk.ui.user.todo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.talnero.helpdesk.R;

/** Shows the to-do page's tip once, over the page; "Got it" closes it with RESULT_OK. */
public class TodoCoachMarkActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read in onMAMCreate; a null title or body leaves
     * that text empty.
     */
    public static Intent createIntent(Context context, String title, String body) {
        return new Intent(context, TodoCoachMarkActivity.class)
                .putExtra("EXTRA_KEY_TITLE", title)
                .putExtra("EXTRA_KEY_BODY", body);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("EXTRA_KEY_TITLE"));
        TextView body = new TextView(this);
        body.setText(getIntent().getStringExtra("EXTRA_KEY_BODY"));
        Button gotIt = new Button(this);
        gotIt.setText(R.string.got_it);
        // Leaving by Back skips this step, so the caller gets the Activity default,
        // RESULT_CANCELED.
        gotIt.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        content.addView(title);
        content.addView(body);
        content.addView(gotIt);
        setContentView(content);
    }
}
