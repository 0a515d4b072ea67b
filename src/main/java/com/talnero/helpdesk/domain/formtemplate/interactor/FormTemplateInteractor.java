package com.talnero.helpdesk.domain.formtemplate.interactor;

import java.util.List;

import talnero.libraries.common.base.data.model.ModuleType;

/** Form templates of a module, and the ones the user applied last. */
public interface FormTemplateInteractor {
    void saveFormTemplateToRecentlyUsed(ModuleType moduleType, String templateId);

    /** Ids of the module's templates the user applied last, the latest first. */
    List<String> getRecentlyUsedFormTemplateIds(ModuleType moduleType);
}
