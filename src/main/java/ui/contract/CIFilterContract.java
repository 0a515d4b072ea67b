/*
 * View contract for a CI filter screen: filter count and loading indicator.
 */
package ui.contract;

import base.PushBaseView;

public interface CIFilterContract extends PushBaseView {

    void setFilterCount(int size);

    void showLoading();

    void hideLoading();

}
