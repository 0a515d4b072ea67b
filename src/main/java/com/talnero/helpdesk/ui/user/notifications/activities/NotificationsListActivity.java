package com.talnero.helpdesk.ui.user.notifications.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.R;

/**
 * The signed-in user's notifications, opened from Home's bell and from a posted notification's
 * summary. The intent may name the account whose notifications to show ("accountId").
 */
public class NotificationsListActivity extends AppCompatActivity {
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    public static Intent createNotificationsIntent(Context context) {
        return new Intent(context, NotificationsListActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createNotificationsIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);
        setTitle(R.string.notifications_title);
    }
}
