/*
 * Static setters that write a RequesterFieldView's package-private eventBus and presenter fields
 * so code outside the class can fill them.
 */
package app.form.maintenance;

import presenters.RequesterFieldPresenter;

public abstract class RequesterFieldAccessor {
  public static void setEventBus(RequesterFieldView instance, ro.c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setPresenter(RequesterFieldView instance, RequesterFieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
