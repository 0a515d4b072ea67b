/*
 * onCreate injects the user interactor and then fills two text views. One shows the version read
 * from the package manager. The other shows the portal name and the signed-in user's domain.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import javax.inject.Inject;

/** About: the app's version and the helpdesk the user is signed in to. */
public class SettingsAboutUsScreen extends AppCompatActivity {

    @Inject
    UserInteractor userInteractor;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingsAboutUsScreen.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about_us);
        setTitle(R.string.settings_about_us);
        // This must run before userInteractor is read at the end of onCreate.
        TalneRoApp.get(this).getUserComponent().settingsDetailComponentFactory().create().injectAboutUs(this);
        String version;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // When versionName is null, the long version code is shown as a string inside the same
            // version text.
            version = getString(R.string.settings_about_version, info.versionName != null ? info.versionName : String.valueOf(info.getLongVersionCode()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, the version view is set to an empty string.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(version);
        ((TextView) findViewById(R.id.tv_about_helpdesk)).setText(
                getString(R.string.home_account_row, userInteractor.getPortalName(), userInteractor.getUser().getDomain()));
    }
}
