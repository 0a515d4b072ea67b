/*
 * Static setters that write a SearchableLookupFieldView's package-private eventBus and presenter
 * fields so code outside the class can fill them.
 */
package app.form.maintenance;

import presenters.SearchableLookupFieldPresenter;

public abstract class SearchableLookupFieldAccessor {
  public static void setEventBus(SearchableLookupFieldView instance, ro.c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setPresenter(SearchableLookupFieldView instance, SearchableLookupFieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
