/*
 * Runs the screen for creating or editing a change record, with a presenter deciding what the
 * screen shows. The static intent builders pack extras, and onMAMCreate reads them back. It passes
 * them into a dependency component that injects the presenter, builds the toolbar, bottom sheet
 * and attachment fragment, and only then attaches and starts the presenter. The presenter calls
 * back through the TicketView methods to show templates, fields, errors, progress and the done
 * controls. The formFields map from field name to field view is the shared state: rendering, value
 * collection, error display and model updates all go through it. User edits and dialog choices
 * flow back to the presenter, and results from the customer and planning screens return through
 * onMAMActivityResult.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import formfactory.FormFieldFactory;

import scroll.EndlessScrollCallback;

import app.form.maintenance.ChipListFieldView;
import fieldviews.ConfigItemFieldView;
import fieldviews.DepartmentFieldView;
import app.form.maintenance.FormMaintenanceWindowFieldView;
import app.form.maintenance.RequesterFieldView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus;
import com.talnero.helpdesk.ui.common.adapter.AdditionalActionAdapter;
import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormOptionDropDownFieldView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.customer.activity.AddNewCustomerActivity;
import com.talnero.helpdesk.ui.user.formtemplate.fragment.FormTemplateChooserFragment;
import com.talnero.helpdesk.ui.user.formtemplate.fragment.FormTemplateWithWsChooserFragment;
import com.talnero.helpdesk.ui.user.task.activity.ModuleTaskListActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import formmodel.ChipListFieldModel;
import formmodel.DropdownFieldModel;
import formmodel.FormFieldModel;
import formmodel.RequesterFieldModel;

import talnero.libraries.common.business.data.model.AdditionalAction;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.form.lib.data.model.FormFieldDomainModel2;
import talnero.libraries.form.lib.data.model.FormFieldValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.notification.UserRepository2;
import presenter.TicketView;
import app.widget.SnackbarBuilder;
import attachments.AttachmentHeader;
import attachments.AttachmentItem;
import template.AccessibleTemplates;
import templatemodel.TemplateItemViewModel;
import asset.Asset;
import formvalue.FormValueConverter;
import utils.ScreenUtils;
import localization.Localizer;
import matcher.RequesterValueMatcher;
import parser.RequesterValueParser;
import planning.ChangePlanning;
import presenter.ChangeCreateEditPresenter;
import base.BaseActivity;
import approval.ApprovalTypeOption;
import screenmodels.Module;
import helper.ViewHelper;

public class ChangeCreateEditActivity extends BaseActivity implements
    TicketView,
    FormFieldView.FormFieldValueChangeListener,
    RequesterFieldView.ClearListener,
    FSAttachmentFragment.AttachmentListener,
    EndlessScrollCallback, FormMaintenanceWindowFieldView.WindowListener, UserRepository2,
    FormTemplateWithWsChooserFragment.OnTemplateSelectedListener {

  /**
   * Request code for the add-customer screen; onMAMActivityResult compares against it to route the
   * reply to handleCustomerResult.
   */
  private static final int RC_CUSTOMERS = 1001;

  /**
   * Request code for the planning screen, routed to handlePlanningResult; it must differ from
   * RC_CUSTOMERS because onMAMActivityResult tests the two codes in turn.
   */
  private static final int RC_CHANGE_PLANNING = 1002;

  /**
   * Static, so one value is shared by every instance of this activity;
   * onExpandCollapseBottomSheetClicked reads it through isBottomSheetExpanded to pick expand or
   * collapse.
   */
  private static Boolean bottomSheetExpanded = Boolean.FALSE;

  /**
   * Container of the bottom sheet; BottomSheetBehavior.from in setupViews needs this view to carry
   * a bottom sheet behaviour inside a CoordinatorLayout, or it throws.
   */
  @BindView(R.id.rl_create_ticket_add_new_area)
  LinearLayout layout;

  @BindView(R.id.iv_ticket_create_expand_collapse_icon)
  ImageView iv_expandCollapseIcon;

  /**
   * List of additional actions inside the bottom sheet, backed by adapter and wired up in
   * setupViews.
   */
  @BindView(R.id.recycler_view)
  FSRecyclerView options;

  /**
   * Handle from ButterKnife.bind, released in onMAMDestroy.
   */
  private Unbinder unbinder;

  /**
   * Backing flag for the done menu item's visibility; onMAMPrepareOptionsMenu applies it after
   * supportInvalidateOptionsMenu.
   */
  private boolean doneMenuVisible;

  /**
   * Backing flag for whether the done menu item is enabled, applied the same way as
   * doneMenuVisible.
   */
  private boolean doneMenuEnabled;

  private BottomSheetBehavior bottomSheetBehavior;

  private AdditionalActionAdapter adapter;

  /**
   * True in the create flow and false in the edit flow; it is read from the extras, so a launch
   * without extras leaves it false.
   */
  private boolean isCreate;

  private String workspaceId;

  private String displayId;

  private String stateFlowId;

  private ApprovalStatus approvalStatus;

  private ApprovalTypeOption requester;

  /**
   * Raw map from field name to FormFieldView, built as a LinkedHashMap so field order follows the
   * presenter's map. It is null before fields load and after resetFormFields, so readers check it
   * for null first.
   */
  private Map formFields;

  /**
   * Created in addAttachmentFragment during onMAMCreate; submission, reset and getAttachments all
   * read attachments from it.
   */
  private FSAttachmentFragment attachmentFragment;

  /**
   * Text from the launching notification; showFormFields checks whether it contains each field's
   * name to choose which fields to focus.
   */
  private String notificationAction;

  private String statusToBeUpdated;

  private Asset assetToAssociate;

  private ChangePlanning planningViewModel;
  private ChangeWindowMeta changeWindow;

  /**
   * Injected in onMAMCreate before any view setup; every presenter call in this activity relies on
   * that injection having run.
   */
  @Inject
  ChangeCreateEditPresenter presenter;

  @BindView(R.id.sv_changes_form_root)
  ScrollView svFormFieldRoot;

  @BindView(R.id.vg_form_field_holder)
  ViewGroup vgFormFieldHolder;

  @BindView(R.id.vg_form_attachment_holder)
  ViewGroup vgFormAttachmentHolder;

  @BindView(R.id.vg_select_a_template)
  ViewGroup vgSelectATemplate;

  @BindView(R.id.tv_template_field)
  TextView tvTemplateField;

  @BindView(R.id.vg_root)
  ViewGroup vgRoot;

  @BindView(R.id.pb_progress)
  ProgressBar pbProgress;

  @BindView(R.id.bt_done_changes_create_edit)
  Button doneButton;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  public static Boolean isBottomSheetExpanded() {
    return bottomSheetExpanded;
  }

  /**
   * Only the create flag is set, so restoreState leaves the workspace, display id and the other
   * extras null.
   */
  public static Intent newCreateIntent(Context context) {
    Intent intent = new Intent(context, ChangeCreateEditActivity.class);
    intent.putExtra("EXTRA_KEY_IS_CHANGE_CREATE", true);

    return intent;
  }

  /**
   * Create flow preset with an asset and a requester; both are stored as extras under the same
   * keys that restoreState reads.
   */
  public static Intent newAssetIntent(Context context, Asset assetToAssociate, ApprovalTypeOption requester) {
    Intent intent = new Intent(context, ChangeCreateEditActivity.class);
    intent.putExtra("EXTRA_KEY_IS_CHANGE_CREATE", true);
    intent.putExtra("key_asset_to_associate", assetToAssociate);
    intent.putExtra("EXTRA_KEY_REQUESTER", requester);

    return intent;
  }

  /**
   * Edit flow; each extra key here must match the string key restoreState reads, or that value
   * arrives as null.
   */
  public static Intent newEditIntent(Context context, String workspaceId, String displayId,
                                     ApprovalTypeOption requester, String stateFlowId, ChangePlanning changePlanning,
      ChangeWindowMeta changeWindow,
                                     ApprovalStatus approvalStatus, String notificationAction, String statusToBeUpdated) {
    Intent intent = new Intent(context, ChangeCreateEditActivity.class);
    intent.putExtra("EXTRA_KEY_IS_CHANGE_CREATE", false);
    intent.putExtra("EXTRA_KEY_WORKSPACE_ID", workspaceId);
    intent.putExtra("EXTRA_KEY_DISPLAY_ID", displayId);
    intent.putExtra("EXTRA_KEY_STATE_FLOW_ID", stateFlowId);
    intent.putExtra("EXTRA_KEY_REQUESTER", requester);
    intent.putExtra("EXTRA_KEY_PLANNING_VIEW_MODEL", changePlanning);
    intent.putExtra("EXTRA_KEY_CHANGE_WINDOW", changeWindow);
    intent.putExtra("EXTRA_KEY_APPROVAL_STATUS", approvalStatus);
    intent.putExtra("notificationAction", notificationAction);
    intent.putExtra("EXTRA_KEY_STATUS_TO_BE_UPDATED", statusToBeUpdated);
    return intent;
  }

  /**
   * Picks the view by field name first and by model type second, and the order of the checks
   * decides ties. A model named "requester" always gets RequesterFieldView. "department_id" gets
   * DepartmentFieldView only when it is a DropdownFieldModel; otherwise it falls through to the
   * later checks. A ChipListFieldModel named "config_item_ids" becomes a ChipListFieldView because
   * the chip check comes first. Anything unmatched goes to FormFieldFactory.
   */
  private FormFieldView createFormFieldView(FormFieldModel model) {
    FormFieldView view = null;

    if ("requester".equals(model.getName())) {
      view = new RequesterFieldView(this, model, "change", this, Portal.AGENT_PORTAL);
    } else if ("department_id".equals(model.getName()) && model instanceof DropdownFieldModel) {
      view = new DepartmentFieldView(this, model, "change");
    } else if ("change_window".equals(model.getName())) {
      // Gets the fragment manager to host its own picker, and this activity as listener; the
      // activity implements WindowListener through getWindows.
      view = new FormMaintenanceWindowFieldView(this, model, "change", getSupportFragmentManager(), this);
    } else if (model instanceof ChipListFieldModel) {
      ChipListFieldModel chipListModel = (ChipListFieldModel) model;
      view = new ChipListFieldView(this, chipListModel, "change", this);
    } else if ("config_item_ids".equals(model.getName())) {
      view = new ConfigItemFieldView(this, model, "change");
    } else {
      view = FormFieldFactory.create(this, getSupportFragmentManager(), model, "change", this);
    }

    return view;
  }

  /**
   * Called with the launching intent's extras despite the parameter name. A null bundle leaves
   * every field at its default, which means edit mode with null ids.
   */
  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      isCreate = savedInstanceState.getBoolean("EXTRA_KEY_IS_CHANGE_CREATE");
      workspaceId = savedInstanceState.getString("EXTRA_KEY_WORKSPACE_ID");
      displayId = savedInstanceState.getString("EXTRA_KEY_DISPLAY_ID");
      stateFlowId = savedInstanceState.getString("EXTRA_KEY_STATE_FLOW_ID");
      requester = savedInstanceState.getParcelable("EXTRA_KEY_REQUESTER");
      planningViewModel = savedInstanceState.getParcelable("EXTRA_KEY_PLANNING_VIEW_MODEL");
      changeWindow = savedInstanceState.getParcelable("EXTRA_KEY_CHANGE_WINDOW");
      approvalStatus = (ApprovalStatus) savedInstanceState.getSerializable("EXTRA_KEY_APPROVAL_STATUS");
      // getString with a null default keeps the value null when the key is absent.
      notificationAction = savedInstanceState.getString("notificationAction", null);
      statusToBeUpdated = savedInstanceState.getString("EXTRA_KEY_STATUS_TO_BE_UPDATED", null);
      assetToAssociate = savedInstanceState.getParcelable("key_asset_to_associate");
      requester = savedInstanceState.getParcelable("EXTRA_KEY_REQUESTER");
    }
  }

  //region ActionBar setup

  private void setupViews() {
    toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      // The title is chosen by isCreate and passed through Localizer before display.
      getSupportActionBar().setTitle(
          isCreate ? Localizer.INSTANCE
              .localize(getString(R.string.create_change)) : Localizer.INSTANCE
              .localize(getString(R.string.edit_change)));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    options.setLayoutManager(layoutManager);
    // Starts empty; setAttachmentItems fills it later.
    adapter = new AdditionalActionAdapter(new ArrayList<>());
    // The activity receives item clicks; onItemClick maps the position back to an AdditionalAction
    // for the presenter.
    adapter.setOnItemClickListener(this);
    options.setAdapter(adapter);

    bottomSheetBehavior = BottomSheetBehavior.from(layout);
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // Only state value 4 shows the up arrow; every other state shows the down arrow.
        if (newState == 4) {
          iv_expandCollapseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
        } else {
          iv_expandCollapseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        // Each slide clears hideable, so once the user drags the sheet, a swipe can no longer
        // dismiss it.
        bottomSheetBehavior.setHideable(false);
      }
    });
  }

  //endregion

  @Override
  public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);

    // The content view must be set before ButterKnife.bind, which looks up the bound ids in it.
    setContentView(R.layout.activity_change_create_edit);
    unbinder = ButterKnife.bind(this);

    // Extras are restored before the component is built, because the factory takes these values
    // and hands them to the presenter.
    restoreState(getIntent().getExtras());
    TalneRoApp.from(this)
        .getUserComponent()
        .getChangeCreateEditComponentFactory()
        .create(isCreate,
            displayId,
            workspaceId,
            stateFlowId,
            statusToBeUpdated,
            planningViewModel,
            changeWindow,
            approvalStatus,
            assetToAssociate,
            requester)
        .inject(this);

    // setupViews must run before resetViewState, which uses the bottomSheetBehavior that
    // setupViews creates.
    setupViews();
    resetViewState();
    // resetViewState has already queued the removal of any fragment tagged as the attachment
    // fragment, so the fresh one added here is not removed with it.
    addAttachmentFragment();

    // The view is attached before start so that callbacks raised while the presenter starts have a
    // view to reach.
    presenter.attachView(this);
    startPresenter();
  }

  /**
   * Returns the screen to its blank state. The template picker, form, progress, bottom sheet and
   * done button are hidden, and the done menu is hidden but left enabled. Any existing attachment
   * fragment is removed.
   */
  private void resetViewState() {
    vgSelectATemplate.setVisibility(View.GONE);
    svFormFieldRoot.setVisibility(View.GONE);
    vgFormFieldHolder.removeAllViews();
    pbProgress.setVisibility(View.GONE);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    doneButton.setVisibility(View.GONE);

    doneMenuVisible = false;
    doneMenuEnabled = true;
    supportInvalidateOptionsMenu();

    FragmentManager fileManager = getSupportFragmentManager();
    FragmentTransaction transaction = fileManager.beginTransaction();
    Fragment oldFragment = fileManager.findFragmentByTag("FRAGMENT_TAG_ATTACHMENT");
    if (oldFragment != null) {
      transaction.remove(oldFragment);
    }
    // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
    // cost of it not being restored later.
    transaction.commitAllowingStateLoss();
  }

  private void startPresenter() {
    presenter.start();
  }

  private void cancelForm() {
    presenter.cancel();
  }

  @Override
  public void onMAMDestroy() {
    // Views are unbound before the presenter detaches, and super runs last.
    unbinder.unbind();
    presenter.detachView();
    super.onMAMDestroy();
  }

  @Override
  protected int getContainerId() {
    return R.id.rootview_ticket_create_edit_form;
  }

  @Override
  protected View getRootLayout() {
    return vgRoot;
  }

  @Override
  public void onBackPressed() {
    // Back presses are routed to the presenter, which decides through its callbacks whether to
    // prompt or finish.
    onBackRequested();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ticket_create, menu);

    return true;
  }

  @Override
  public boolean onMAMPrepareOptionsMenu(Menu menu) {
    // Reads the flags set by showDoneMenu, hideDoneMenu, enableDoneMenu and disableDoneMenu.
    menu.findItem(R.id.menu_item_done).setVisible(doneMenuVisible);
    menu.findItem(R.id.menu_item_done).setEnabled(doneMenuEnabled);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;

    switch (item.getItemId()) {
      case R.id.menu_item_done:
        // The done menu item opens the attachment fragment's options; form submission goes through
        // onDoneButtonClick.
        submitAttachments();
        break;
      case android.R.id.home:
        onBackRequested();
        break;
      default:
        handled = false;
    }

    return handled;
  }

  private void expandBottomSheet() {

  }

  /**
   * Nulling formFields makes getFormFieldModel2 return null and collectFormFieldModels return null
   * until fields load again. The scroll is reset before hiding so the next form opens at the top.
   */
  private void resetFormFields() {
    formFields = null;
    vgFormFieldHolder.removeAllViews();
    attachmentFragment.clearAttachments();
    svFormFieldRoot.scrollTo(0, 0);
    svFormFieldRoot.setVisibility(View.GONE);
  }

  private void collapseBottomSheet() {

  }

  private void hideBottomSheet() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  private void showBottomSheet() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void handleCustomerResult(int resultCode, Intent data) {
    // A cancelled result or missing data is ignored, and the presenter hears nothing.
    if (resultCode == RESULT_OK && data != null) {
      ApprovalTypeOption customer = data.getParcelableExtra(AddNewCustomerActivity.EXTRA_CUSTOMER);
      presenter.onCustomerAdded(customer);
    }
  }

  private void handlePlanningResult(int resultCode, Intent data) {
    // Same rule as for customers: only RESULT_OK with data forwards the new planning to the
    // presenter.
    if (resultCode == RESULT_OK && data != null) {
      ChangePlanning changePlanning = data.getParcelableExtra("EXTRA_KEY_CHANGE_PLANNING");
      presenter.onChangePlanningUpdated(changePlanning);
    }
  }

  //region Instance Methods (Getter)

  private Map collectFormFieldModels() {
    // Returns null, not an empty map, when no fields are loaded. Otherwise it copies field name to
    // current model in formFields order; for example, fields subject and requester yield {subject:
    // model, requester: model}. Entries with a null key or view are skipped.
    Map map = null;

    if (formFields != null) {
      map = new LinkedHashMap();
      for (Object o : formFields.entrySet()) {
        Map.Entry entry = (Map.Entry) o;

        String key = (String) entry.getKey();
        FormFieldView value = (FormFieldView) entry.getValue();

        if (key != null && value != null) {
          map.put(key, value.getFormFieldModel());
        }
      }
    }

    return map;
  }

  private void showDiscardDialog() {
    ChangeCreateEditActivity activity = this;
    // The first button's listener calls onDiscardConfirmed, which reports the confirmation to the
    // presenter; the second button gets no listener.
    showAlertDialog(
        getString(R.string.discard_ticket_title),
        getString(R.string.discard_ticket_message),
        getString(R.string.activity_alert_positive_keep_working).toUpperCase(),
        v -> activity.onDiscardConfirmed(v),
        getString(R.string.activity_alert_negative_discard_changes).toUpperCase(),
        null,
        false);
  }

  private void showSaveFailedDialog() {
    ChangeCreateEditActivity activity = this;
    // Same layout as the discard dialog, but the first button calls onRetryConfirmed.
    showAlertDialog(
        getString(R.string.discard_ticket_title),
        getString(R.string.discard_ticket_message),
        getString(R.string.activity_alert_positive_keep_working).toUpperCase(),
        v -> activity.onRetryConfirmed(v),
        getString(R.string.activity_alert_negative_discard_changes).toUpperCase(),
        null,
        false);
  }

  private void addAttachmentFragment() {
    FragmentManager fileManager = getSupportFragmentManager();
    FragmentTransaction transaction = fileManager.beginTransaction();
    // The activity is passed as AttachmentListener so that picked files come back through
    // onAttachmentsAdded. The tag lets resetViewState find the fragment later.
    attachmentFragment = FSAttachmentFragment.newInstance(this);
    transaction.add(R.id.vg_form_attachment_holder, attachmentFragment, "FRAGMENT_TAG_ATTACHMENT");
    transaction.commitAllowingStateLoss();
  }

  //endregion

  //region Instance Methods (Formfield handling)

  private void addAttachments(List list) {
    // Each element must be an AttachmentItem; any other type makes the cast throw
    // ClassCastException.
    for (Object o : list) {
      AttachmentItem attachment = (AttachmentItem) o;
      attachmentFragment.addAttachment(attachment);
    }
  }

  private void showFormFields(Map domainModels) {
    // The scroll view becomes visible even when the map is null, in which case formFields keeps
    // its previous value.
    svFormFieldRoot.setVisibility(View.VISIBLE);
    if (domainModels != null) {
      formFields = new LinkedHashMap();
      for (Object o : domainModels.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        // Entries with a null key or model, or whose view comes back null, are left out of
        // formFields. Hidden fields are kept but set to GONE, so their values are still collected
        // on submit.
        if (entry.getKey() != null && entry.getValue() != null) {
          String formFieldName = (String) entry.getKey();
          FormFieldView formFieldView = createFormFieldView((FormFieldModel) entry.getValue());
          if (formFieldView != null) {
            if (((FormFieldModel) entry.getValue()).isHidden()) {
              formFieldView.setVisibility(View.GONE);
            }
            formFieldView.setOnFormFieldValueChangeListener(this);
            formFields.put(formFieldName, formFieldView);
          }
        }
      }
      // Views are appended after the map is complete, in map order; the holder itself is emptied
      // only by resetFormFields and resetViewState.
      for (Object o : formFields.values()) {
        FormFieldView formFieldView = (FormFieldView) o;
        vgFormFieldHolder.addView(formFieldView);
      }

      // Notification focus runs only when the launch carried a non-empty notification action.
      if (!TextUtils.isEmpty(notificationAction)) {
        focusNotificationFields();
      }
    }
  }

  private void clearFieldErrors() {
    if (formFields != null) {
      for (Object o : formFields.values()) {
        FormFieldView formFieldView = (FormFieldView) o;
        if (formFieldView != null) {
          // Passing null clears the error shown on each field.
          formFieldView.setError(null);
        }
      }
    }
  }

  private void setFieldError(String fieldName, String error) {
    // Names that are not in formFields are ignored. A known field shows the error and the form
    // scrolls to it, so the last call wins the scroll position.
    if (formFields != null && formFields.containsKey(fieldName)) {
      FormFieldView errorView = (FormFieldView) formFields.get(fieldName);
      if (errorView != null) {
        errorView.setError(error);
        ScreenUtils.scrollToView(svFormFieldRoot, errorView);
      }
    }
  }

  //endregion

  //region Instance Methods (Dialog and other replaceable views)

  private void showErrorDialog() {
    ChangeCreateEditActivity activity = this;
    // The first button scrolls to the change window field through onChangeWindowHintClicked; the
    // second resubmits ignoring warnings through onSaveClicked.
    showAlertDialog(
        getString(R.string.message_unexpected_error),
        Localizer.INSTANCE.localize(getString(R.string.validation_fix_invalid_fields_hint)),
        getString(R.string.activity_alert_negative_add_anyway).toUpperCase(),
        view12 -> activity.onChangeWindowHintClicked(view12),
        getString(R.string.check_box).toUpperCase(),
        view1 -> activity.onSaveClicked(view1),
        false);
  }

  private void showChangeWindowWarning() {
    ChangeCreateEditActivity activity = this;
    // The first button calls onPublishClicked, which submits again while ignoring warnings.
    showAlertDialog(
        getString(R.string.change_window_warning_title),
        getString(R.string.change_window_warning_msg),
        getString(R.string.activity_alert_positive_keep_working).toUpperCase(),
        v -> activity.onPublishClicked(v),
        getString(R.string.activity_alert_negative_discard_changes).toUpperCase(),
        null,
        false);
  }

  private void setAttachmentItems(List recentAttachments) {
    // The adapter is always cleared, but the sheet is expanded only when new items exist; an empty
    // list leaves the sheet in its current state.
    adapter.clear();
    if (!recentAttachments.isEmpty()) {
      adapter.addAll(recentAttachments);
      showBottomSheet();
    }
  }

  //endregion

  //region Instance Methods (Template Chooser)

  /**
   * to open form template selector
   *
   * @param module
   * @param role
   */
  private void showTemplateChooser(Module module, AccessibleTemplates role) {
    // Any earlier chooser under the same tag is removed in the same transaction, so repeated opens
    // leave one chooser rather than a stack.
    FragmentManager fileManager = getSupportFragmentManager();
    FragmentTransaction transaction = fileManager.beginTransaction();
    Fragment oldFragment = fileManager.findFragmentByTag("FRAGMENT_TAG_TEMPLATE_CHOOSER");
    if (oldFragment != null) {
      transaction.remove(oldFragment);
    }
    ChangeCreateEditActivity activity = this;
    // Added by tag with no container view; the selection callback routes to onTemplateSelected and
    // on to the presenter.
    transaction.add(FormTemplateChooserFragment.newInstance(module, role, item -> activity.onTemplateSelected(item)), "FRAGMENT_TAG_TEMPLATE_CHOOSER");
    transaction.commitAllowingStateLoss();
  }

  private void showTemplateWithWorkspaceChooser(Module module, AccessibleTemplates role) {
    FragmentManager fileManager = getSupportFragmentManager();
    FragmentTransaction transaction = fileManager.beginTransaction();
    Fragment oldFragment = fileManager.findFragmentByTag("FRAGMENT_TAG_TEMPLATE_WITH_WORKSPACE_CHOOSER");
    if (oldFragment != null) {
      transaction.remove(oldFragment);
    }
    ChangeCreateEditActivity activity = this;
    // Same replace-by-tag pattern as showTemplateChooser, but under its own tag, so the two
    // choosers do not remove each other.
    transaction.add(FormTemplateWithWsChooserFragment.newInstance(module, role, (item) -> activity.onTemplateSelected(item)), "FRAGMENT_TAG_TEMPLATE_WITH_WORKSPACE_CHOOSER");
    transaction.commitAllowingStateLoss();
  }

  //endregion

  //region UI Events (OnXXX)

  private void applyFieldValues(Map map) {
    // The map's values are Boolean required flags keyed by field name. For example, {"priority":
    // true} marks the priority model required and refreshes that view. Fields whose name is absent
    // from the map are left untouched.
    if (formFields != null) {
      for (Object o : formFields.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        String key = (String) entry.getKey();
        FormFieldView value = (FormFieldView) entry.getValue();

        if (key != null && value != null) {
          FormFieldModel model = value.getFormFieldModel();

          if (model != null && map.containsKey(key)) {
            model.setRequired((Boolean) map.get(key));
            value.updateModel(model);
          }
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void setRequester(ApprovalTypeOption requester) {
    // Replaces the requester field's values with a one-element list holding the given requester;
    // the field's model must be a RequesterFieldModel for the cast to hold.
    if (formFields != null && formFields.containsKey("requester")) {
      FormFieldView view = (FormFieldView) formFields.get("requester");

      if (view != null && view.getFormFieldModel() != null) {
        RequesterFieldModel requesterFormFieldModel = (RequesterFieldModel) view.getFormFieldModel();

        List requesters = new ArrayList();
        requesters.add(requester);

        requesterFormFieldModel.setValues(requesters);
        view.updateModel(requesterFormFieldModel);
      }
    }
  }

  private void onDiscardConfirmed(View v) {
    ViewHelper.trackClick(v);
    // Confirmation is forwarded to the presenter, which decides the outcome.
    presenter.onPromptConfirmed();
  }

  private void onRetryConfirmed(View v) {
    ViewHelper.trackClick(v);
    // Same presenter call as a discard confirmation; the presenter tells the two apart from its
    // own state.
    presenter.onPromptConfirmed();
  }

  private void onChangeWindowHintClicked(View view) {
    ViewHelper.trackClick(view);
    // Scrolls to the change window field only if that field was rendered.
    FormFieldView changeWindowField = (FormFieldView) formFields.get("change_window");
    if (changeWindowField != null) {
      ScreenUtils.scrollToView(svFormFieldRoot, changeWindowField);
    }
  }

  private void onSaveClicked(View view) {
    ViewHelper.trackClick(view);
    // Submits the current models and attachments while skipping the warnings that triggered this
    // dialog.
    presenter.submitIgnoringWarnings(collectFormFieldModels(), attachmentFragment.getAttachments());
  }

  private void onPublishClicked(View v) {
    ViewHelper.trackClick(v);
    presenter.submitIgnoringWarnings(collectFormFieldModels(), attachmentFragment.getAttachments());
  }

  @OnClick(R.id.ll_bottom_sheet_create_ticket)
  public void onExpandCollapseBottomSheetClicked() {
    // The static flag chooses the branch: not expanded means expand, anything else means collapse.
    if (!isBottomSheetExpanded()) {
      expandBottomSheet();
    } else {
      collapseBottomSheet();
    }
  }

  @OnClick(R.id.bt_done_changes_create_edit)
  public void onDoneButtonClick() {
    // Form submission from the button goes through submitForm.
    submitForm();
  }

  private void onBackRequested() {
    presenter.onBackPressed();
  }

  @OnClick(R.id.vg_select_a_template)
  public void onSelectATemplateClicked() {
    presenter.onSelectTemplateClicked();
  }

  @Override
  public void onTemplateSelected(TemplateItemViewModel templateItemViewModel) {
    presenter.onTemplateSelected(templateItemViewModel);
  }

  //endregion

  //region TicketView Implementation

  private void focusNotificationFields() {

    // Matching is by substring: an action text such as "status_update" contains "status", so the
    // status field is matched. Each matched field asks its parent for focus and opens its options,
    // so a matched field must be a FormOptionDropDownFieldView.
    for (Object o : formFields.values()) {
      FormFieldView formFieldView = (FormFieldView) o;
      if (notificationAction.contains(formFieldView.getFormFieldModel().getName())) {
        formFieldView.getParent().requestChildFocus(formFieldView, formFieldView);
        FormOptionDropDownFieldView formOptionsFieldView = (FormOptionDropDownFieldView) formFieldView;
        formOptionsFieldView.showOptions();
      }
    }
  }

  private void submitForm() {
    // The keyboard is hidden before submitting so it does not cover any error or dialog that
    // follows.
    ScreenUtils.hideKeyboard(this);
    presenter.submit(collectFormFieldModels(), attachmentFragment.getAttachments());
  }

  private void submitAttachments() {
    attachmentFragment.showAttachmentOptions();
  }

  @Override
  public String getToken() {
    return presenter.getToken();
  }

  @Override
  public FormFieldModel getFormFieldModel2(String fieldName) {
    // Returns null when no fields are loaded or the name is unknown.
    return formFields != null && formFields.containsKey(fieldName)
        ? ((FormFieldView) formFields.get(fieldName)).getFormFieldModel() : null;
  }

  @Override
  public List getFieldValues(String fieldName) {
    // The email field is backed by the requester field
    if (fieldName.equals("email")) {
      // The email lookup is served by the requester field's values.
      fieldName = "requester";
    }
    FormFieldView view = (FormFieldView) formFields.get(fieldName);
    if (view != null) {
      List values = view.getFormFieldModel().toDomainModels();
      if (fieldName.equals("requester")) {
        // Only the first requester value is checked. If it matches RequesterValueMatcher, a single
        // string value built by RequesterValueParser replaces the whole list; otherwise the
        // field's own domain models are returned.
        String value = FormValueConverter.INSTANCE.toText(((FormFieldDomainModel2) values.get(0)).getValue());
        if (RequesterValueMatcher.matches(value)) {
          String parsedValue = RequesterValueParser.parse(value);
          return Collections.singletonList(new FormFieldDomainModel2(fieldName,
              new FormFieldValue.StringValue(parsedValue), true));
        }
      }
      return values;
    }
    // An unknown field name yields an empty list rather than null.
    return Collections.emptyList();
  }

  @Override
  public void showSnackbar(String message) {
    new SnackbarBuilder(vgRoot, message).build().show();
  }

  @Override
  public void openTemplateChooser(Module module, AccessibleTemplates role) {
    showTemplateChooser(module, role);
  }

  @Override
  public void openTemplateWithWorkspaceChooser(Module module,
      AccessibleTemplates role) {
    showTemplateWithWorkspaceChooser(module, role);
  }

  @Override
  public void openChangePlanning(String displayId, ChangePlanning planningViewModel) {
    // Opened for a result; the reply comes back through onMAMActivityResult under
    // RC_CHANGE_PLANNING.
    Intent intent =  ChangePlanningActivity.createIntent(this, displayId, planningViewModel);
    startActivityForResult(intent, RC_CHANGE_PLANNING);
  }

  @Override
  public void hideDoneButton() {
    doneButton.setVisibility(View.GONE);
  }

  @Override
  public void showDoneButton() {
    doneButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showDoneMenu() {
    doneMenuVisible = true;
    // Invalidating makes the menu rebuild, which calls onMAMPrepareOptionsMenu to apply the new
    // flag.
    supportInvalidateOptionsMenu();
  }

  @Override
  public void hideDoneMenu() {
    doneMenuVisible = false;
    supportInvalidateOptionsMenu();
  }

  @Override
  public void enableDoneMenu() {
    doneMenuEnabled = true;
    supportInvalidateOptionsMenu();
  }

  @Override
  public void disableDoneMenu() {
    doneMenuEnabled = false;
    supportInvalidateOptionsMenu();
  }

  @Override
  public void updateFormField(String fieldName, FormFieldModel model) {
    if (formFields != null) {
      if (formFields.containsKey(fieldName)) {
        FormFieldView view = (FormFieldView) formFields.get(fieldName);
        // The view takes the new model, and its visibility is then synced to the model's hidden
        // flag in both directions. Unknown names and an unloaded form are ignored.
        view.updateModel(model);

        if (model.isHidden()) {
          view.setVisibility(View.GONE);
        } else {
          view.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void onFieldValidationError(String fieldName, String errorMessage) {
    setFieldError(fieldName, errorMessage);
  }

  @Override
  public List getWindows() {
    // The presenter works out the windows from the models as they currently stand, which may be
    // null if no fields are loaded.
    return presenter.getChangeWindows(collectFormFieldModels());
  }

  @Override
  public void finishActivity() {
    finish();
  }

  @Override
  public void showDiscardPrompt() {
    showDiscardDialog();
  }

  @Override
  public void showSaveFailed() {
    showSaveFailedDialog();
  }

  @Override
  public void showTemplateSelector() {
    vgSelectATemplate.setVisibility(View.VISIBLE);
  }

  @Override
  public void setTemplateFieldText(String text) {
    ViewHelper.setText(tvTemplateField, text);
  }

  @Override
  public void clearFormFields() {
    resetFormFields();
  }

  @Override
  public void scrollToAttachments(List attachments) {
    // Acts only when the first item is an AttachmentHeader. The scroll is posted 500 ms later on a
    // Handler bound to the calling thread's looper.
    if (attachments.size() > 0 && attachments.get(0) instanceof AttachmentHeader) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          ScreenUtils.scrollToView(svFormFieldRoot, vgFormAttachmentHolder);
        }
      }, 500);
    }
  }

  @Override
  public void onRefreshRequested() {
    refreshScreen();
  }

  @Override
  public void onCancelRequested() {
    cancelForm();
  }

  @Override
  public void onHideBottomSheetRequested() {
    hideBottomSheet();
  }

  @Override
  public void clearErrors() {
    clearFieldErrors();
  }

  @Override
  public void clearAttachments() {
    // Clears only the bottom sheet list; attachments in the fragment stay.
    adapter.clear();
  }

  @Override
  public void setAttachments(List recentAttachments) {
    // An empty list is ignored, so the existing bottom sheet items stay.
    if (!recentAttachments.isEmpty()) {
      setAttachmentItems(recentAttachments);
    }
  }

  @Override
  public void showProgress() {
    pbProgress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    pbProgress.setVisibility(View.GONE);
  }

  @Override
  public List getAttachments() {
    return attachmentFragment.getAttachments();
  }

  @Override
  public Map getFormFieldModels() {
    // May return null when no fields are loaded.
    return collectFormFieldModels();
  }

  //endregion

  //region FormFieldValueChangeListener

  @Override
  public void onValueChanged(FormFieldModel model) {
    // Each field edit is forwarded as its updated model.
    presenter.onFormFieldValueChanged(model);
  }

  @Override
  public void onFormFieldsLoaded(Map formFieldModels) {
    // Fields are rendered first, and the presenter is told afterwards, so any updates it sends
    // find the views in formFields.
    showFormFields(formFieldModels);
    presenter.onFormFieldsShown();
  }

  @Override
  public void onFieldValuesUpdated(Map fieldValues) {
    // A null map is ignored.
    if (fieldValues != null) {
      applyFieldValues(fieldValues);
    }
  }

  //endregion

  //region FSAttachmentFragment.AttachmentListener

  @Override
  public void onAttachmentsAdded(List attachments) {
    addAttachments(attachments);
  }

  //endregion

  //region Adapter clicks

  @Override
  public void onItemClick(RecyclerView parent, View clickedView, int position) {
    // The position is mapped back to the adapter item, which must be an AdditionalAction.
    presenter.onAdditionalActionClicked((AdditionalAction) adapter.getItem(position));
  }

  //endregion

  @Override
  public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
    // Unknown request codes fall through to the base class.
    if (requestCode == RC_CUSTOMERS) {
      handleCustomerResult(resultCode, data);
    } else if(requestCode == RC_CHANGE_PLANNING) {
      handlePlanningResult(resultCode, data);
    } else {
      super.onMAMActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void openAddCustomer() {
    // Opened for a result; the new customer returns through handleCustomerResult.
    Intent intent = AddNewCustomerActivity.createIntent(this);
    startActivityForResult(intent, RC_CUSTOMERS);
  }

  @Override
  public void onRequesterSelected(ApprovalTypeOption requester) {
    setRequester(requester);
  }

  @Override
  public void finishWithCreatedResult() {
    Intent intent = new Intent();
    // The caller reads this extra together with RESULT_OK to learn that a change was created.
    intent.putExtra("EXTRA_KEY_IS_CHANGE_CREATED_SUCCESSFULLY", true);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void showLoadingErrorMessage() {
    showMessageDialog(null, getString(R.string.message_loading_error), false);
  }

  @Override
  public void onNothingChanged() { }

  @Override
  public void showErrorPrompt() {
    showErrorDialog();
  }

  @Override
  public void onSaveFailed() {
    // A failed save is answered with the change window warning, whose first button submits
    // ignoring warnings.
    showChangeWindowWarning();
  }

  @Override
  public void finishWithEditedResult() {
    Intent intent = new Intent();
    // Same result pattern as creation, under the edited flag.
    intent.putExtra("EXTRA_KEY_IS_CHANGE_EDITED_SUCCESSFULLY", true);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void openModuleTasks(String entityDisplayId, String entityName, boolean isChange,
                              boolean showAddTask) {
    // The module is fixed to changes, and the task screen takes showAddTask before isChange, the
    // reverse of this method's parameter order.
    Intent intent = ModuleTaskListActivity.createIntent(this, Module.CHANGES, entityDisplayId, entityName, showAddTask, isChange);
    startActivity(intent);
  }

  @Override
  public void openChangeApproval(String displayId, boolean isChange) {
    // The presenter's token is passed along with the display id.
    Intent intent = ChangeApprovalActivity.createIntent(this, Module.CHANGES, displayId, isChange, presenter.getToken());
    startActivity(intent);
  }
}
