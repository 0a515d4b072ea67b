/*
 * Screen contract with a single method that replaces the shown text with a string.
 */
package views;

import mvp.PushBaseView;

public interface TextUpdateView extends PushBaseView {
  void updateText(String str);
}
