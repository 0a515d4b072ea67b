/*
 * Hosts a record's approvals tab. createIntent packs the module's enum name, the display id, an
 * is-change flag and a token as extras. onMAMCreate puts the display id in the toolbar title and
 * adds ModuleApprovalFragment for that module and id. The fragment is added only on the first
 * creation, under a tag, so that the menu's request-approval item can find it again and call
 * onRequestApprovalClicked. Approval updates are left to the tab, and up navigation just finishes
 * the screen.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.approval.fragment.ModuleApprovalFragment;

import base.BaseActivity;
import screenmodels.Module;
import presenters.ChangeApprovalPresenter;

/**
 * The approvals of a change (or another record of the given module), opened from its form's
 * further actions, by the record's display id: its approvals tab, whose request the menu opens.
 */
public class ChangeApprovalActivity extends BaseActivity implements ModuleApprovalFragment.ApprovalListener {
    /**
     * Used both when the tab is added and when the menu looks it up. If the two uses differed, the
     * lookup would return null.
     */
    private static final String TAG_APPROVALS = "FRAGMENT_TAG_APPROVALS";
    static final String EXTRA_KEY_MODULE = "EXTRA_KEY_MODULE";
    static final String EXTRA_KEY_DISPLAY_ID = "EXTRA_KEY_DISPLAY_ID";
    static final String EXTRA_KEY_IS_CHANGE = "EXTRA_KEY_IS_CHANGE";
    static final String EXTRA_KEY_TOKEN = "EXTRA_KEY_TOKEN";

    private ViewGroup vgRoot;
    /**
     * The only menu item this screen adds. It is kept so onOptionsItemSelected can recognise it by
     * identity, because menu.add gives it no id.
     */
    private MenuItem requestApproval;

    ChangeApprovalPresenter presenter;

    public static Intent createIntent(Context context, Module module, String displayId, boolean isChange, String token) {
        Intent intent = new Intent(context, ChangeApprovalActivity.class);
        // The module travels as its enum name and comes back through Module.valueOf. valueOf
        // throws on a missing extra or on a name that matches no constant.
        intent.putExtra(EXTRA_KEY_MODULE, module.name());
        intent.putExtra(EXTRA_KEY_DISPLAY_ID, displayId);
        intent.putExtra(EXTRA_KEY_IS_CHANGE, isChange);
        intent.putExtra(EXTRA_KEY_TOKEN, token);
        return intent;
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        // The layout must contain vg_root, tool_bar and vg_plan_sections, which is the container
        // the tab is added to.
        setContentView(R.layout.activity_change_planning);
        vgRoot = findViewById(R.id.vg_root);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The display id fills the title string's placeholder, and a missing extra appears as
            // "null".
            getSupportActionBar().setTitle(getString(R.string.change_approvals_title, getIntent().getStringExtra(EXTRA_KEY_DISPLAY_ID)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Skipped when the activity is re-created, because the fragment manager restores the tab
        // itself. Adding it again would put a second tab under the same tag.
        if (savedInstanceState == null) {
            // commitNow makes the tab findable by its tag straight away, before the menu can be
            // tapped.
            getSupportFragmentManager().beginTransaction().add(R.id.vg_plan_sections, ModuleApprovalFragment.newInstance(
                    Module.valueOf(getIntent().getStringExtra(EXTRA_KEY_MODULE)), getIntent().getStringExtra(EXTRA_KEY_DISPLAY_ID),
                    true, null, this, null), TAG_APPROVALS).commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        requestApproval = menu.add(R.string.change_request_approval);
        requestApproval.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compared by reference with the stored item. Any other item, such as home, goes to the
        // superclass.
        if (item == requestApproval) {
            ((ModuleApprovalFragment) getSupportFragmentManager().findFragmentByTag(TAG_APPROVALS)).onRequestApprovalClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The tab lists the approvals anew itself. */
    @Override
    public void onApprovalUpdated() {
    }

    /**
     * Returns the vg_root view found in onMAMCreate, which is null if this is called before that
     * method runs.
     */
    @Override
    protected ViewGroup getRootLayout() {
        return vgRoot;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes the activity, which returns to whichever screen started it.
        finish();
        return true;
    }
}
