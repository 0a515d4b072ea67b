package com.talnero.helpdesk.domain.formtemplate.interactor;

import talnero.libraries.common.base.data.model.ModuleType;

/** Form templates of a module, and the ones the user applied last. */
public interface FormTemplateInteractor {
    void saveFormTemplateToRecentlyUsed(ModuleType moduleType, String templateId);
}
