/*
 * Sets the presenter on a ChipListFieldView through its package-private field.
 */
package app.form.maintenance;

import presenters.ChipListFieldPresenter;

public abstract class ChipListFieldAccessor {
  public static void setPresenter(ChipListFieldView instance, ChipListFieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
