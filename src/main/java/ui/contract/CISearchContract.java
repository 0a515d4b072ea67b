/*
 * Contract for a CI search box: run a search or set the query text.
 */
package ui.contract;

import base.PushBaseView;

public interface CISearchContract extends PushBaseView {

    void onSearch(String query);

    void setQuery(String text);
}
