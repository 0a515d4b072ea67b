/*
 * Shows a static info screen whose only action is closing it: tapping the image finishes the
 * activity and returns to the screen that opened it.
 */
package com.talnero.helpdesk.ui.login.activity;

import app.ui.binding.ImageTextScrollBinding;

import base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import helper.ViewHelper;

public class LoginHelpdeskURLInfoScreen extends BaseActivity {

    private ImageTextScrollBinding binding;

    private void bindListeners() {
        binding.image.setOnClickListener(this::onCloseClicked);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LoginHelpdeskURLInfoScreen.class);
        return intent;
    }

    private void onCloseClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        finish();
    }

    @Override
    protected View getRootLayout() {
        return binding.contentScroll;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        // The view is inflated through the binding and set as content before listeners are bound,
        // since bindListeners reads binding.image.
        super.onMAMCreate(savedInstanceState);
        binding = ImageTextScrollBinding.inflate(getLayoutInflater());
        setContentView(binding.contentScroll);
        bindListeners();
    }
}
