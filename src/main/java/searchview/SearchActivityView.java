package searchview;

import base.BaseView;

import java.util.List;

/** The search screen as its presenter drives it: the tabs (search types) it shows. */
public interface SearchActivityView extends BaseView {
    void setSearchTabs(List searchTabs);
}
