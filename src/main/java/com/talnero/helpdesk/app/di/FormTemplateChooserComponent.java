package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.formtemplate.fragment.FormTemplateWithWsChooserFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import screenmodels.Module;
import template.AccessibleTemplates;

/** The form template chooser, for one module and the templates the user may use there. */
@Subcomponent(modules = ChangeModule.class)
public interface FormTemplateChooserComponent {

    void inject(FormTemplateWithWsChooserFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        FormTemplateChooserComponent withArguments(@BindsInstance Module module, @BindsInstance AccessibleTemplates accessibleTemplates);
    }
}
