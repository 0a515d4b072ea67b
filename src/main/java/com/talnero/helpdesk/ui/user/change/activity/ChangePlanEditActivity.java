/*
 * Edits the description of one change plan in an HTML web view and hands saving and results to a
 * presenter. onMAMCreate reads the display id and plan from the intent extras and finishes at once
 * when no plan arrived. Otherwise it injects a presenter built for that plan, attaches itself as
 * the presenter's view, configures the web view, and loads the plan text with an attachment
 * fragment below it. Edits flow through onDescriptionChanged, which keeps the done button and the
 * contentChanged flag in step. The done button asks the presenter to submit, and the view callback
 * getDescription pulls the editor HTML into saveDescription. A successful update comes back
 * through onPlanUpdated, which returns the new plan to the caller as the activity result.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import helpers.FormFieldView;
import helpers.HtmlUtils;
import helpers.ScreenUtils;

import models.ChangePlan;

import presenters.AttachmentView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;
import com.talnero.helpdesk.ui.common.view.FSEditableWebView;

import java.util.List;

import webviews.WebViewConfigurator;
import viewhelpers.ViewHelper;
import localization.Localizer;
import presenters.ChangePlanEditPresenter;
import base.BaseActivity;

public class ChangePlanEditActivity extends BaseActivity implements AttachmentView, FSAttachmentFragment.AttachmentListener {
    private static final String EXTRA_KEY_CHANGE_DISPLAY_ID = "EXTRA_KEY_CHANGE_DISPLAY_ID";
    private static final String EXTRA_KEY_CHANGE_PLAN = "EXTRA_KEY_CHANGE_PLAN";
    /**
     * Written by ChangePlanEditActivityInjector during the component inject step in onMAMCreate;
     * stays null when onMAMCreate returns early for a missing plan.
     */
    ChangePlanEditPresenter presenter;
    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.btn_done)
    Button doneButton;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.wv_description)
    FSEditableWebView wvDescription;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.vg_attachment_holder)
    ViewGroup vgAttachmentHolder;
    @BindView(R.id.holder)
    LinearLayout holderView;

    private Unbinder unbinder;
    private FSAttachmentFragment attachmentFragment;

    private String changeDisplayId;
    private ChangePlan changePlan;
    /**
     * True once the editor reports a change after focusDescription has run; decides whether
     * leaving the screen asks for confirmation first.
     */
    private boolean contentChanged;

    /**
     * First client installed on the editor; initEditor later replaces it but still delegates link
     * handling to this instance's shouldOverrideUrlLoading.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are opened through FormFieldView.openUrl and reported as
            // handled; any other URL, such as a mailto link or null, returns false and the web
            // view handles it itself.
            boolean result = false;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                FormFieldView.openUrl(ChangePlanEditActivity.this, url);
                result = true;
            }
            return result;
        }
    };

    private void setupWebView() {
        // Converts 20 dp to pixels so the editor keeps a minimum content height even when the
        // description is empty.
        int minWebViewHeightInPx = (int) ScreenUtils.dpToPx(20f, this);
        this.wvDescription.setBackgroundColor(Color.TRANSPARENT);
        this.wvDescription.setContentMinHeight(minWebViewHeightInPx);
        this.wvDescription.setWebViewClient(webViewClient);
        WebViewConfigurator.configure(wvDescription);
        WebSettings webSettings = this.wvDescription.getSettings();

        // Set after the shared configurator runs, so content and file access stay off whatever
        // configure applied.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);

        this.wvDescription.setOnContentChangeListener(((ChangePlanEditActivity) this)::onDescriptionChanged);
    }

    private void saveDescription(String html) {
        // Identical HTML sends nothing to the presenter and only shows a no-changes toast;
        // different HTML updates the local plan first, so later comparisons in
        // onDescriptionChanged use the saved text.
        if (!html.equals(changePlan.getDescription())) {
            changePlan.setDescription(html);
            presenter.updateDescription(html);
        } else {
            Toast.makeText(this, Localizer.instance.localize(getString(R.string.no_changes_to_save)), Toast.LENGTH_SHORT).show();
        }
    }

    private void onDescriptionChanged(String html) {
        contentChanged = true;

        // Strips tags and removes all whitespace before testing emptiness, so markup such as "<p>
        // </p>" becomes " ", then "", and counts as empty.
        boolean isDescriptionEmpty = HtmlUtils.toPlainText(html)
                .toString()
                .replaceAll("\\s+", "")
                .trim()
                .isEmpty();
        boolean isDescriptionChanged = !html.equals(changePlan.getDescription());

        // Done is enabled only when there is visible text and it differs from the stored
        // description; retyping the original text disables it again.
        doneButton.setEnabled(!isDescriptionEmpty && isDescriptionChanged);
    }

    private void onDiscardConfirmed(View contentView) {
        // Hides the keyboard using the dialog's view, then closes without saving anything.
        ViewHelper.hideKeyboard(contentView);
        finish();
    }

    private void focusDescription() {
        wvDescription.requestFocus();
        ScreenUtils.showKeyboard(this);
        // Runs posted from initEditor after the content is set; clearing the flag here means only
        // changes reported after focusing lead to the discard prompt.
        contentChanged = false;
    }

    /**
     * Clears the holder's views and any fragment under the attachment tag, for example one
     * restored after recreation, so the one initEditor adds is the only one in the holder.
     */
    private void removeAttachmentFragment() {
        tvError.setVisibility(View.GONE);

        vgAttachmentHolder.removeAllViews();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment attachmentFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_ATTACHMENT");
        if (attachmentFragment != null) {
            fragmentTransaction.remove(attachmentFragment);
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void handleBackNavigation() {
        // With unsaved edits, asks before discarding; the cancel button is given no listener, and
        // only discard runs onDiscardConfirmed.
        if (contentChanged) {
            showConfirmDialog(getString(R.string.discard_edit_description_title),
                    getString(R.string.discard_edit_description_message),
                    getString(R.string.action_discard).toUpperCase(),
                    view -> onDiscardConfirmed(view),
                    getString(R.string.action_cancel).toUpperCase(), null, false);
        } else {
            finish();
        }
    }

    private void initEditor() {
        // JavaScript must be on for the page-finished script below to run.
        wvDescription.getSettings().setJavaScriptEnabled(true);
        // A null description loads as empty content.
        final String content = changePlan.getDescription() != null ? changePlan.getDescription() : "";
        wvDescription.setContent(content);

        wvDescription.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, passes the html element's inner HTML to
                // window.Android.setHtmlContent.
                view.loadUrl("javascript:window.Android.setHtmlContent(document.getElementsByTagName('html')[0].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reuses the first client's rule, so swapping clients leaves link handling
                // unchanged.
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }
        });

        // Starts disabled; onDescriptionChanged enables it once the text is non-empty and differs.
        doneButton.setEnabled(false);
        // Posted so focusing and showing the keyboard happen after the current setup work on this
        // thread finishes.
        wvDescription.post(this::focusDescription);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Kept in a field because getItems and uploadAttachments read it; both rely on it being
        // set here.
        attachmentFragment = FSAttachmentFragment.newInstance(this);

        fragmentTransaction.add(R.id.vg_attachment_holder, attachmentFragment, "FRAGMENT_TAG_ATTACHMENT");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reached from the menu's done action, separately from the done button, which submits through
     * the presenter.
     */
    private void uploadAttachments() {
        attachmentFragment.upload();
    }

    private void finishIfNoPlan() {
        // finish only schedules the close, so onMAMCreate still has to return on its own after
        // calling this.
        if (changePlan == null) {
            finish();
        }
    }

    private void saveChanges() {
        ScreenUtils.hideKeyboard(this);
        presenter.submit();
    }

    /**
     * Uses the same keys restoreState reads; the plan travels as a Parcelable, matching
     * getParcelable there.
     */
    public static Intent createIntent(Context context, String changeDisplayId, ChangePlan changePlan) {
        Intent intent = new Intent(context, ChangePlanEditActivity.class);
        intent.putExtra(EXTRA_KEY_CHANGE_DISPLAY_ID, changeDisplayId);
        intent.putExtra(EXTRA_KEY_CHANGE_PLAN, changePlan);
        return intent;
    }

    private void restoreState(Bundle savedInstanceState) {
        // onMAMCreate passes the launch extras here; a null bundle leaves both fields null, so the
        // screen then finishes.
        if (savedInstanceState != null) {
            changeDisplayId = savedInstanceState.getString(EXTRA_KEY_CHANGE_DISPLAY_ID);
            changePlan = savedInstanceState.getParcelable(EXTRA_KEY_CHANGE_PLAN);
        }
    }

    /**
     * Reads changePlan.getTitle, so it must run only after the null-plan check in onMAMCreate.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_action_bar_cancel_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(changePlan.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showError(final String message) {
        // Switches the holder to its error background and shows the message; hideError reverses
        // both and blanks the text.
        holderView.setBackgroundResource(R.drawable.change_planning_item_holder_error);
        ViewHelper.setText(tvError, message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        holderView.setBackgroundResource(R.drawable.change_planning_item_holder);
        ViewHelper.setText(tvError, "");
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onNothingChanged() {
    }

    @Override
    public void showLoadError() {
        showMessage(null, getString(R.string.problem_occurred_while_processing), false);
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void getDescription() {
        // Passes saveDescription as the callback that receives the editor's current HTML.
        wvDescription.getContent(this::saveDescription);
    }

    @Override
    public void onClose() {
        closeScreen();
    }

    @Override
    public void onPlanUpdated(ChangePlan changePlan) {
        // Returns RESULT_OK with a success flag and the updated plan to the calling screen, then
        // closes.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_PLAN_EDITED_SUCCESSFULLY", true);
        intent.putExtra("EXTRA_KEY_UPDATED_PLAN", changePlan);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back and the toolbar home button both go through handleBackNavigation, so the
        // discard prompt covers both.
        handleBackNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_change_properties_menu, menu);
        return true;
    }

    @OnClick(R.id.btn_done)
    public void onDoneButtonClick() {
        saveChanges();
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit_change);
        unbinder = ButterKnife.bind(this);
        // Restores from the launch extras, not from savedInstanceState.
        restoreState(getIntent().getExtras());
        finishIfNoPlan();
        // finishIfNoPlan does not stop this method, so without this return a null plan would reach
        // injection and setupToolbar.
        if (changePlan == null) {
            return;
        }
        // Builds the presenter for this display id and plan; it must be injected before attachView
        // below.
        TalneRoApp.from(this).getComponent()
                .getChangeComponent()
                .create(changeDisplayId, changePlan)
                .inject(this);
        setupToolbar();
        // Removes any earlier attachment fragment before initEditor adds a new one.
        removeAttachmentFragment();
        presenter.attachView(this);
        // Must precede initEditor, which replaces the client set here and delegates link handling
        // to it.
        setupWebView();
        initEditor();
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        // presenter is still null when onMAMCreate returned early for a missing plan; unbinder is
        // always set because binding happens before that return.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onMAMDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports true for the done action and home, and false for any other item, leaving it
        // unconsumed.
        boolean consumed = true;
        int id = item.getItemId();
        if (id == R.id.action_done_btn) {
            uploadAttachments();
        } else if (id == android.R.id.home) {
            handleBackNavigation();
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public List getItems() {
        // Requires initEditor to have created the attachment fragment first.
        return attachmentFragment.getItems();
    }

    @Override
    public void scrollToAttachments(List list) {
        // Scroll to the attachments after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later on the thread that created the Handler and scrolls svContent
                // so the attachment holder comes into view.
                ScreenUtils.scrollToView(svContent, vgAttachmentHolder);
            }
        }, 500);
    }
}
