package com.talnero.helpdesk.ui.user.formtemplate.fragment;

import screenmodels.Module;
import template.AccessibleTemplates;

/**
 * The form template chooser under the name the create forms open it by: the same sheet as
 * FormTemplateWithWsChooserFragment (recently used, all templates and a search).
 */
public final class FormTemplateChooserFragment {
    private FormTemplateChooserFragment() {
    }

    public static FormTemplateWithWsChooserFragment newInstance(Module module, AccessibleTemplates accessibleTemplates,
            FormTemplateWithWsChooserFragment.OnTemplateSelectedListener listener) {
        return FormTemplateWithWsChooserFragment.newInstance(module, accessibleTemplates, listener);
    }
}
