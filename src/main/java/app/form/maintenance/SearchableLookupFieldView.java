/*
 * Autocomplete lookup field that searches options through a presenter and shows only those the
 * model allows. Each instance builds a filter identifier from its hash code and gives it to its
 * adapter. onPerformFilter runs a search only for events carrying that identifier. Results return
 * through showOptions, which applies the model's included and excluded id lists before filling the
 * adapter. The presenter is attached while the view is in a window and detached when it leaves.
 */
package app.form.maintenance;

import app.notification.UserRepository2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.form.fields.FormOptionMultiAutoCompleteFieldView;

import formmodel.FormFieldModel;
import models.SearchableLookupFieldModel;

import filters.AssetFilter;
import mappers.ChoiceMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import events.PerformFilterEvent;
import adapters.LookupOptionAdapter;
import presenters.SearchableLookupFieldPresenter;
import views.SearchableLookupFieldMvpView;

public class SearchableLookupFieldView extends FormOptionMultiAutoCompleteFieldView implements SearchableLookupFieldMvpView {
  SearchableLookupFieldPresenter presenter;
  private String filterEventIdentifier;
  ro.c_2 eventBus;
  private LookupOptionAdapter adapter3;

  public SearchableLookupFieldView(Context context, FormFieldModel formFieldModel, String str,
            UserRepository2 userPrefsRepository) {
    super(context, formFieldModel, str);
    // Appending hashCode gives each instance its own identifier, so two lookup fields on one form
    // don't answer each other's filter events.
    filterEventIdentifier = "AUTO_COMPLETE_FILTER_EVENT_IDENTIFIER_FORM_SEARCHABLE_LOOKUP_FIELD" + hashCode();
    // The cast throws ClassCastException unless the model is a SearchableLookupFieldModel.
    SearchableLookupFieldModel model = (SearchableLookupFieldModel) formFieldModel;
    // Injection comes before setupAdapter, which passes eventBus to the adapter.
    TalneRoApp.from(getContext()).getAppComponent().searchableLookupFieldComponent().create(formFieldModel.getFieldId(), formFieldModel.getFieldName(), str, userPrefsRepository, model.getSourceParams()).inject(this);
    setupAdapter();
  }

  // Keeps only items allowed by the included ids and not listed in the excluded ids.
  private List filterItems(List items) {
    // The copy is returned unchanged when both id lists are null or empty.
    List newList = new ArrayList(items);
    SearchableLookupFieldModel model = (SearchableLookupFieldModel) formFieldModel;
    if ((model.getIncludedIds() != null && !model.getIncludedIds().isEmpty()) || (model.getExcludedIds() != null && !model.getExcludedIds().isEmpty())) {
      newList.clear();
      Iterator it = items.iterator();
      while (true) {
        boolean itemShownInList = true;
        if (it.hasNext()) {
          AssetFilter item = (AssetFilter) it.next();
          // Items the mapper marks as always shown skip both id checks.
          if (ChoiceMapper.isAlwaysShown(item)) {
            newList.add(item);
          } else {
            if (model.getIncludedIds() != null && !model.getIncludedIds().isEmpty()) {
              // Example: included {1, 2} and excluded {2} keep item 1 and drop items 2 and 3.
              itemShownInList = model.getIncludedIds().contains(item.getId());
            }
            if (model.getExcludedIds() != null && !model.getExcludedIds().isEmpty()) {
              itemShownInList = itemShownInList && !model.getExcludedIds().contains(item.getId());
            }
            if (itemShownInList) {
              newList.add(item);
            }
          }
        } else {
          return newList;
        }
      }
    } else {
      return newList;
    }
  }

  private void setupAdapter() {
    inputView.setHint(R.string.forms_lookup_search_hint);
    // Filtering starts only after two characters have been typed.
    inputView.setThreshold(2);
    adapter3 = new LookupOptionAdapter(getContext(), eventBus, filterEventIdentifier, new ArrayList());
    setAdapter(adapter3);
  }

  private void performFilter(String query) {
    presenter.search(query);
  }

  @Override
  public void showErrorMessage(int errorCode) {
  }

  @Override
  public void showProgress() {
  }

  @Override
  public void hideKeyboard() {
  }

  @Override
  public void showOptions(List items) {
    List filteredItems = filterItems(items);
    adapter3.setItems(filteredItems);
    // The count passed on is taken after filtering, so the input sees only the items that passed
    // the id checks.
    inputView.onFilterComplete(adapter3.getCount());
  }

  @Override
  public void showSnackbar(int id, int textSizeId, String colorString) {
  }

  @Override
  public void showEmptyOptions() {
    adapter3.clearItems();
    inputView.onFilterComplete(adapter3.getCount());
  }

  @Override
  public void showErrorText(String helpText) {
  }

  @Override
  public void showToast(int visibility, int textColor, int iconId) {
  }

  @Override
  public void hideProgress() {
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

  @ro.l_2(threadMode = ThreadMode.MAIN)
  public void onPerformFilter(@NonNull PerformFilterEvent event) {
    // Only events carrying this instance's own identifier trigger a search.
    if (filterEventIdentifier.equals(event.getIdentifier())) {
      performFilter(event.getQuery());
    }
  }
}
