package com.talnero.helpdesk.ui.user.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import base.BaseActivity;

import com.talnero.helpdesk.R;

import common.PreviewContentViewModel;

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

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_content);
        ((TextView) findViewById(R.id.tvPreviewTitle)).setText(getIntent().getStringExtra("EXTRA_KEY_TITLE"));
        String content = getIntent().getStringExtra("EXTRA_KEY_CONTENT");
        ((TextView) findViewById(R.id.tvPreviewContent)).setText(Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_COMPACT));
    }
}
