/*
 * Extends PlaceholderBaseView with a single method that shows the placeholder.
 */
package app.ticket.ui;

import placeholder.PlaceholderBaseView;

public interface PlaceholderView extends PlaceholderBaseView {
    void showPlaceholder();
}
