package talnero.libraries.common.ui.view.flutter.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import base.BaseActivity;

import flutter.plugin.provider.FlutterPluginProvider;

import io.flutter.embedding.engine.FlutterEngine;

import params.FlutterIntentParams;

import plugin.EnginePlugin;

import screen.FlutterScreenState;

/**
 * Hosts a screen of the Flutter module: one engine per screen with the app's plugin on it, opened
 * on the screen state the subclass gives.
 */
public abstract class BaseFlutterActivity extends BaseActivity {
    private static final String KEY_FLUTTER_INTENT_PARAMS = "KEY_FLUTTER_INTENT_PARAMS";

    protected EnginePlugin plugin;
    protected FlutterScreenState screenState;

    public static Intent newIntent(Context context, Class<? extends BaseFlutterActivity> screen, FlutterIntentParams params) {
        return new Intent(context, screen).putExtra(KEY_FLUTTER_INTENT_PARAMS, params);
    }

    /** The module's screen to open, with its arguments. */
    protected abstract FlutterScreenState getScreenState();

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        plugin = FlutterPluginProvider.providePlugin(new FlutterEngine());
        if (!isFinishing()) {
            screenState = getScreenState();
        }
    }

    @Override
    public void onMAMDestroy() {
        plugin.engine.destroy();
        super.onMAMDestroy();
    }
}
