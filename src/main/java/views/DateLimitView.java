/*
 * Screen contract for a date input that reports whether a date is set and accepts a minimum date.
 */
package views;

import java.util.Date;

import mvp.PushBaseView;

public interface DateLimitView extends PushBaseView {
  boolean isDateSet();

  void setMinDate(Date tdsMinDate);
}
