/*
 * Shows a title and an HTML body read-only; both arrive as intent extras and are read once when
 * the screen is created. When started with the insertable flag, a menu action hands the body back
 * as the result, with an empty attachment list, and closes the screen.
 */
package com.talnero.helpdesk.ui.user.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import base.BaseActivity;

import com.talnero.helpdesk.R;

import common.PreviewContentViewModel;

import java.util.ArrayList;

/** Shows a piece of content (a solution article) read-only: its title and its HTML body. */
public class PreviewContentActivity extends BaseActivity {

    public static Intent getStartIntent(Context context, String title, String content) {
        return new Intent(context, PreviewContentActivity.class)
                .putExtra("EXTRA_KEY_TITLE", title)
                .putExtra("EXTRA_KEY_CONTENT", content);
    }

    public static Intent getStartIntent(Context context, PreviewContentViewModel preview) {
        return getStartIntent(context, preview.getTitle(), preview.getContent());
    }

    /** A canned response's preview for a ticket's reply; an insertable one offers to hand its text back. */
    public static Intent getIntent(Context context, PreviewContentViewModel preview, String ticketDisplayId, boolean insertable) {
        // Adds the ticket display id and the insertable flag to the plain preview intent; of
        // these, only the flag is read here.
        return getStartIntent(context, preview)
                .putExtra("EXTRA_KEY_TICKET_DISPLAY_ID", ticketDisplayId)
                .putExtra("EXTRA_KEY_INSERTABLE", insertable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        // Without the flag, including any start through getStartIntent, no insert action is added
        // and the base's answer is kept.
        if (getIntent().getBooleanExtra("EXTRA_KEY_INSERTABLE", false)) {
            menu.add(Menu.NONE, R.id.menu_insert, Menu.NONE, R.string.canned_response_insert).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Returning true makes the menu show even when the base would not show it.
            return true;
        }
        return shown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_insert) {
            // The result carries the raw HTML body, not the rendered text, along with an empty
            // attachment list.
            setResult(RESULT_OK, new Intent()
                    .putExtra("EXTRA_KEY_CANNED_RESPONSE_CONTENT", getIntent().getStringExtra("EXTRA_KEY_CONTENT"))
                    .putParcelableArrayListExtra("EXTRA_KEY_CANNED_RESPONSE_ATTACHMENT", new ArrayList<>()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_content);
        ((TextView) findViewById(R.id.tvPreviewTitle)).setText(getIntent().getStringExtra("EXTRA_KEY_TITLE"));
        String content = getIntent().getStringExtra("EXTRA_KEY_CONTENT");
        ((TextView) findViewById(R.id.tvPreviewContent)).setText(Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_COMPACT));
    }
}
