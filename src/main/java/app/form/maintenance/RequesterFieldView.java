/*
 * Autocomplete field for picking requesters: it sends typed queries to a presenter and shows the
 * returned users in its dropdown. The adapter is built with the event bus and a fixed identifier.
 * onPerformFilter accepts only events carrying that identifier and passes the query to the
 * presenter, whose results arrive through showUsers or showEmptyUsers. The presenter is attached
 * while the view is in a window and detached when it leaves. A clearable model adds an end icon
 * whose tap calls the ClearListener.
 */
package app.form.maintenance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.form.fields.FormUserMultiAutoCompleteFieldView;

import formmodel.FormFieldModel;
import models.FormRequesterFieldModel;

import talnero.libraries.common.business.data.model.Portal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import events.PerformFilterEvent;
import adapters.ApproverAdapter;
import presenters.RequesterFieldPresenter;
import views.RequesterFieldMvpView;

public class RequesterFieldView extends FormUserMultiAutoCompleteFieldView implements
    RequesterFieldMvpView {
  private FormRequesterFieldModel requesterModel;
  RequesterFieldPresenter presenter;
  ro.c_2 eventBus;
  private ApproverAdapter adapter2;
  private ClearListener listener;

  public RequesterFieldView(Context context, FormFieldModel formFieldModel, String str,
            ClearListener listener, Portal portal) {
    super(context, formFieldModel, str);
    this.listener = listener;
    TalneRoApp.from(getContext()).getAppComponent().requesterFieldComponent().create(portal).inject(this);
    // Must run before setupAdapter, which reads requesterModel; a model of another type throws
    // ClassCastException.
    checkModel();
    setupAdapter();
  }

  private void checkModel() {
    if (formFieldModel instanceof FormRequesterFieldModel) {
      requesterModel = (FormRequesterFieldModel) formFieldModel;
      return;
    }
    throw new ClassCastException(
        "To construct FormRequesterFieldView field, you need to pass FormRequesterFieldModel");
  }

  private void setupAdapter() {
    // The identifier is a constant, so any instance that receives a filter event with it runs a
    // search.
    adapter2 = new ApproverAdapter(getContext(), eventBus, "AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_FORM_REQUESTER_FIELD",
            new ArrayList<>());
    setAdapter(adapter2);

    if (requesterModel.isClearable()) {
      // Puts the icon in the right or left slot depending on layout direction, matching the hit
      // test in the touch listener.
      if (getResources().getConfiguration().getLayoutDirection() == 0) {
        inputView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231052, 0);
      } else {
        inputView.setCompoundDrawablesWithIntrinsicBounds(2131231052, 0, 0, 0);
      }
      inputView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Other touch actions return false so normal text editing still receives them.
          if (event.getAction() != 1) {
            return false;
          }
          // The clear icon sits at the end of the field: right side for LTR, left side for RTL.
          Drawable[] drawables = RequesterFieldView.this.inputView.getCompoundDrawables();
          // Compound drawable slot 2 is the right one and slot 0 the left; a touch counts only if
          // its x falls within the icon's band at that edge.
          boolean isClearButtonClicked = drawables[2] != null ? event.getX() >= RequesterFieldView.this.inputView.getWidth() - RequesterFieldView.this.inputView.getTotalPaddingRight() - drawables[2].getBounds().width() : drawables[0] != null && event.getX() <= RequesterFieldView.this.inputView.getTotalPaddingLeft() + drawables[0].getBounds().width();
          if (!isClearButtonClicked) {
            return false;
          }
          // A hit on the icon is consumed even when there is no listener, so it never reaches the
          // text field.
          if (RequesterFieldView.this.listener != null) {
            RequesterFieldView.this.listener.onClear();
            return true;
          }
          return true;
        }
      });
    }
  }

  private void performFilter(String query) {
    presenter.search(query);
  }

  @Override
  public void showErrorMessage(int i2) {

  }

  @Override
  public void hideKeyboard() {

  }

  @Override
  public void showUsers(List list) {
    adapter2.setItems(list);
    // Reports the new item count to the input's completion handling once the adapter holds the
    // results.
    inputView.onFilterComplete(adapter2.getCount());
  }

  @Override
  public void showSnackbar(int i2, int i3, String str) {

  }

  @Override
  public void showErrorText(String str) {

  }

  @Override
  public void showToast(int i2, int i3, int i4) {

  }

  @Override
  public void showEmptyUsers() {
    // An empty result still completes the filter, with a count of zero.
    adapter2.clearItems();
    inputView.onFilterComplete(adapter2.getCount());
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Pairing this with onDetachedFromWindow ties the presenter to the view's time in a window.
    presenter.attachView(this);
    eventBus.p(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.detachView();
    eventBus.t(this);
    super.onDetachedFromWindow();
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onPerformFilter(@NonNull PerformFilterEvent event) {
    // Ignores filter events that carry any other identifier.
    if ("AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_FORM_REQUESTER_FIELD".equals(event.getIdentifier())) {
      performFilter(event.getQuery());
    }
  }

  public interface ClearListener {
    void onClear();
  }
}
