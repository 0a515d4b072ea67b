package searchpresenter;

import args.SearchArgs.SearchType;

import base.BasePresenter;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import searchview.SearchActivityView;

/**
 * Decides the search screen's tabs from what the user may see: an agent searches tickets and
 * archived tickets, and requesters, assets, changes and solutions as the privileges allow; a
 * requester searches tickets and solutions; both search service items when the catalog is on.
 */
public class SearchPresenter extends BasePresenter<SearchActivityView> {
    private List<SearchType> tabs = new ArrayList<>();

    @Inject
    public SearchPresenter(UserInteractor userInteractor) {
        super(userInteractor);
    }

    public void loadSearchTabs() {
        tabs = new ArrayList<>();
        tabs.add(SearchType.TICKETS);
        if (userInteractor.isUserAgent()) {
            tabs.add(SearchType.ARCHIVED_TICKETS);
            if (userInteractor.canViewContactsForAtleastOneWorkspace()) {
                tabs.add(SearchType.CUSTOMERS);
            }
            if (userInteractor.canViewCiForAtleastOneWorkspace()) {
                tabs.add(SearchType.ASSETS);
            }
            if (userInteractor.canViewChangesForAtleastOneWorkspace()) {
                tabs.add(SearchType.CHANGE);
            }
            if (userInteractor.canViewSolutionsForAtleastOneWorkspace()) {
                tabs.add(SearchType.SOLUTIONS);
            }
        } else {
            tabs.add(SearchType.SOLUTIONS);
        }
        if (userInteractor.hasServiceCatalogFeature()) {
            tabs.add(SearchType.SERVICE_CATALOGS);
        }
        view.setSearchTabs(tabs);
    }

    public void onTabSelected(int position) {
    }

    public void destroy() {
        detachView();
    }
}
