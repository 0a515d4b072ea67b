/*
 * Attaching a view starts a load; the loaded templates are filtered by the accessible ids or
 * workspace, the recent ones are picked from what survives, and the view receives both lists. The
 * two lists stay in fields, so later searches and an empty query work from the last load without
 * fetching again. Any module other than changes shows the empty view and fetches nothing.
 */
package templatepresenter;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import screenmodels.Module;
import talnero.libraries.common.base.data.model.ModuleType;
import template.AccessibleTemplates;
import templatemodel.TemplateItemViewModel;
import ui.contract.items.FormTemplateWsChooserView;

/**
 * The template chooser's logic: loads the module's templates that the user may use (those of the
 * accessible ids, or when none are named those of the workspace), the recently applied ones first,
 * and narrows them by name as the user types.
 */
public class FormTemplateWsChooserPresenter extends BasePresenter<FormTemplateWsChooserView> {
    private final Module module;
    private final AccessibleTemplates accessibleTemplates;
    private final ChangeApi changeApi;
    private final FormTemplateInteractor formTemplateInteractor;
    /**
     * Replaced whole by each load; search only reads them.
     */
    private List<TemplateItemViewModel> recentlyUsed = new ArrayList<>();
    private List<TemplateItemViewModel> templates = new ArrayList<>();

    @Inject
    public FormTemplateWsChooserPresenter(UserInteractor userInteractor, Module module, AccessibleTemplates accessibleTemplates,
                                          ChangeApi changeApi, FormTemplateInteractor formTemplateInteractor) {
        super(userInteractor);
        this.module = module;
        this.accessibleTemplates = accessibleTemplates;
        this.changeApi = changeApi;
        this.formTemplateInteractor = formTemplateInteractor;
    }

    @Override
    public void attachView(FormTemplateWsChooserView view) {
        super.attachView(view);
        // Each attach fetches anew, so a reattached view gets fresh templates.
        loadTemplates();
    }

    private void loadTemplates() {
        if (module != Module.CHANGES) {
            view.showEmptyView();
            return;
        }
        // Results are handled on the schedulers singleSchedulers sets up; an error goes to
        // handleError to be shown as a message.
        disposables.add(changeApi.getChangeTemplates().single()
                .compose(AppSchedulers.<List<TemplateItemViewModel>>singleSchedulers())
                .subscribe(this::onTemplatesLoaded, error -> handleError(error, ErrorDisplayType.Message)));
    }

    private void onTemplatesLoaded(List<TemplateItemViewModel> all) {
        List<String> ids = accessibleTemplates.getTemplateIds();
        templates = new ArrayList<>();
        for (TemplateItemViewModel template : all) {
            // Named ids win: with ids [a, b], only a and b stay whatever their workspace. With no
            // ids and workspace w1, only w1's templates stay; with no ids and no workspace, every
            // template stays.
            boolean accessible = ids != null && !ids.isEmpty() ? ids.contains(template.getId())
                    : accessibleTemplates.getWorkspaceId() == null || accessibleTemplates.getWorkspaceId().equals(template.getWorkspaceId());
            if (accessible) {
                templates.add(template);
            }
        }
        recentlyUsed = new ArrayList<>();
        // Recent templates follow the interactor's order of ids; ids no longer among the kept
        // templates drop out.
        for (String id : formTemplateInteractor.getRecentlyUsedFormTemplateIds(ModuleType.CHANGES)) {
            for (TemplateItemViewModel template : templates) {
                if (template.getId().equals(id)) {
                    recentlyUsed.add(template);
                }
            }
        }
        // The view may have detached during the fetch; the lists are kept either way.
        if (view == null) {
            return;
        }
        view.onTemplatesFetched(recentlyUsed, templates);
        // With nothing to choose, the search box is hidden too.
        if (templates.isEmpty()) {
            view.hideSearch();
            view.showEmptyView();
        } else {
            view.showSearch();
            view.showTemplates(recentlyUsed, templates);
        }
    }

    /** An empty query brings back the recent and all-templates sections. */
    public void search(String query) {
        if (view == null) {
            return;
        }
        if (query == null || query.trim().isEmpty()) {
            view.showTemplates(recentlyUsed, templates);
            return;
        }
        // Locale.ROOT keeps case folding independent of the device language; e.g. "  VPN " becomes
        // "vpn" and matches "New VPN access". Only the kept templates are searched, and a template
        // without a name never matches.
        String term = query.trim().toLowerCase(Locale.ROOT);
        List<TemplateItemViewModel> found = new ArrayList<>();
        for (TemplateItemViewModel template : templates) {
            if (template.getName() != null && template.getName().toLowerCase(Locale.ROOT).contains(term)) {
                found.add(template);
            }
        }
        view.showSearchResults(found);
    }

    public void onTemplateClicked(TemplateItemViewModel template) {
        if (view != null) {
            view.onTemplateChosen(template);
        }
    }
}
